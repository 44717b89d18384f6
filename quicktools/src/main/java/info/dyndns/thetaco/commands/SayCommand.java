/*
 * Broadcasts the command's arguments to every online player behind a prefix. Console and players
 * follow the same steps, except that players need the quicktools.say permission; getHeader
 * supplies the prefix from Settings.Server-Chat or a fixed default.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SayCommand implements CommandExecutor {
	private QuickTools plugin;
	public SayCommand(QuickTools plugin) {
        this.plugin = plugin;
	}
	SimpleLogger log = new SimpleLogger();
	/**
	 * Written by every getHeader call and read back as its result, so it always holds the last
	 * broadcast text.
	 */
	String overallMessage;
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("say")) {
			if(!plugin.getConfig().getBoolean("Commands.Say")) {
				log.disabledMessage(sender);
				return true;
			}else{
				if(!(sender instanceof Player)) {
					String sayMessage = "";
					if(args.length < 1) {
						log.sendErrorToConsole(sender, "This command requires at least one argument");
						return false;
					}
					// Each word gets a trailing space, so ["hi","all"] becomes "hi all " with the
					// final space kept.
					for(int i = 0; i < args.length; i++) {
						sayMessage += args[i] + " ";
					}
					sender.getServer().broadcastMessage(getHeader(sayMessage));
					sayMessage = null;
					return true;
				}else{
					Player player = (Player)sender;
					if(!player.hasPermission("quicktools.say")) {
						log.sendErrorToUser(player, "You don't have the required permissions to run this command");
						return true;
					}else{
						String sayMessage = "";
						if(args.length < 1) {
							log.sendErrorToConsole(sender, "This command requires at least one argument");
							return false;
						}
						for(int i = 0; i < args.length; i++) {
							sayMessage += args[i] + " ";
						}
						sender.getServer().broadcastMessage(getHeader(sayMessage));
						sayMessage = null;
						return true;
					}
				}
			}
		}
		return false;
	}
	/**
	 * Uses the configured prefix with & color codes translated, e.g. "&6[Srv]" gets the gold color
	 * code; a null or empty setting falls back to a dark purple "[Server]".
	 */
	public String getHeader(String message) {
		//Beginning Chat Format Here
		String configSetMessage = plugin.getConfig().getString("Settings.Server-Chat");
		if(configSetMessage!=null && !configSetMessage.equalsIgnoreCase("")) {
			overallMessage = ChatColor.translateAlternateColorCodes('&', configSetMessage) + " " + message;
		}else{
			overallMessage = ChatColor.DARK_PURPLE + "[Server]" + " " + message;
		}
		return overallMessage;
	}
}
