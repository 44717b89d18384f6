package info.dyndns.thetaco.converter;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Helper for formatted console and player messages; every message goes through the shared
 * "Minecraft" logger or the given sender.
 */
public class SimpleLogger {
	Logger log = Logger.getLogger("Minecraft");
	
	/*
	 * Simple internal logger
	 * 
	 * Plugins: QuickToolsConverter
	 */

	public void simpleLog(String simpleMessage) { //Used a simplified log message
		log.info("[QuickToolsConverter] " + simpleMessage);
	}
	
	/**
	 * Joins the arguments with a trailing space each, so "a","b" logs as "a b "; an empty array
	 * leaves the text empty.
	 */
	public void logCommandUsage(String playerName, String cmdToLog, String[] args) { //Log when player uses a command
		String totalValue = "";
		if(args.length >= 1) {
			for(String value : args) {
				totalValue = totalValue+value+" ";
			}
		}
		log.info("[QuickToolsConverter] Player "+playerName+" used command /"+cmdToLog+" "+totalValue);
	}
	
	public void sendErrorToUser(Player player, String errorMessage) { //Used to message the user (error)
		player.sendMessage(ChatColor.DARK_RED+errorMessage);
	}

	public void sendErrorToConsole(CommandSender sender, String errorMessage) { //Used to message the console (error)
		sender.sendMessage("[QuickToolsConverter] "+ChatColor.DARK_RED+errorMessage);
	}
	
	public void sendResponse(Player player, String responseMessage) { //Used to message the user (response)
		player.sendMessage(ChatColor.YELLOW+responseMessage);
	}
	
	public void sendResponseToConsole(CommandSender sender, String consoleResponseMessage) { //Used to message the console (response)
		sender.sendMessage("[QuickToolsConverter] "+consoleResponseMessage);
	}
	
	/**
	 * Console senders get the plugin prefix, while players get the red text without the prefix.
	 */
	public void disabledMessage(CommandSender sender) {
		if(!(sender instanceof Player)) {
			sender.sendMessage("[QuickToolsConverter] This command has been disabled in the config");
		}
		else 
		{
			sender.sendMessage(ChatColor.RED+"This command has been disabled in the config");
		}
	}
	
}
