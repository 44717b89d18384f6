/*
 * Loads and saves one player's YAML file under plugins/SwearFilter/players, named by the player's
 * lowercased name. The file path is fixed by the first reload that gets a non-null player, and
 * later player arguments to the same instance do not change it. getCustomConfig loads on first
 * use, and saveCustomConfig writes the file and then reads it back.
 */
package info.dyndns.thetaco.chatfilter.utils;

import info.dyndns.thetaco.chatfilter.SimpleLogger;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class PlayerConfigYAML {
    private FileConfiguration customConfig = null;
    private File customConfigFile = null;
    SimpleLogger log = new SimpleLogger();

    public void reloadCustomConfig(String player) {
	if (customConfigFile == null) {
	    // With no file chosen yet and a null player, nothing loads, and getCustomConfig then
	    // returns null.
	    if (player == null) {
		return;
	    }
	    customConfigFile = new File("plugins/SwearFilter/players/"
	    	    + player.toLowerCase() + ".yml");
	}
	customConfig = YamlConfiguration.loadConfiguration(customConfigFile);
    }

    public FileConfiguration getCustomConfig(String player) {
	if (customConfig == null) {
	    reloadCustomConfig(player);
	}
	return customConfig;
    }

    public void saveCustomConfig(String player) {
	// Saving does nothing until a config has been loaded.
	if (customConfig == null || customConfigFile == null) {
	    return;
	}
	try {
	    getCustomConfig(player).save(customConfigFile);
	    reloadCustomConfig(player);
	} catch (IOException ex) {
	    log.simpleLog("Config file could not be reloaded! Reason: " + ex.getMessage());
	}
    }
}
