/*
 * Lazily loads one player's YAML file from plugins/Essentials/userdata, lowercasing the name it is
 * given, and can write it back. The path is fixed by the first reload because the File is only
 * built while still null, so later calls with another name still use the first file, and callers
 * use a new instance per player.
 */
package info.dyndns.thetaco.converter.utils;

import info.dyndns.thetaco.converter.SimpleLogger;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class EssentialsBanYAML { //Grab weather people are banned from Essentials
	
	private FileConfiguration customConfig = null;
	private File customConfigFile = null;
	SimpleLogger log = new SimpleLogger();
	
	
	public void reloadCustomConfig(String file) {
	    if (customConfigFile == null) {
	    customConfigFile = new File("plugins/Essentials/userdata/" + file.toLowerCase());
	    }
	    customConfig = YamlConfiguration.loadConfiguration(customConfigFile);
	}

	public FileConfiguration getCustomConfig(String file) {
	    if (customConfig == null) {
	        reloadCustomConfig(file);
	    }
	    return customConfig;  
	}

	/**
	 * Does nothing unless the config was loaded first; after a save it rereads the file from disk.
	 */
	public void saveCustomConfig(String file) {
	    if (customConfig == null || customConfigFile == null) {
	    return;
	    }
	    try {
	        getCustomConfig(file).save(customConfigFile);
	        reloadCustomConfig(file);
	    } catch (IOException ex) {
	        Bukkit.getLogger().log(Level.SEVERE, "Could not save config to " + customConfigFile, ex);
	    }
	}
}
