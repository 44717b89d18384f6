/*
 * Holds the plugin's shared state as public static fields that the other classes read and write
 * directly, with no locking or copying.
 */
package info.dyndns.thetaco.chatfilter.utils;

import java.util.ArrayList;

public class Global {

	/**
	 * Cached cuss words; storeCussList fills this, and addCussword and removeCussword keep it
	 * matched to Settings.Cuss-List.
	 */
	public static ArrayList<String> cussList = new ArrayList<String>();
	/**
	 * Player file names, without ".yml", whose viewCuss flag is true; fetchAndStoreAllowedPlayers
	 * fills this at load and toggleCussView adds or removes entries.
	 */
	public static ArrayList<String> allowingPlayers = new ArrayList<String>();

	//Language.yml setting
	public static String startupMessage = "";
	/**
	 * These text fields stay empty strings until Language.loadLanguageValues assigns them. All but
	 * the startup and shutdown texts arrive with colour codes and "][" line breaks already
	 * applied.
	 */
	public static String shutdownMessage = "";
	public static String togglecussConsole = "";
	public static String togglecussDisabled = "";
	public static String togglecussNoPermission = "";
	public static String togglecussToggleOn = "";
	public static String togglecussToggleOff = "";
	public static String chatFilterIncorrectUsage = "";
	public static String chatFilterIncorrectUsageReset = "";
	public static String chatFilterIncorrectUsageAdd = "";
	public static String chatFilterIncorrectUsageRemove = "";
	public static String chatFilterIncorrectUsageInfo = "";
	public static String chatFilterInvalidCharacters = "";
	public static String chatFilterCorrectUsageAdd = "";
	public static String chatFilterCorrectUsageRemove = "";
	public static String chatFilterCorrectUsageReset = "";
	public static String chatFilterNoPermission = "";
	public static String chatFilterNoConfig = "";
	public static String chatFilterIncorrectInput = "";
	public static String chatFilterPlayerInformation = "";
	public static String chatFilterPlayerCussAmount = "";
	public static String chatFilterListCussWorlds = "";
	public static String listenersCaughtCussing = "";
	public static String listenersNotifyConsole = "";
	public static String listenersNotifyAdmins = "";
	public static String listenersNotifyPlayer = "";
	public static String listenersBanned = "";
	public static String listenerBannedMessage = "";
	public static String listenerResetCussAmount = "";
	
	public static String listenerTempbanError = "";
	
	public static String listenersCaughtCussingCommand = "";
}
