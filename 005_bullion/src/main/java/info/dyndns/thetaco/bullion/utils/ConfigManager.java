package info.dyndns.thetaco.bullion.utils;

import info.dyndns.thetaco.bullion.Bullion;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Reads and writes the plugin's config.yml and copies its values into the static fields of Global.
 */
public class ConfigManager {
	
	SimpleLogger log = new SimpleLogger();
	private Plugin plugin;
	
	public ConfigManager(Bullion back) {
		plugin = back;
	}
	public ConfigManager(Plugin back) {
		plugin = back;
	}

	/**
	 * Returns true when config.yml already exists. Returns false only when the file was just
	 * created and filled with the defaults below.
	 */
	public boolean checkConfig()
	{
		File configFile = new File(this.plugin.getDataFolder() + "/config.yml");
		File configPath = this.plugin.getDataFolder();

		try {
			// The data folder must exist before config.yml can be created inside it.
			if (!configPath.exists()) configPath.mkdir();
			if (configFile.exists()) return true;
			configFile.createNewFile();

			FileConfiguration config = this.plugin.getConfig();

			config.addDefault("sql.Use-External-Database", Boolean.valueOf(false));
			config.addDefault("sql.Database-Address", "localhost");
			config.addDefault("sql.Database-Port", 3306);
			config.addDefault("sql.Database-Name", "Bullion");
			config.addDefault("sql.Database-User", "bEconomy");
			config.addDefault("sql.Database-Password", "CHANGE_ME");
			config.addDefault("General.Server-Name", "myserver");
			config.addDefault("General.Vault-Override-Values", Boolean.valueOf(false));

			// With copyDefaults on, save writes the defaults above into the new file.
			config.options().copyDefaults(true);
			config.save(configFile);

			return false;
		} catch (IOException e) {
			log.log("There was an error in creating the plugin's configuration file, disabling. Reason: " + e.getMessage());
			return true;
		}
	}

	public void setMySQLStatus()
	{
		FileConfiguration config = this.plugin.getConfig();
		Global.useMySQL = config.getBoolean("sql.Use-External-Database");
		// The connection fields are only set when the external database is enabled. Otherwise they
		// keep their earlier values.
		if ((Global.useMySQL)){
		// With the defaults this gives "localhost:3306/Bullion".
		Global.DatabaseAddress = (config.getString("sql.Database-Address") + ":" + config.getInt("sql.Database-Port") + "/" + config.getString("sql.Database-Name"));
		Global.DatabaseUsername = config.getString("sql.Database-User");
		Global.DatabasePassword = config.getString("sql.Database-Password");
		}
	}

	public void loadConfigValues()
	{
		FileConfiguration config = this.plugin.getConfig();
		// Falls back to "no-name" when the key is missing.
		Global.serverName	= config.getString("General.Server-Name", "no-name");
	}
	
	public boolean overidenByVault() {
		FileConfiguration config = this.plugin.getConfig();
		return config.getBoolean("General.Vault-Override-Values");
	}

}
