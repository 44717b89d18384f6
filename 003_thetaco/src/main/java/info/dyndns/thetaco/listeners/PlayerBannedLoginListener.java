package info.dyndns.thetaco.listeners;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class PlayerBannedLoginListener implements Listener {

	Properties props = new Properties();
	SimpleLogger log = new SimpleLogger();
	private QuickTools plugin;

	public PlayerBannedLoginListener(QuickTools plugin) {
		this.plugin = plugin;
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void checkBanned(PlayerLoginEvent event) {

		// A player holding quicktools.ban.nope who is banned by the server is let in and has that
		// server ban lifted before the file check runs.
		if(event.getPlayer().hasPermission("quicktools.ban.nope") && event.getPlayer().isBanned()){
			event.allow();
			event.getPlayer().setBanned(false);
		}

		String playerString = event.getPlayer().getName();
		// The player name is used as the file name, so each player's state lives in
		// plugins/QuickTools/players/<name>.txt.
		File file = new File("plugins/QuickTools/players/"+playerString+".txt");
		InputStream is;

		try {
			if (file.exists()) {
				is = new FileInputStream(file);

				props.load(is);

				String bannedStatus = props.getProperty("Banned");
				String banMessage = props.getProperty("Ban-Message");
				// A missing Ban-Message key makes this throw; the catch below prints it and the
				// login goes ahead.
				if(banMessage.equals("")){
					banMessage = plugin.getConfig().getString("Default-Ban-Message");
				}
				// The file ban applies unless the player holds quicktools.ban.nope; the second
				// clause adds no case, since it needs the same permission to be missing.
				if(bannedStatus.equalsIgnoreCase("true") && (!event.getPlayer().hasPermission("quicktools.ban.nope") || !event.getPlayer().hasPermission("quicktools.ban.nope") && event.getPlayer().isOp()) ){
					event.getResult();
					event.disallow(PlayerLoginEvent.Result.KICK_BANNED, banMessage);
					banMessage = "";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
