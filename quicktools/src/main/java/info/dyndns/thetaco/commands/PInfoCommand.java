/*
 * Shows a report about an online player for the pinfo command, gated by the Commands.Pinfo config
 * flag. Console senders and players with quicktools.pinfo follow the same steps. The code looks up
 * the player named in the first argument and reads block coordinates, yaw, pitch, world, network
 * address and game mode. It then sends a fixed series of coloured lines to the sender. Only the
 * console path records the call through logCommandUsage, and the two report builders differ only
 * in the colour of the world name on the Location line.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PInfoCommand implements CommandExecutor {

	SimpleLogger log = new SimpleLogger();
	private QuickTools plugin;
	
	public PInfoCommand(QuickTools plugin) {
		this.plugin = plugin;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("pinfo")) {
			if (!plugin.getConfig().getBoolean("Commands.Pinfo")){
				log.disabledMessage(sender);
				return true;
			}
			
			if (!(sender instanceof Player)){
				// Usage is logged before the argument check, so even a call that then fails for
				// missing arguments is recorded under the name console.
				log.logCommandUsage("console", cmd.getName(), args);
				if (args.length < 1){
					log.sendErrorToConsole(sender, "This command requires one argument");
					return false;
				}else{
					Player target = sender.getServer().getPlayer(args[0]);
					
					if (target == null){
						log.sendErrorToConsole(sender, "The requested player couldn't be found");
						return true;
					}else{
						// Block coordinates are the integer block the player stands in, so X 12.7
						// shows as 12 and X -0.3 as -1, while yaw and pitch keep their float form.
						String xLoc = Integer.toString(target.getLocation().getBlockX());
						String yLoc = Integer.toString(target.getLocation().getBlockY());
						String zLoc = Integer.toString(target.getLocation().getBlockZ());
						String yaw = Float.toString(target.getLocation().getYaw());
						String pitch = Float.toString(target.getLocation().getPitch());
						String world = target.getWorld().getName();
						String pGamemode = null;
						
						// Only survival, creative and adventure get a label; any other mode is
						// shown as n/a, so pGamemode is always set before the report is sent.
						if (target.getGameMode() == GameMode.SURVIVAL){
							pGamemode = "SURVIVAL";
						}else if (target.getGameMode() == GameMode.CREATIVE){
							pGamemode = "CREATIVE";
						}else if (target.getGameMode() == GameMode.ADVENTURE){
							pGamemode = "ADVENTURE";
						}else{
							pGamemode = "n/a";
						}
						
						sender.sendMessage(ChatColor.YELLOW + target.getName() + "'s info:");
						sender.sendMessage(ChatColor.BLUE + "Base-Username: " + ChatColor.WHITE + target.getName());
						sender.sendMessage(ChatColor.BLUE + "Display-Name: " + ChatColor.WHITE + target.getDisplayName());
						// Each coordinate value is yellow and each label white; the
						// Simple-Location line below repeats the same values as one plain tuple,
						// e.g. (world,12,64,-3).
						sender.sendMessage(ChatColor.BLUE + "Location: " + ChatColor.WHITE + "World: " + world + ChatColor.WHITE + " X:" + ChatColor.YELLOW + xLoc + ChatColor.WHITE + " Y:" + ChatColor.YELLOW + yLoc + ChatColor.WHITE + " Z:" + ChatColor.YELLOW + zLoc);
						sender.sendMessage(ChatColor.BLUE + "Simple-Location: " + ChatColor.WHITE + "(" +world + "," + xLoc + "," + yLoc + "," + zLoc +")");
						sender.sendMessage(ChatColor.BLUE + "Pitch: " + ChatColor.WHITE + pitch);
						sender.sendMessage(ChatColor.BLUE + "Yaw: " + ChatColor.WHITE + yaw);
						sender.sendMessage(ChatColor.BLUE + "IP-Adress: " + ChatColor.YELLOW + target.getAddress().getAddress().getHostAddress());
						sender.sendMessage(ChatColor.BLUE + "Gamemode: " + ChatColor.WHITE + pGamemode);
						return true;
					}
				}
			}else{
				Player player = (Player) sender;
				
				if (!player.hasPermission("quicktools.pinfo")){
					log.sendErrorToUser(player, "You don't have the required permission to run this command");
					return true;
				}else{
					// A permitted player with no argument gets an error and, because false is
					// returned, the usage message as well.
					if (args.length < 1){
						log.sendErrorToUser(player, "This command requires at least 1 argument");
						return false;
					}else{
						Player target = sender.getServer().getPlayer(args[0]);
						
						if (target == null){
							log.sendErrorToConsole(sender, "The requested player couldn't be found");
							return true;
						}else{
							String xLoc = Integer.toString(target.getLocation().getBlockX());
							String yLoc = Integer.toString(target.getLocation().getBlockY());
							String zLoc = Integer.toString(target.getLocation().getBlockZ());
							String yaw = Float.toString(target.getLocation().getYaw());
							String pitch = Float.toString(target.getLocation().getPitch());
							String world = target.getWorld().getName();
							String pGamemode = null;
							
							if (target.getGameMode() == GameMode.SURVIVAL){
								pGamemode = "SURVIVAL";
							}else if (target.getGameMode() == GameMode.CREATIVE){
								pGamemode = "CREATIVE";
							}else if (target.getGameMode() == GameMode.ADVENTURE){
								pGamemode = "ADVENTURE";
							}else{
								pGamemode = "n/a";
							}
							
							sender.sendMessage(ChatColor.YELLOW + target.getName() + "'s info:");
							sender.sendMessage(ChatColor.BLUE + "Base-Username: " + ChatColor.WHITE + target.getName());
							sender.sendMessage(ChatColor.BLUE + "Display-Name: " + ChatColor.WHITE + target.getDisplayName());
							// Unlike the console report, the world name here is wrapped in yellow
							// before the white coordinate labels.
							sender.sendMessage(ChatColor.BLUE + "Location: " + ChatColor.WHITE + "World: " + ChatColor.YELLOW +  world + ChatColor.WHITE + " X:" + ChatColor.YELLOW + xLoc + ChatColor.WHITE + " Y:" + ChatColor.YELLOW + yLoc + ChatColor.WHITE + " Z:" + ChatColor.YELLOW + zLoc);
							sender.sendMessage(ChatColor.BLUE + "Simple-Location: " + ChatColor.WHITE + "(" +world + "," + xLoc + "," + yLoc + "," + zLoc +")");
							sender.sendMessage(ChatColor.BLUE + "Pitch: " + ChatColor.WHITE + pitch);
							sender.sendMessage(ChatColor.BLUE + "Yaw: " + ChatColor.WHITE + yaw);
							sender.sendMessage(ChatColor.BLUE + "IP-Adress: " + ChatColor.YELLOW + target.getAddress().getAddress().getHostAddress());
							sender.sendMessage(ChatColor.BLUE + "Gamemode: " + ChatColor.WHITE + pGamemode);
							return true;
						}
					}
				}
			}
		}
		// Only reached when the command name is not pinfo; false tells Bukkit the command was not
		// handled.
		return false;
	}

}
