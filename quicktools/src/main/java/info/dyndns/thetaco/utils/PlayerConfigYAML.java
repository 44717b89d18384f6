/*
 * Loads, caches and saves one player's YAML file under plugins/QuickTools/players, named by the
 * lowercased player name. The first reload fixes which file is used; get loads lazily, and save
 * writes the cache back and then reloads it.
 */
package info.dyndns.thetaco.utils;

import info.dyndns.thetaco.quicktools.SimpleLogger;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class PlayerConfigYAML {

	private FileConfiguration customConfig = null;
	private File customConfigFile = null;
	SimpleLogger log = new SimpleLogger();

	public void reloadCustomConfig(String player) {

		// The path is set only once, so a different name passed on a later call doesn't change
		// which file is used.
		if (customConfigFile == null) {

			customConfigFile = new File("plugins/QuickTools/players/"+ player.toLowerCase() +".yml");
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

		if (customConfig == null || customConfigFile == null) {
			return;
		}

		try {

			getCustomConfig(player).save(customConfigFile);
			reloadCustomConfig(player);

		} catch (IOException ex) {

			log.simpleLog("Error, couldn't save the config" + ex.getMessage());
		}
	}

}
