/*
 * Caches the warp data from plugins/QuickTools/warps.yml, relative to the working directory, as a
 * Bukkit YAML configuration; getCustomConfig loads it on first use, and saveCustomConfig writes it
 * back and reads it again.
 */
package info.dyndns.thetaco.utils;

import info.dyndns.thetaco.quicktools.SimpleLogger;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class WarpYAML {
	
	private FileConfiguration customConfig = null;
	private File customConfigFile = null;
	
	SimpleLogger log = new SimpleLogger();
	
	public void reloadCustomConfig() {
	    if (customConfigFile == null) {
	    customConfigFile = new File("plugins/QuickTools/warps.yml");
	    }
	    customConfig = YamlConfiguration.loadConfiguration(customConfigFile);
	}
	 
	public FileConfiguration getCustomConfig() {
	    if (customConfig == null) {
	        reloadCustomConfig();
	    }
	    return customConfig;
	}
	 
	public void saveCustomConfig() {
	    // Saving does nothing until a get or reload has loaded the file.
	    if (customConfig == null || customConfigFile == null) {
	    return;
	    }
	    try {
	        getCustomConfig().save(customConfigFile);
	        // Reloading replaces the cached object, so configurations returned by earlier
	        // getCustomConfig calls no longer match the cache.
	        reloadCustomConfig();
	    } catch (IOException ex) {
	        // The failure is only logged, so callers cannot tell the save failed.
	        Bukkit.getLogger().log(Level.SEVERE, "Could not save config to " + customConfigFile, ex);
	    }
	}

}
