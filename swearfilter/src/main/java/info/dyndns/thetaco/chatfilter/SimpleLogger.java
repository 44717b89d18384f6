/*
 * Wraps the shared "Minecraft" java.util.logging logger and sender messaging so that plugin output
 * keeps one scheme. Console lines carry the "[SwearFilter] " prefix, with dark red after the
 * prefix for console errors. Player errors are red and player replies yellow, both without the
 * prefix.
 */
package info.dyndns.thetaco.chatfilter;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SimpleLogger {
	Logger log = Logger.getLogger("Minecraft");
		
	/*
	 * Just log a simple message
	 */
	public void simpleLog(String simpleMessage) {
		log.info("[SwearFilter] " + simpleMessage);
	}
	
	/*
	 * Logs a command used by a player, with its arguments
	 */
	public void logCommandUsage(String playerName, String cmdToLog, String[] args) {
		// Each argument is appended with a trailing space, so args {"add","foo"} give "add foo "
		// and the logged line ends "/swearfilter add foo "; an empty array leaves the string
		// empty.
		String totalValue = "";
		if (args.length >= 1) {
			for(String value : args) {
				totalValue += value + " ";
			}
		}
		log.info("[SwearFilter] Player " + playerName + " used command /" + cmdToLog + " " + totalValue);
		
	}
	
	/*
	 * Messages a player with an ERROR message
	 */
	public void sendErrorToUser(Player player, String errorMessage) {
		player.sendMessage(ChatColor.RED + errorMessage);	
	}
	
	public void sendErrorToConsole(CommandSender sender, String errorMessage) {
		sender.sendMessage("[SwearFilter] " + ChatColor.DARK_RED + errorMessage);
	}
	
	/*
	 * Respond to a player
	 */
	public void sendResponse(Player playername, String responseMessage) {
		playername.sendMessage(ChatColor.YELLOW + responseMessage);	
	}
	
	public void sendResponseToConsole(CommandSender sender, String consoleResponseMessage) {
		sender.sendMessage("[SwearFilter] " + consoleResponseMessage);
	}
	
	public void disabledMessage(CommandSender sender) {
		// Console senders get the prefix and no colour, while players get red text without the
		// prefix.
		if (!(sender instanceof Player)) {
			sender.sendMessage("[SwearFilter] This command has been disabled in the config");
		} else {
			sender.sendMessage(ChatColor.RED + "This command has been disabled in the config");
		}
	}
}
