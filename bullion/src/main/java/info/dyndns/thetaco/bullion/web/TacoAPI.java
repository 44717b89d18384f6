/*
 * Fetches a plain-text endpoint over HTTP and scans it for ';'-separated key=value entries,
 * returning either a version number or a broadcast message. Each method opens its own connection
 * and reads tokens until its key appears. Failures are logged and become 0.0 or null.
 */
package info.dyndns.thetaco.bullion.web;

import info.dyndns.thetaco.bullion.utils.SimpleLogger;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

import org.bukkit.ChatColor;

public class TacoAPI {

   SimpleLogger log = new SimpleLogger();

   /**
    * Returns 0.0 when the key is absent, the request fails or the value is not numeric, so callers
    * cannot tell these apart.
    */
   public double getLatestVersion()
   {
      try
      {
         URL tacoURL = new URL("http://api-host.example/api/BullionEconomy.php");
         Scanner s = new Scanner(tacoURL.openStream());
         while(s.hasNext())
         {
            // The response holds key=value entries separated by ';'
            String[] lines = s.next().split(";");
            for(String line : lines)
            {
               // The key may appear anywhere in the entry, and the first match wins.
               if(line.contains("latest_version"))
               {
                  s.close();
                  // Takes everything after the last '=', so "latest_version=1.5" yields 1.5. A
                  // non-numeric value (e.g. 1.5.1) throws NumberFormatException, handled below.
                  return Double.parseDouble(line.substring(line.lastIndexOf("=") + 1));
               }
            }
         }
         s.close();
         return 0.0;
      } catch(IOException | NumberFormatException e) {
         log.log("An error occurred while trying to fetch the latest version of BullionEconomy. Reason: " + e.getMessage());
         return 0.0;
      }
   }

   /**
    * Returns null when the key is missing or an IOException occurs.
    */
   public String getBroadcastMessage()
   {
      try
      {
         URL tacoURL = new URL("http://api-host.example/api/BullionEconomy.php");
         Scanner s = new Scanner(tacoURL.openStream());
         while(s.hasNext())
         {
            // Scanner tokens end at whitespace, so a message must encode its spaces to stay in one
            // token.
            String[] lines = s.next().split(";");
            for(String line : lines)
            {
               if(line.contains("broadcast_message"))
               {
                  // "][" stands for a space and "::" for a line break
                  String msg = line.substring(line.lastIndexOf("=") + 1).replace("][", " ").replace("::", "\n");
                  s.close();
                  // '&' plus a colour code, e.g. "&aHi", becomes Bukkit colour formatting.
                  return ChatColor.translateAlternateColorCodes('&', msg);
               }
            }
         }
         s.close();
         return null;
      } catch(IOException e) {
         log.log("An error occurred while trying to fetch the broadcast message. Reason: " + e.getMessage());
         return null;
      }
   }

}
