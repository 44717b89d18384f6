/*
 * Sends a version string and a port string as URL-encoded query parameters in one HTTP GET, then
 * logs each line of the reply. Any exception, such as a timeout or an unknown host, is caught and
 * logged with its message, so it never reaches the caller.
 */
package info.dyndns.thetaco.web;

import info.dyndns.thetaco.quicktools.SimpleLogger;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * The snooper: sends the plugin version and the server port to the TacoInfo server.
 */
public class Connect {

	SimpleLogger log = new SimpleLogger();

	public void sendData(String version, String port) {
		try {
			log.tacoInfoMessage("Connecting to the TacoInfo server..");
			URL tacoURL = new URL("http://api-host.example/api/QuickTools.php?version=" + URLEncoder.encode(version, "UTF-8") + "&port=" + URLEncoder.encode(port, "UTF-8"));
			URLConnection connection = tacoURL.openConnection();
			// Both limits are 3000 ms, so a silent host ends in a caught timeout rather than a
			// hang.
			connection.setConnectTimeout(3000);
			connection.setReadTimeout(3000);
			Scanner s = new Scanner(connection.getInputStream());
			log.tacoInfoMessage("Information sent, the server answered:");
			while (s.hasNextLine()) {
				log.tacoInfoServerMessage(s.nextLine());
			}
			s.close();
		} catch (Exception e) {
			log.tacoInfoMessage("Unable to send information to the TacoInfo server. Reason: " + e.getMessage());
		}
	}
}
