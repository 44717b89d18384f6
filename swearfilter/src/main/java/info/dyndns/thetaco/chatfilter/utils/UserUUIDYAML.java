/*
 * Lazily loads the shared plugins/SwearFilter/players/UUID.yml, creating an empty file when it is
 * missing, and writes it back. getCustomConfig loads on first use. saveCustomConfig writes to disk
 * and then reloads, so the in-memory config matches the file.
 */
package info.dyndns.thetaco.chatfilter.utils;

import info.dyndns.thetaco.chatfilter.SimpleLogger;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class UserUUIDYAML {
    private FileConfiguration customConfig = null;
    private File customConfigFile = null;
    SimpleLogger log = new SimpleLogger();

    public void reloadCustomConfig() {
	if (customConfigFile == null) {
	    customConfigFile = new File("plugins/SwearFilter/players/UUID.yml");
	}
	try {
	    // If creating the file fails, the stack trace is printed and loading still goes ahead.
	    if (!customConfigFile.exists()) {
		customConfigFile.createNewFile();
	    }
	} catch (IOException e) {
	    e.printStackTrace();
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
	// Saving does nothing before a config has been loaded.
	if (customConfig == null || customConfigFile == null) {
	    return;
	}
	try {
	    getCustomConfig().save(customConfigFile);
	    reloadCustomConfig();
	} catch (IOException ex) {
	    log.simpleLog("Config file could not be reloaded! Reason: " + ex.getMessage());
	}
    }
}
