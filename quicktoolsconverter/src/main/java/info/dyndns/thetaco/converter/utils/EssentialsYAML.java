/*
 * Wraps one player file under plugins/Essentials/userdata, using the name exactly as given, with
 * no lowercasing. The config is loaded on the first getCustomConfig call and cached; saving writes
 * it back and rereads it, and is skipped when nothing was loaded.
 */
package info.dyndns.thetaco.converter.utils;

import info.dyndns.thetaco.converter.SimpleLogger;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class EssentialsYAML { //Grab Essentials player files

	private FileConfiguration customConfig = null;
	private File customConfigFile = null;
	SimpleLogger log = new SimpleLogger();
	
	
	/**
	 * Example: calling this with "a.yml" and then with "b.yml" reads a.yml both times, since the
	 * File is kept from the first call.
	 */
	public void reloadCustomConfig(String file) {
	    if (customConfigFile == null) {
	    	customConfigFile = new File("plugins/Essentials/userdata/"+file);
	    }
	    customConfig = YamlConfiguration.loadConfiguration(customConfigFile);
	}

	public FileConfiguration getCustomConfig(String file) {
	    if (customConfig == null) {
	        reloadCustomConfig(file);
	    }
	    return customConfig;  
	}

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
