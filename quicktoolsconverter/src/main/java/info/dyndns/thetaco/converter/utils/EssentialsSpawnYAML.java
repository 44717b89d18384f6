/*
 * Lazily reads plugins/Essentials/spawn.yml into a FileConfiguration on the first getCustomConfig
 * call and keeps it cached until reloadCustomConfig runs again. saveCustomConfig writes the cached
 * config back and then rereads the file, and does nothing if nothing was loaded yet.
 */
package info.dyndns.thetaco.converter.utils;

import info.dyndns.thetaco.converter.SimpleLogger;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class EssentialsSpawnYAML { //Copies spawn info from Essentials' spawn file
	
	private FileConfiguration customConfig = null;
	private File customConfigFile = null;
	SimpleLogger log = new SimpleLogger();
	
	
	public void reloadCustomConfig() {
	    if (customConfigFile == null) {
	    	customConfigFile = new File("plugins/Essentials/spawn.yml");
	    }
	    // When the file is absent the load yields an empty configuration instead of throwing,
	    // which is why the converter checks that the file exists first.
	    customConfig = YamlConfiguration.loadConfiguration(customConfigFile);
	}

	public FileConfiguration getCustomConfig() {
	    if (customConfig == null) {
	        reloadCustomConfig();
	    }
	    return customConfig;  
	}

	public void saveCustomConfig() {
	    if (customConfig == null || customConfigFile == null) {
	    return;
	    }
	    try {
	        getCustomConfig().save(customConfigFile);
	        reloadCustomConfig();
	    } catch (IOException ex) {
	        Bukkit.getLogger().log(Level.SEVERE, "Could not save config to " + customConfigFile, ex);
	    }
	}
}
