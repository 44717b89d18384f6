/*
 * Launches a player upward by replacing the Y component of their velocity with a given amount. The
 * console must name a target and an amount; a player can rocket themselves with one argument or,
 * with an extra permission, another player with two. Every path first depends on a config switch,
 * and Rocket.Tell-Target decides whether the message names who did it.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class RocketCommand implements CommandExecutor {
	private QuickTools plugin;
	public RocketCommand(QuickTools plugin) {
        this.plugin = plugin;
	}
	SimpleLogger log = new SimpleLogger();
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!plugin.getConfig().getBoolean("Commands.Rocket")) {
			log.disabledMessage(sender);
			return true;
		}else{
			if(cmd.getName().equalsIgnoreCase("rocket")) {
				if(!(sender instanceof Player)){
					// From the console the order is name first, then amount, e.g. "rocket Steve
					// 3".
					if(args.length < 2) {
						log.sendErrorToConsole(sender, "You must at least have 2 arguments to run this command from the console");
						return true;
					}else{
						Double launchAmount = null;
						try {
							launchAmount = Double.parseDouble(args[1].toString());
							// Values above 5.0 are refused before any player lookup happens.
							if(launchAmount > 5.0) {
								log.sendErrorToConsole(sender, "Invalid input. Launch amount can only be 1-5");
								return true;
							}
						}catch(Exception e) {
							return true;
						}
						Player target = sender.getServer().getPlayer(args[0]);
						if(target!=null) {
							// Only Y is overwritten, so the target keeps its current horizontal
							// motion; e.g. velocity (0.2, 0, 0.1) with amount 3 becomes (0.2, 3,
							// 0.1).
							Vector vel = target.getVelocity();
							vel.setY(launchAmount);
							target.setVelocity(vel);
							if(plugin.getConfig().getBoolean("Rocket.Tell-Target")) {
								log.sendResponse(target, "You have been rocketed by Console");
							}else{
								log.sendResponse(target, "You have been rocketed");
							}
							return true;
						}else{
							log.sendErrorToConsole(sender, "The requested user couldn't be found");
							return true;
						}
					}
				}else{
					Player player = (Player)sender;
					if(!player.hasPermission("quicktools.rocket")) {
						log.sendErrorToUser(player, "You don't have the required permissions to run this command");
						return true;
					}else{
						// With one argument, it is the launch amount and the sender rockets
						// themselves.
						if(args.length == 1) {
							Vector vel = player.getVelocity();
							try {
								Double setYLoc = Double.parseDouble(args[0].toString());
								if(setYLoc > 5.0) {
									log.sendErrorToUser(player, "Invalid input. Launch amount can only be 1-5");
									return true;
								}else{
									vel.setY(setYLoc);
									player.setVelocity(vel);
									if(plugin.getConfig().getBoolean("Rocket.Tell-Target")) {
										log.sendResponse(player, "You have been rocketed by yourself");
									}else{
										log.sendResponse(player, "You have been rocketed");
									}
									return true;
								}
							}catch(Exception e) {
								log.sendErrorToUser(player, "Invalid input");
								return true;
							}
						}else{
						// From a player the order is amount first, then name, e.g. "rocket 3
						// Steve", the reverse of the console form.
						if(args.length > 1) {
							if(!player.hasPermission("quicktools.rocket.other")) {
								log.sendErrorToUser(player, "You don't have the required permissions to rocket another player");
								return true;
							}else{
									if(args[0] != null && args[1] != null) {
										try {
											// The lookup comes before parsing, so an unknown name
											// reports not found even when the amount is also bad.
											Player target = player.getServer().getPlayer(args[1].toString());
											if(target!=null) {
												Vector vel = target.getVelocity();
												Double setYLoc = Double.parseDouble(args[0].toString());
												if(setYLoc > 5.0) {
													log.sendErrorToUser(player, "Invalid input. Launch amount can only be 1-5");
													return true;
												}else{
													vel.setY(setYLoc);
													target.setVelocity(vel);
													if(plugin.getConfig().getBoolean("Rocket.Tell-Target")) {
														log.sendResponse(target, "You have been rocketed by " + player.getDisplayName());
													}else{
														log.sendResponse(target, "You have been rocketed");
													}
													return true;
												}
											}else{
												log.sendErrorToUser(player, "The requested user couldn't be found");
												return true;
											}
										}catch(Exception e) {
											log.sendErrorToUser(player, "Invalid input");
											return true;
										}
									}else{
										log.sendErrorToUser(player, "Invalid input");
										return true;
									}
								}
							}else{
								// Reached only with zero arguments; returning false makes Bukkit
								// show the usage text.
								log.sendErrorToUser(player, "Invalid input");
								return false;
							}
						}
					}
				}
			}
		}
		return false;
	}
}
