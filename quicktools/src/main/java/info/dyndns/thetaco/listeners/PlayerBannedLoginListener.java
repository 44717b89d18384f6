/*
 * Decides at login whether a player may join, using the ban and temp-ban flags that
 * AccessPlayerConfig keeps per player name. Players who hold an exempt permission have their
 * stored flag cleared instead of being refused. The ban message is resolved before either check. A
 * player who is both banned and temp-banned ends with the temp-ban message, because the second
 * disallow call replaces the result and message set by the first.
 */
package info.dyndns.thetaco.listeners;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.AccessPlayerConfig;

import java.util.Properties;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class PlayerBannedLoginListener implements Listener{

	Properties props = new Properties();
	SimpleLogger log = new SimpleLogger();
	AccessPlayerConfig wFile = new AccessPlayerConfig();
	private QuickTools plugin;
	
	public PlayerBannedLoginListener(QuickTools plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler (priority = EventPriority.HIGH)
	public void checkBanned (PlayerLoginEvent event) {
		// Exempt players who are still flagged as banned are let in, and their stored ban is
		// removed.
		if (event.getPlayer().hasPermission("quicktools.ban.nope")) {
			if (wFile.isBanned(event.getPlayer().getName())) {
				event.allow();
				wFile.setBanned(event.getPlayer().getName(), false, null);
			}
		}
		String playerString = event.getPlayer().getName();
		String banMessage = wFile.getBanMessage(playerString);
		// The ban message falls back from the per-player text to the config's Settings.Default-Ban-Message,
		// then to a built-in text. An empty string counts as missing at each step.
		if (banMessage == null || banMessage.equalsIgnoreCase("")) {
			banMessage = plugin.getConfig().getString("Settings.Default-Ban-Message");
			if (banMessage == null || banMessage.equals("")) {
				banMessage = "You have been banned from this server";	
			}			
			
		}
		if (wFile.isBanned(playerString)) {
			event.disallow(PlayerLoginEvent.Result.KICK_BANNED, banMessage);
			banMessage = "";		
		}
		if (wFile.isTempBanned(playerString)) {
			// Ops and holders of quicktools.tempban.nope are let in, and their temp-ban is cleared
			// with a time of zero.
			if (!event.getPlayer().isOp() && !event.getPlayer().hasPermission("quicktools.tempban.nope")) {
				event.getResult();
				event.disallow(PlayerLoginEvent.Result.KICK_BANNED, "You have been temp-banned from the server and cannot join yet");
			} else {
				wFile.setTempBanned(playerString, false, (long) 0);
			}
		}

	}
}
