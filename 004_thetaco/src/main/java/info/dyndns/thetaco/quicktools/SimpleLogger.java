package info.dyndns.thetaco.quicktools;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class SimpleLogger extends JavaPlugin {
	
	/**
	 * All output goes to the shared "Minecraft" logger, so every line carries a "[QuickTools] "
	 * prefix to mark its source.
	 */
	Logger log = Logger.getLogger("Minecraft");
	
	public void simpleLog(String simpleMessage) {
		log.info("[QuickTools] " + simpleMessage);
	}
	
	public void logCommandUsage(String playerName, String cmdToLog, String[] args) {
		String totalValue = "";
		if(args.length >= 1) {
			for(String value : args) {
				// Every argument is followed by one space, so the logged line ends in a trailing
				// space; with args {"a","b"} the tail is "a b ".
				totalValue = totalValue + value + " ";
			}
		}
		log.info("[QuickTools] " + "Player " + playerName + " used command /" + cmdToLog + " " + totalValue);
	}
	
	public void sendErrorToUser(Player player, String errorMessage) {
		player.sendMessage(ChatColor.DARK_RED + errorMessage);
	}
	
	public void sendErrorToConsole(CommandSender sender, String errorMessage) {
		sender.sendMessage("[QuickTools] " + ChatColor.DARK_RED + errorMessage);
	}
	
	public void sendResponse(Player playername, String responseMessage) {
		playername.sendMessage(ChatColor.YELLOW + responseMessage);
	}
	
	public void sendResponseToConsole(CommandSender sender, String consoleResponseMessage) {
		sender.sendMessage("[QuickTools] " + consoleResponseMessage);
	}
	
	public void disabledMessage(CommandSender sender) { 
		// Console senders get the text prefix, while players get red chat color instead.
		if(!(sender instanceof Player)) {
			sender.sendMessage("[QuickTools] " + "This command has been disabled in the config");
		} else {
			sender.sendMessage(ChatColor.RED + "This command has been disabled in the config");
		}
	}

}
