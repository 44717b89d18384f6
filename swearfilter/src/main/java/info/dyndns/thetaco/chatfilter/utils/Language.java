/*
 * Creates Language.yml with default messages when it is missing and loads every message into the
 * static text fields of Global. Because createLanguageValues writes only when the file is absent,
 * later edits to the file are kept across restarts. loadLanguageValues reads each key through a
 * fresh LanguageYAML, turns "][" into a line break and '&' codes into chat colours, and stores the
 * result. Creation must run before loading, since loading expects every key to exist, and loading
 * must run before Message is first used.
 */
package info.dyndns.thetaco.chatfilter.utils;

import info.dyndns.thetaco.chatfilter.SimpleLogger;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

public class Language {
	SimpleLogger log = new SimpleLogger();

	public boolean createLanguageValues(){
		File configFile = new File("plugins/SwearFilter/Language.yml");
		if (!configFile.exists()) {
			log.simpleLog("Language file doesn't exist, creating one now");
			// getCustomConfig loads the still-empty file, so every value below comes only from
			// these defaults.
			LanguageYAML yaml = new LanguageYAML();
			FileConfiguration config = yaml.getCustomConfig();
			try {
				configFile.createNewFile();
				config.addDefault("General.Startup", "Started and ready to go!");
				config.addDefault("General.Shutdown", "Shutting down");
				config.addDefault("Toggle-Cuss.Console.Message", "I'm sorry sir, but you have to view cussing no matter what! D:");
				config.addDefault("Toggle-Cuss.Player.Toggling-Disabled-Message", "&cThis server has Cuss-Toggling disabled");
				config.addDefault("Toggle-Cuss.Player.No-Permission", "&cYou don't have the required permissions to run this command");
				config.addDefault("Toggle-Cuss.Player.Cuss-Toggle-On", "&2You now &eCAN &2view cussing in chat!");
				config.addDefault("Toggle-Cuss.Player.Cuss-Toggle-Off", "&2You now &eCANNOT &2view cussing in chat!");
				// The "][" pair marks a line break: loadLanguageValues turns it into a newline, so
				// this message shows as two lines.
				config.addDefault("Chat-Filter.Incorrect-Usage.Default", "&cIncorrect usage][Avaible sub-commands: reset, info, add, list, and remove");
				config.addDefault("Chat-Filter.Incorrect-Usage.Reset", "&cIncorrect usage][A playername is required to reset a cuss amount");
				config.addDefault("Chat-Filter.Incorrect-Usage.Info", "&cIncorrect usage][A playername is required to check a player's info");
				config.addDefault("Chat-Filter.Incorrect-Usage.Add", "&cIncorrect usage][This subcommand requires at least 2 arguments");
				config.addDefault("Chat-Filter.Incorrect-Usage.Remove", "&cIncorrect usage][This subcommand requires at least 2 arguments");
				config.addDefault("Chat-Filter.Incorrect-Usage.Invalid-Characters-Used", "&cOnly letters and numbers are allowed for adding");
				config.addDefault("Chat-Filter.Correct-Usage.Add", "&2Cussword added to the config");
				config.addDefault("Chat-Filter.Correct-Usage.Remove", "&2Cussword removed from the config");
				// The <PLAYER> token is stored literally; neither this class nor
				// loadLanguageValues replaces it.
				config.addDefault("Chat-Filter.Correct-Usage.Reset", "&eSuccessfully Reset &c<PLAYER>'s &ecuss-amount");
				config.addDefault("Chat-Filter.No-Permission", "&cYou don't have permission to do this");
				config.addDefault("Chat-Filter.No-Config", "&cThe requested user config does not exist");
				config.addDefault("Chat-Filter.Incorrect-Input", "&cOnly letters and numbers are allowed for in-game removing");
				config.addDefault("Chat-Filter.Player-Information", "&eSwearFilter information for player&c");
				config.addDefault("Chat-Filter.List-Cuss-Words", "&eCuss-words that are currently blocked:&c");
				config.addDefault("Chat-Filter.Cuss-Amount", "&eCuss-Amount:");
				// This key feeds Global.listenersCaughtCussing, while Caught-Cussing-Command below
				// feeds Global.listenersCaughtCussingCommand.
				config.addDefault("Listeners.Command-Cussing-Notify", "&cThat type of language is not allowed on this server! :(");
				config.addDefault("Listeners.Notify-Console", "Player <PLAYER> has been prevented from chatting due to cuss attempt");
				config.addDefault("Listeners.Notify-Admins", "&cPlayer <PLAYER> has attempted to say <CUSSWORD>");
				config.addDefault("Listeners.Notify-Player", "&cThe word <CUSSWORD> is not allowed on this server");
				config.addDefault("Listeners.Banned-For-Overcussing", "Player <PLAYER> &chas been banned for cussing too many times");
				config.addDefault("Listeners.Ban-Message", "You have been banned for cussing too many times");
				config.addDefault("Listeners.Reset-Cuss-Amount", "Reset Cuss-Amount for player <PLAYER>");
				config.addDefault("Listeners.Temp-Ban-Error", "&cThere was an error in temporarily banning player <PLAYER>");
				config.addDefault("Listeners.Caught-Cussing-Command", "&4<PLAYER> has attempted to run the command <COMMAND> with the word: <CUSSWORD>");
				// copyDefaults turns the defaults into set values, so the save below writes every
				// key into Language.yml.
				config.options().copyDefaults(true);
				// saveCustomConfig writes the file and then reloads it from disk into the same
				// LanguageYAML.
				yaml.saveCustomConfig();

			} catch (IOException e) {
				// An IOException from createNewFile skips the rest of the try block, so no
				// defaults are written on that path.
				log.simpleLog("Couldn't create the log file. Reason: " + e.getMessage());
				return false;
			}
		}
		return false;
	}
	public void loadLanguageValues(){
		// A new LanguageYAML on each call reads Language.yml from disk again, so edits made since
		// startup are picked up.
		LanguageYAML yaml = new LanguageYAML();
		FileConfiguration config = yaml.getCustomConfig();
		log.simpleLog("Loading in language file..");
		// The startup and shutdown texts are stored as read, without colour translation or "]["
		// line breaks.
		Global.startupMessage = config.getString("General.Startup");
		Global.shutdownMessage = config.getString("General.Shutdown");
		// "][" becomes a newline, then translateAlternateColorCodes turns '&' followed by a colour
		// code character into Bukkit's section-sign code. For example, "&cIncorrect usage][A
		// playername..." becomes red "Incorrect usage", a newline, and then the rest. Every key
		// must exist in Language.yml: getString returns null for a missing key, and the replace
		// call then throws NullPointerException, which stops the load partway through.
		Global.togglecussConsole = ChatColor.translateAlternateColorCodes('&', config.getString("Toggle-Cuss.Console.Message").replace("][", "\n"));
		Global.togglecussDisabled = ChatColor.translateAlternateColorCodes('&', config.getString("Toggle-Cuss.Player.Toggling-Disabled-Message").replace("][", "\n"));
		Global.togglecussNoPermission = ChatColor.translateAlternateColorCodes('&', config.getString("Toggle-Cuss.Player.No-Permission").replace("][", "\n"));
		Global.togglecussToggleOn = ChatColor.translateAlternateColorCodes('&', config.getString("Toggle-Cuss.Player.Cuss-Toggle-On").replace("][", "\n"));
		Global.togglecussToggleOff = ChatColor.translateAlternateColorCodes('&', config.getString("Toggle-Cuss.Player.Cuss-Toggle-Off").replace("][", "\n"));
		Global.chatFilterIncorrectUsage = ChatColor.translateAlternateColorCodes('&', config.getString("Chat-Filter.Incorrect-Usage.Default").replace("][", "\n"));
		Global.chatFilterIncorrectUsageReset = ChatColor.translateAlternateColorCodes('&', config.getString("Chat-Filter.Incorrect-Usage.Reset").replace("][", "\n"));
		Global.chatFilterIncorrectUsageInfo = ChatColor.translateAlternateColorCodes('&', config.getString("Chat-Filter.Incorrect-Usage.Info").replace("][", "\n"));
		Global.chatFilterIncorrectUsageAdd = ChatColor.translateAlternateColorCodes('&', config.getString("Chat-Filter.Incorrect-Usage.Add").replace("][", "\n"));
		Global.chatFilterIncorrectUsageRemove = ChatColor.translateAlternateColorCodes('&', config.getString("Chat-Filter.Incorrect-Usage.Remove").replace("][", "\n"));
		Global.chatFilterInvalidCharacters = ChatColor.translateAlternateColorCodes('&', config.getString("Chat-Filter.Incorrect-Usage.Invalid-Characters-Used").replace("][", "\n"));
		Global.chatFilterCorrectUsageAdd = ChatColor.translateAlternateColorCodes('&', config.getString("Chat-Filter.Correct-Usage.Add").replace("][", "\n"));
		Global.chatFilterCorrectUsageRemove = ChatColor.translateAlternateColorCodes('&', config.getString("Chat-Filter.Correct-Usage.Remove").replace("][", "\n"));
		Global.chatFilterCorrectUsageReset = ChatColor.translateAlternateColorCodes('&', config.getString("Chat-Filter.Correct-Usage.Reset").replace("][", "\n"));
		Global.chatFilterNoPermission = ChatColor.translateAlternateColorCodes('&', config.getString("Chat-Filter.No-Permission").replace("][", "\n"));
		Global.chatFilterNoConfig = ChatColor.translateAlternateColorCodes('&', config.getString("Chat-Filter.No-Config").replace("][", "\n"));
		Global.chatFilterIncorrectInput = ChatColor.translateAlternateColorCodes('&', config.getString("Chat-Filter.Incorrect-Input").replace("][", "\n"));
		Global.chatFilterPlayerInformation = ChatColor.translateAlternateColorCodes('&', config.getString("Chat-Filter.Player-Information").replace("][", "\n"));
		Global.chatFilterPlayerCussAmount = ChatColor.translateAlternateColorCodes('&', config.getString("Chat-Filter.Cuss-Amount").replace("][", "\n"));
		Global.chatFilterListCussWorlds = ChatColor.translateAlternateColorCodes('&', config.getString("Chat-Filter.List-Cuss-Words").replace("][", "\n"));
		Global.listenersCaughtCussing = ChatColor.translateAlternateColorCodes('&', config.getString("Listeners.Command-Cussing-Notify").replace("][", "\n"));
		Global.listenersCaughtCussingCommand = ChatColor.translateAlternateColorCodes('&', config.getString("Listeners.Caught-Cussing-Command").replace("][", "\n"));
		Global.listenersNotifyConsole = ChatColor.translateAlternateColorCodes('&', config.getString("Listeners.Notify-Console").replace("][", "\n"));
		Global.listenersNotifyAdmins = ChatColor.translateAlternateColorCodes('&', config.getString("Listeners.Notify-Admins").replace("][", "\n"));
		Global.listenersNotifyPlayer = ChatColor.translateAlternateColorCodes('&', config.getString("Listeners.Notify-Player").replace("][", "\n"));
		Global.listenersBanned = ChatColor.translateAlternateColorCodes('&', config.getString("Listeners.Banned-For-Overcussing").replace("][", "\n"));
		Global.listenerBannedMessage = ChatColor.translateAlternateColorCodes('&', config.getString("Listeners.Ban-Message").replace("][", "\n"));
		Global.listenerResetCussAmount = ChatColor.translateAlternateColorCodes('&', config.getString("Listeners.Reset-Cuss-Amount").replace("][", "\n"));
		Global.listenerTempbanError = ChatColor.translateAlternateColorCodes('&', config.getString("Listeners.Temp-Ban-Error").replace("][", "\n"));
	}
}
