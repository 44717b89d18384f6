package info.dyndns.thetaco.bullion.utils;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.inventory.ItemStack;

/**
 * Static state shared by the whole plugin.
 */
public class Global {
	
	public static boolean useMySQL = false;
	public static Connection liteConnection;
	
	public static String DatabaseAddress = "";
	public static String DatabaseUsername = "";
	public static String DatabasePassword = "";
	
	/**
	 * These lists and maps are keyed by player name.
	 */
	public static ArrayList<String> inAtm = new ArrayList<String>();
	public static ArrayList<String> inWithdrawl = new ArrayList<String>();
	public static Map<String, ItemStack> moneyType = new HashMap<String, ItemStack>();
	public static Map<String, Integer> totalWithdrawlAmount = new HashMap<String, Integer>();
	public static Map<String, Integer> fakeAmount = new HashMap<String, Integer>();
	
	public static Economy econ = null;
	public static boolean useVault = false;
	public static boolean updateAvailable = false;
	public static boolean sortBiggest = true;
	
	// Varrables 
	
	public static String serverName = "";
	public static String broadcastMessage = "";
	
	// Clear Varrables
	public void clearValues(){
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
