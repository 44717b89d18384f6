/*
 * Prints every entry of one inbox to the player or the console, under a header line. Each line
 * comes unchanged from MailHandler.listMail, and a null list and an empty list are both reported
 * as an empty inbox.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.MailHandler;

import java.util.ArrayList;

import org.bukkit.ChatColor;

public class MailListSubcommand {
  
  MailHandler mail = new MailHandler(); //Initialise the mail handler
  SimpleLogger log = new SimpleLogger(); //Initialise logger
  
  /**
   * The player is looked up by name for every line sent, so they must be online; on the console
   * branch the name argument is not used.
   */
  public void listMail(String player, QuickTools plugin, boolean isConsole) {
    //Check if block is going to be a player
    if(!isConsole)
    {
        //This variable is for returning mail from the mail handler
        ArrayList<String> mailList = mail.listMail(player);
        
        //Output returned arraylist to user
        if(mailList != null && !(mailList.size() == 0))
        {
            //Send a title before the message listings
            plugin.getServer().getPlayer(player).sendMessage(ChatColor.AQUA + "[List of all mail]:");
            // Each string is sent as its own chat line, in the order the handler returned them.
            for(String s : mailList)
            {
               plugin.getServer().getPlayer(player).sendMessage(s);
            }
            return;
        }
        //Mail list is empty (response)
        log.sendErrorToUser(plugin.getServer().getPlayer(player), "You have no mail to read");
        return;
    }
    
    //However if it is a message to the console we send this instead
    //This variable is for returning mail from the mail handler
    ArrayList<String> mailList = mail.listMail("(console)");
        
    //Output returned arraylist to console
    if(mailList != null && !(mailList.size() == 0))
    {
        //Send a title before the message listings
        plugin.getServer().getConsoleSender().sendMessage(ChatColor.AQUA + "[List of all mail]:");
        for(String s : mailList)
        {
           plugin.getServer().getConsoleSender().sendMessage(s);
        }
        return;
    }
    //Mail list is empty (response)
    log.sendErrorToConsole(plugin.getServer().getConsoleSender(), "You have no mail to read");
    return;
  }  
}
