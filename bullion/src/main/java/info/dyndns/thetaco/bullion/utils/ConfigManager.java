package info.dyndns.thetaco.bullion.utils;

import info.dyndns.thetaco.bullion.Bullion;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public class ConfigManager {

	SimpleLogger log = new SimpleLogger();
	private Plugin plugin;
	
	public ConfigManager(Bullion plugin) {
		
		this.plugin = plugin;
	}

	public ConfigManager(Plugin plugin) {
		
		this.plugin = plugin;
	}

	/**
	 * Checks if the server has a config, writing a default one if not
	 * @return true if the file already exists or could not be created, false if a new one was written
	 */
	public boolean checkConfig() {

		// The data folder is created first so createNewFile below has a parent directory.
		File configFile = new File(plugin.getDataFolder() + "/config.yml");
		File configPath = plugin.getDataFolder();

		try {
			if (!configPath.exists()) {
				configPath.mkdir();
			}
			// An existing file is left as is; defaults are only written on first run.
			if (configFile.exists()) {
				return true;
			}
			configFile.createNewFile();
			FileConfiguration config = plugin.getConfig();
			config.addDefault("sql.Use-External-Database", false);
			config.addDefault("sql.Database-Address", "localhost");
			config.addDefault("sql.Database-Port", 3306);
			config.addDefault("sql.Database-Name", "Bullion");
			config.addDefault("sql.Database-User", "bEconomy");
			config.addDefault("sql.Database-Password", "CHANGE_ME");
			config.addDefault("General.Server-Name", "myserver");
			config.addDefault("General.Vault-Override-Values", false);
			config.addDefault("General.ATM-Access-In-Creative", false);
			config.options().copyDefaults(true);
			config.save(configFile);
			// False means a fresh default config was written, so the caller can tell a first run
			// from a normal start.
			return false;

		} catch (IOException e) {

			log.log("There was an error in creating the plugin's configuration file, disabling. Reason: "
					+ e.getMessage());
			// Returns true on failure too, so the return alone does not tell success from an IO
			// error; the log line marks it.
			return true;
		}
	}
	
	/**
	 * Grabs the information to connect to MySQL
	 */
	public void setMySQLStatus() {
		
		FileConfiguration config = plugin.getConfig();
		Global.useMySQL = config.getBoolean("sql.Use-External-Database");
		// Credentials are only loaded when the external database is enabled; otherwise they keep
		// their earlier values.
		if (Global.useMySQL) {
			Global.DatabaseAddress = config.getString("sql.Database-Address") + ":"
					+ config.getInt("sql.Database-Port") + "/" + config.getString("sql.Database-Name");
			Global.DatabaseUsername = config.getString("sql.Database-User");
			Global.DatabasePassword = config.getString("sql.Database-Password");
		}
	}

	/**
	 * Loads in some user config values
	 */
	public void loadConfigValues() {
		
		FileConfiguration config = plugin.getConfig();
		// Falls back to "no-name" when the key is absent.
		Global.serverName = config.getString("General.Server-Name", "no-name");
		Global.allowCreativeAcess = config.getBoolean("General.ATM-Access-In-Creative");
	}
	
	/**
	 * checks to see if VAULT should be over riding values
	 * @return true if Vault overrides values, else false
	 */
	public boolean overidenByVault() {
		
		return plugin.getConfig().getBoolean("General.Vault-Override-Values");
	}
}
