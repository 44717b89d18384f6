package info.dyndns.thetaco.chatfilter.utils;

import info.dyndns.thetaco.chatfilter.SimpleLogger;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Holds one Language.yml; the file is only read on first getCustomConfig and again after each
 * save.
 */
public class LanguageYAML {

	/* PRIVATE VARIABLES */
	// This is the caching place of your custom config
	private FileConfiguration customConfig = null;
	// This is the file that the customconfig should be saved into
	private File customConfigFile = null;
	SimpleLogger log = new SimpleLogger();

	/**
	 * Forces the custom configuration to be reloaded or reloads it in the first place 
	 */
	public void reloadCustomConfig() {
		//If the custom configuration file isn't set yet - set it
		if (customConfigFile == null) {
			customConfigFile = new File("plugins/SwearFilter/Language.yml");
		}
		//Check if the config file exists, if not - create it
		try{
			// Creating an empty file makes loadConfiguration yield an empty config instead of
			// failing on a missing file.
			if(!customConfigFile.exists()){ 
				customConfigFile.createNewFile();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		// Loads the config file into the cache
		customConfig = YamlConfiguration.loadConfiguration(customConfigFile);
	}
	/**
	 * Return the custom configuration file, caches it on first use
	 * @return the cached FileConfiguration
	 */
	public FileConfiguration getCustomConfig() {
		//Tries to load the customconfig if it wasn't already loaded
		if (customConfig == null) {
			this.reloadCustomConfig();
		}
		return customConfig;
	}
	/**
	 * Saves the custom configuration file
	 */
	public void saveCustomConfig() {
		//If the config file or the custom configuration doesn't exists, stop here
		if (customConfig == null || customConfigFile == null) {
			return;
		}
		// After writing, the file is read back so the cache matches what is on disk.
		try {
			// Tries to save the configuration file
			this.getCustomConfig().save(customConfigFile);
			//Reloads the custom configuration file
			reloadCustomConfig();
		} 
		catch (IOException ex) {
			//Sends a message to the console with the error reason
			log.simpleLog("Config file could not be reloaded! Reason: " + ex.getMessage());
		}
	}
}
