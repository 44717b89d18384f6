/*
 * Small message helpers shared across the plugin. Some methods write to the server's "Minecraft"
 * logger with a bracketed prefix. The others send coloured chat text to a player or a prefixed
 * line to a command sender.
 */
package info.dyndns.thetaco.quicktools;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SimpleLogger {

	Logger log = Logger.getLogger("Minecraft");

	public void simpleLog(String simpleMessage) {
		log.info("[QuickTools] " + simpleMessage);
	}

	/**
	 * Each argument is followed by a space, so args {"a","b"} log as "/cmd a b " with a trailing
	 * space, and no args give "/cmd " with two trailing spaces.
	 */
	public void logCommandUsage(String playerName, String cmdToLog, String[] args) {
		String totalValue = "";
		if (args.length >= 1) {
			for (String value : args) {
				totalValue += value + " ";
			}
		}
		log.info("[QuickTools] Player " + playerName + " used command /" + cmdToLog + " " + totalValue);
	}

	public void sendErrorToUser(Player player, String errorMessage) {
		player.sendMessage(ChatColor.DARK_RED + errorMessage);
	}

	public void sendErrorToConsole(CommandSender sender, String errorMessage) {
		sender.sendMessage("[QuickTools] " + ChatColor.DARK_RED + errorMessage);
	}

	public void sendResponse(Player player, String responseMessage) {
		player.sendMessage(ChatColor.YELLOW + responseMessage);
	}

	public void sendResponseToConsole(CommandSender sender, String consoleResponseMessage) {
		sender.sendMessage("[QuickTools] " + consoleResponseMessage);
	}

	public void disabledMessage(CommandSender sender) {
		// Non-players such as the console get the [QuickTools] prefix instead of red colour.
		if (!((sender instanceof Player))) {
			sender.sendMessage("[QuickTools] This command has been disabled in the config");
		} else {
			sender.sendMessage(ChatColor.RED + "This command has been disabled in the config");
		}
	}

	/**
	 * These two use their own prefixes rather than [QuickTools].
	 */
	public void tacoInfoMessage(String message) {
		log.info("[TacoInfo] " + message);
	}

	public void tacoInfoServerMessage(String message) {
		log.info("[TacoInfoServer] " + message);
	}
}
