/*
 * Loads and saves a per-player YAML home file, keeping a single loaded configuration cached on the
 * instance.
 */
package info.dyndns.thetaco.utils;

import info.dyndns.thetaco.quicktools.SimpleLogger;

import java.io.File;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class HomeYAML {

	/**
	 * Holds the configuration of the player loaded last, not one per player.
	 */
	private FileConfiguration customConfig = null;
	private File customConfigFile = null;
	
	SimpleLogger log = new SimpleLogger();
	
	public void reloadCustomConfig(Player player) {
		File playerConfigFile = new File("plugins/QuickTools/homes/" + player.getName() + ".yml");
	    if (!playerConfigFile.exists()) {            
	    	try {
	    		// If the file cannot be created, the error is only printed and loading still goes
	    		// ahead.
	    		playerConfigFile.createNewFile();  
	    	}
	    	catch(Exception e){
	    		e.printStackTrace();
	    	}
		}

	    customConfig = YamlConfiguration.loadConfiguration(playerConfigFile);
	}
	
	public FileConfiguration getCustomConfig(Player player) {
	    if (customConfig == null) {
	        reloadCustomConfig(player);
	    }
	    return customConfig;
	}
	
	/**
	 * Writes the cached configuration even if it was loaded for another player, so reload for this
	 * player first.
	 */
	public void saveCustomConfig(Player player) {
	    customConfigFile = new File("plugins/QuickTools/homes/" + player.getName() + ".yml");
	   
	    try {
	        getCustomConfig(player).save(customConfigFile);
	    } catch (Exception ex) {
	        Bukkit.getLogger().log(Level.SEVERE, "Could not save " + player.getName() + "'s config file", ex);
	    }
	}
	
}
