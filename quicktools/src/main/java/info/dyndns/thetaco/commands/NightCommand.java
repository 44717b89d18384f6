/*
 * Sets world time to the tick value 14000 for the night command, on the sender's world, a named
 * world, or every loaded world. The console has no world of its own, so with no argument it uses
 * the first world in the server's list, while a player's bare command uses their current world.
 * Players need quicktools.night, plus quicktools.night.other to target another world or all. The
 * argument all, in any case, loops over every world; any other single argument is looked up as a
 * world name.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class NightCommand implements CommandExecutor {

	SimpleLogger log = new SimpleLogger();
	private QuickTools plugin;
	
	public NightCommand(QuickTools plugin) {
		this.plugin = plugin;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("night")) {
			// The command is refused only when the key exists and is false; an absent
			// Commands.Night key leaves it enabled.
			if (!plugin.getConfig().getBoolean("Commands.Night") && plugin.getConfig().contains("Commands.Night")){
				log.disabledMessage(sender);
				return true;
			}
			
			if (!(sender instanceof Player)){
				if (args.length == 0){
					sender.getServer().getWorlds().get(0).setTime(14000L);
					log.sendResponseToConsole(sender, "Time set to Night in world: " + sender.getServer().getWorlds().get(0).getName());
					return true;
				}else{
					// Two or more arguments get the same not-found reply and then fall through to
					// the final return true.
					if (args.length > 1){
						log.sendResponseToConsole(sender, "That world does not exist!");
					}else{
						if (args[0].equalsIgnoreCase("all")){
							for (int i = 0; i < sender.getServer().getWorlds().size(); i++){
								sender.getServer().getWorlds().get(i).setTime(14000L);
								log.sendResponseToConsole(sender, "Time set to Night in world:" + sender.getServer().getWorlds().get(i).getName());
							}
							log.sendResponseToConsole(sender, "Time set to Night in all worlds");
							return true;
						}else{
							World world = sender.getServer().getWorld(args[0]);
							// An unknown name makes getWorld return null, which the contains check
							// rejects before setTime is ever called.
							if (sender.getServer().getWorlds().contains(world)){
								world.setTime(14000L);
								log.sendResponseToConsole(sender, "Time set to Night in world: " + world.getName());
								return true;
							}
							log.sendResponseToConsole(sender, "That world does not exist!");
						}
					}
				}
			}else{
				Player player = (Player) sender;
				
				if (!player.hasPermission("quicktools.night")){
					log.sendErrorToUser(player, "You don't have the required permissions to run this command");
					return true;
				}else{
					if (args.length == 0){
						player.getWorld().setTime(14000L);
						log.sendResponse(player, "Time set to Night in world: " + player.getWorld().getName());
						return true;
					}else{
						if (args.length > 1){
							// Returning false here makes Bukkit show the command's usage message
							// instead of a custom error.
							return false;
						}else{
							if (!player.hasPermission("quicktools.night.other")){
								log.sendErrorToUser(player, "You don't have the required permissions to set another world's time to Night");
								return true;
							}else{
								if (args[0].equalsIgnoreCase("all")){
									for (int i = 0; i < sender.getServer().getWorlds().size(); i++){
										sender.getServer().getWorlds().get(i).setTime(14000L);
									}
									log.sendResponse(player, "Time set to Night in all worlds");
									return true;
								}else{
									World world = sender.getServer().getWorld(args[0]);
									if (sender.getServer().getWorlds().contains(world)){
										world.setTime(14000L);
										log.sendResponse(player, "Time set to Night in world: " + world.getName());
										return true;
									}else{
										log.sendErrorToUser(player, "That world does not exist!");
										return true;
									}
								}
							}
						}
					}
				}
			}
		}
		return true;
	}

}
