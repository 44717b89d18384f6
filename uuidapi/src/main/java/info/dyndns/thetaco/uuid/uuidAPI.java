package info.dyndns.thetaco.uuid;

import info.dyndns.thetaco.uuid.listeners.PlayerJoinListener;
import info.dyndns.thetaco.uuid.sql.DatabaseManager;
import info.dyndns.thetaco.uuid.thread.DatabasePoolExecutor;
import info.dyndns.thetaco.uuid.utils.CacheManager;
import info.dyndns.thetaco.uuid.utils.ConfigManager;
import info.dyndns.thetaco.uuid.utils.Global;

import java.sql.SQLException;
import java.util.logging.Logger;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit plugin entry point; it owns the static cache and pool that the API and listener read
 * through the static getters.
 */
public class uuidAPI extends JavaPlugin {

	private DatabaseManager database = new DatabaseManager();
	private ConfigManager config = new ConfigManager();

	private static CacheManager cache;
	private static DatabasePoolExecutor pool;

	@Override
	public void onEnable() {

		config.checkAndCreate(this);
		// A config that could not be written has disabled the plug-in already.
		if(!isEnabled()) return;

		// Global must be filled from the config before the database check below, since the
		// connection details come from these fields.
		Global.useMysql = getConfig().getBoolean("Settings.Use-MySQL");
		Global.MySQLAddress = getConfig().getString("MySQL.Address") + ":" + getConfig().getInt("MySQL.Port") + "/" + getConfig().getString("MySQL.Database-Name");
		Global.MySQLUsername = getConfig().getString("MySQL.Username");
		Global.MySQLPassword = getConfig().getString("MySQL.Password");

		// The listener is registered even if enabling later fails, so its handler may find the
		// getters returning null.
		getServer().getPluginManager().registerEvents(new PlayerJoinListener(), this);

		// check to make sure the database can connect before trying to populate it
		if(database.canConnect() && database.populateDatabase()) {
			// add a place for threads and the memory cache to exist
			cache = new CacheManager();
			pool = new DatabasePoolExecutor();
		} else {
			// On failure cache and pool stay null, which onDisable checks for.
			getPluginLoader().disablePlugin(this);
		}

	}

	@Override
	public void onDisable() {
		printMsg("Clearing local values..");

		// cache and pool are never created when enabling failed; the queued writes finish
		// before the connection details they need are cleared.
		if(pool != null) {
			pool.shutdownExecutor();
		}

		if(cache != null) {
			cache.clearCache();
		}

		// The shared SQLite connection is closed, so it holds no lock on UUIDs.db after a disable.
		if(Global.liteConnection != null) {
			try {
				Global.liteConnection.close();
			} catch(SQLException e) {
			}
		}

		// Global is cleared on every disable, including after a failed enable.
		new Global().clearValues();

		printMsg("Disabled");
	}

	private void printMsg(String msg) {
		Logger log = Logger.getLogger("Minecraft");
		log.info("[uuidAPI] " + msg);
	}

	//Used by other classes to access the cache and threads
	public static CacheManager getCache() {
		return cache;
	}
	public static DatabasePoolExecutor getPoolManager() {
		return pool;
	}

}
