package info.dyndns.thetaco.uuid;

import info.dyndns.thetaco.uuid.listeners.PlayerJoinListener;
import info.dyndns.thetaco.uuid.sql.DatabaseManager;
import info.dyndns.thetaco.uuid.utils.ConfigManager;
import info.dyndns.thetaco.uuid.utils.Global;

import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit plugin entry point; settings are copied into Global on enable and cleared again on
 * disable.
 */
public class uuidAPI extends JavaPlugin {
	private DatabaseManager database = new DatabaseManager();
	private ConfigManager config = new ConfigManager();

	public void onEnable() {
		// Runs before any getConfig() read so the MySQL keys below exist on first start.
		config.checkAndCreate(this);
		// Set our global values.
		Global.useMysql = this.getConfig().getBoolean("Settings.Use-MySQL");
		// Built as address:port/name, e.g. "localhost" + 3306 + "uuids" gives
		// "localhost:3306/uuids".
		Global.MySQLAddress = this.getConfig().getString("MySQL.Address") + ":"
				+ this.getConfig().getInt("MySQL.Port") + "/"
				+ this.getConfig().getString("MySQL.Database-Name");
		Global.MySQLUsername = this.getConfig().getString("MySQL.Username");
		Global.MySQLPassword = this.getConfig().getString("MySQL.Password");

		// Registered before the connection check, so the listener exists even when the plugin is
		// then disabled.
		getServer().getPluginManager().registerEvents(new PlayerJoinListener(),
				this);

		// Either a failed connection or a failed populate disables the plugin.
		if (database.canConnect()) {
			if (!database.populateDatabase()) {
				getPluginLoader().disablePlugin(this);
			}
		} else {
			// We can't connect! Let's bail out
			getPluginLoader().disablePlugin(this);
		}
	}

	public void onDisable() {
		Global g = new Global();
		g.clearValues();
		printMsg("Disabled");
	}

	private void printMsg(String msg) {
		Logger log = Logger.getLogger("Minecraft");
		log.info("[uuidAPI] " + msg);
	}
}
