package info.dyndns.thetaco.listeners;

import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.WritePlayerFile;

import java.io.File;
import java.util.Properties;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class PlayerLoginListener implements Listener {

	/**
	 * Holds the last player who logged in; accessFiles reads it, so it must be set before that
	 * call.
	 */
	public Player playername = null;
	public String ip = null;
	SimpleLogger log = new SimpleLogger();
	WritePlayerFile wFile = new WritePlayerFile();
	Properties props = new Properties();

	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerLogin(PlayerLoginEvent event) {
		playername = event.getPlayer();
		accessFiles();

	}

	public void accessFiles() {
		File file = new File("plugins/QuickTools/players/"+playername.getName()+".txt");

		// The players folder is created here so that writeFile can create the player's file on
		// first login.
		File mkDir = new File("plugins/QuickTools/players");
		if(!mkDir.exists()){
			mkDir.mkdir();
		}

		// Only a player with no file yet is greeted as new, so the welcome shows once per name
		// unless the file is deleted.
		if(!file.exists()){
			// The log names a .yml file, but the file written is .txt.
			log.simpleLog("Creating player config in plugin/QuickTools/players/"+playername.getName()+".yml");
			playername.getServer().broadcastMessage(ChatColor.BLUE+"Welcome "+playername.getName()+", they are new!");
			wFile.writeFile(playername);
		}
	}
}
