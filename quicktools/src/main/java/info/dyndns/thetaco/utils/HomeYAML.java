/*
 * Loads, caches and saves the homes YAML file at plugins/QuickTools/homes.yml, which is resolved
 * against the server's working directory. getCustomConfig loads the file lazily on first use, and
 * saveCustomConfig writes the cached copy back and then reloads it.
 */
package info.dyndns.thetaco.utils;

import info.dyndns.thetaco.quicktools.SimpleLogger;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class HomeYAML {

	private FileConfiguration customConfig = null;
	private File customConfigFile = null;
	SimpleLogger log = new SimpleLogger();

	public void reloadCustomConfig() {

		if (customConfigFile == null) {

			customConfigFile = new File("plugins/QuickTools/homes.yml");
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

		// Nothing is written until a get or reload has loaded the file at least once.
		if (customConfig == null || customConfigFile == null) {
			return;
		}

		try {

			getCustomConfig().save(customConfigFile);
			reloadCustomConfig();

		} catch (IOException ex) {
			
			log.simpleLog("Could not save config to " + ex.getMessage());
		}
	}

}
