/*
 * At each login, records the player and makes the players folder if it is absent. When the
 * player's file is missing, it logs that, may welcome them server-wide and creates the file. Login
 * fires before join, so PlayerJoinListener then finds that file already present.
 */
package info.dyndns.thetaco.listeners;

import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.AccessPlayerConfig;
import info.dyndns.thetaco.utils.SpawnConfig;

import java.io.File;
import java.util.Properties;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

/**
 * accessFiles reads player, which stays null until onPlayerLogin has been called.
 */
public class PlayerLoginListener implements Listener{
	
	public Player player = null;
	public String ip = null;
	SimpleLogger log = new SimpleLogger();
	SpawnConfig sConfig = new SpawnConfig();
	Properties props = new Properties();
	AccessPlayerConfig wFile = new AccessPlayerConfig();
	
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerLogin (PlayerLoginEvent event) {
		// Kept in a field rather than passed on, so each later login overwrites it.
		player = event.getPlayer();
		accessFiles();
	}
	public void accessFiles () {
		File file = new File("plugins/QuickTools/players/"+player.getName().toLowerCase()+".yml");
		File playersDir = new File("plugins/QuickTools/players");
		if (!playersDir.exists()) {
			playersDir.mkdir();
		}		
		if (!file.exists()) {
			log.simpleLog("Creating player config in plugin/QuickTools/players/"+player.getName()+".yml");
			// isBanned and isWhitelisted are Bukkit's own lists, not the plugin's stored ban.
			if (!player.isBanned() && !player.isWhitelisted()) { // doesn't broadcast if the player is banned/whitelisted
				player.getServer().broadcastMessage(ChatColor.BLUE+"Welcome "+player.getName()+", they are new!");
			}
			wFile.createPlayerFile(player);
		}
	}
}
