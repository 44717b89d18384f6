/*
 * Writes the plugin's YAML config, with MySQL connection defaults and a plain-text warning header,
 * only when the file is absent, so an existing file keeps its values. Paths are relative to the
 * process working directory. An I/O failure is logged and the plugin is disabled.
 */
package info.dyndns.thetaco.uuid.utils;

import info.dyndns.thetaco.uuid.uuidAPI;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.FileConfigurationOptions;

public class ConfigManager {

	public void checkAndCreate(uuidAPI plugin) {
		File file = new File("plugins/uuidAPI/config.yml");
		File fileDir = new File("plugins/uuidAPI");
		if (file.exists()) {
			return;
		}
		printMsg("Config file doesn't exist, creating one now");
		try {
			if (!fileDir.exists()) {
				fileDir.mkdir();
			}
			if (!file.exists()) {
				file.createNewFile();
			}
			FileConfiguration config = plugin.getConfig();
			FileConfigurationOptions options = config.options();
			config.addDefault("Settings.Use-MySQL", false);
			config.addDefault("MySQL.Address", "localhost");
			config.addDefault("MySQL.Port", 3306);
			config.addDefault("MySQL.Database-Name", "uuidAPI");
			config.addDefault("MySQL.Username", "uuidAPI");
			config.addDefault("MySQL.Password", "CHANGE_ME");
			options.header("All information in here will remain stored in plain text!\nPlease use caution and only give permissions to this file to users that you trust");
			// copyDefaults(true) makes save write the addDefault values into the file; without it
			// the defaults would be left out.
			options.copyDefaults(true);
			config.save(file);
		} catch (IOException e) {
			printMsg("There was an error in creating the plugins configuration file: " + e.getMessage());
			// Disabling on failure stops the plugin running without a config file.
			plugin.getPluginLoader().disablePlugin(plugin);
		}
	}

	private void printMsg(String msg) {
		Logger log = Logger.getLogger("Minecraft");
		log.info("[uuidAPI] " + msg);
	}
}
