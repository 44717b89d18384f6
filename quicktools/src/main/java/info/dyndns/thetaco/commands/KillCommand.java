/*
 * Kills a named online player by setting their health to zero, when the Commands.Kill config flag
 * is on. The console may kill anyone, but a player needs quicktools.kill. Each attempt that passes
 * those checks is recorded with logCommandUsage before its arguments are checked, and both the
 * killer and the target get a message.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class KillCommand implements CommandExecutor {

    SimpleLogger log = new SimpleLogger();
	
	private QuickTools plugin;
	
	public KillCommand(QuickTools plugin) {
		this.plugin = plugin;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("kill")) {
			
			if(!plugin.getConfig().getBoolean("Commands.Kill")) {
				log.disabledMessage(sender);
				return true;
			}
			
			if(!(sender instanceof Player)) {
				// Usage is logged before the argument check, so attempts with a missing or unknown
				// name are recorded too.
				log.logCommandUsage("console", "kill", args);
				
				if(args.length < 1) {
					log.sendErrorToConsole(sender, "This command requires at least one argument");
					return false;
				}
				else {
					Player target = null;
		            target = sender.getServer().getPlayer(args[0]);
		            if(target == null) {
		                log.sendErrorToConsole(sender, "The requested user couldn't be found");
		                return true;
		        }
		            
		            // Health of 0.0 makes the server treat the target as dead.
		            target.setHealth(0.0D);
		            
		            // The target is told that the console killed them, and the console gets its
		            // own confirmation on the next line.
		            log.sendResponse(target, "You have been killed by console");
		            log.sendResponseToConsole(sender, "You have killed " + target.getName());
		            return true;
				}
			}
			
			else {
				Player player = (Player) sender;
				
				if(player.hasPermission("quicktools.kill")) {
					// Players are logged under their own name, and only after the permission check
					// passes.
					log.logCommandUsage(player.getName(), "kill", args);
					
					if(args.length == 0) {
						log.sendErrorToUser(player, "This command requires at least one command");
						// Returning false makes Bukkit print the command's usage text.
						return false;
					}
					else {
						Player target = null;
                        target = sender.getServer().getPlayer(args[0]);
						
						if(target == null) {
							log.sendErrorToUser(player, "The requested user couldn't be found");
							return true;
						}
						
						target.setHealth(0.0D);
					
						log.sendResponse(player, "You have killed " + target.getName() + " successfully");
						log.sendResponse(target, "You have been killed by " + player.getName());
						return true;
					}
				}
				else {
					log.sendErrorToUser(player, "You don't have the required permission to run this command");
					return true;
				}
				
			}
		}
		// Reached only when the command name is not kill.
		return false;
	}

}
