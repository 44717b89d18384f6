/*
 * Static state shared across the plugin: connection settings that ConfigManager.setMySQLStatus
 * fills, the SQLite connection Database.getRawConnection hands out when useMySQL is false,
 * per-player menu state keyed by string, Vault hooks and config-loaded values.
 */
package info.dyndns.thetaco.bullion.utils;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.inventory.ItemStack;

public class Global {

	// Normal Infomation Variables
	public static boolean useMySQL = false;
	/**
	 * Returned by Database.getRawConnection whenever useMySQL is false, and closeConnection leaves
	 * it open, so all callers share it.
	 */
	public static Connection liteConnection;
	public static String DatabaseAddress = "";
	public static String DatabaseUsername = "";
	public static String DatabasePassword = "";

	// Menu Variables
	public static ArrayList<String> inAtm = new ArrayList<String>();
	public static ArrayList<String> inWithdrawl = new ArrayList<String>();
	public static Map<String, ItemStack> moneyType = new HashMap<String, ItemStack>();
	public static Map<String, Integer> totalWithdrawlAmount = new HashMap<String, Integer>();
	public static Map<String, Integer> fakeAmount = new HashMap<String, Integer>();

	// Vault Variables
	public static Economy econ = null;
	public static boolean useVault = false;
	public static boolean updateAvailable = false;

	// Vault Overrideable Values
	public static String serverName = "";
	public static String broadcastMessage = "";
	public static boolean allowCreativeAcess = false;

	/**
	 * Clears all Global values. Call only when the plugin is disabled
	 */
	public void clearValues() {
		// The boolean fields keep their values, while the lists and maps become null, so any
		// method call on them after this throws NullPointerException.
		liteConnection = null;
		DatabaseAddress = null;
		DatabaseUsername = null;
		DatabasePassword = null;
		inAtm = null;
		inWithdrawl = null;
		moneyType = null;
		totalWithdrawlAmount = null;
		fakeAmount = null;
		econ = null;
		serverName = null;
		broadcastMessage = null;
	}
}
