/*
 * Handles the tempban command, which records a timed ban for a player through AccessPlayerConfig
 * and kicks the player if they are online. Console and player callers run the same steps, and the
 * player path also needs the tempban permission. The arguments are a name, a whole number and a
 * unit of m, h or d, checked in that order before doTheMath turns them into an expiry time. An
 * offline name is resolved through the server's offline player lookup, with the player-file check
 * used when that player has never played here.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.AccessPlayerConfig;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TempBanCommand implements CommandExecutor {
	SimpleLogger log = new SimpleLogger();
	AccessPlayerConfig wFile = new AccessPlayerConfig();
	private QuickTools plugin;
	public TempBanCommand(QuickTools plugin)
	{
		this.plugin = plugin;
	} 
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("tempban")) {
			if (plugin.getConfig().getBoolean("Commands.Tempban")) {
				if (!(sender instanceof Player)) {
					if (args.length >= 3) {
						Player target = sender.getServer().getPlayer(args[0]);
						// The unit is checked before the number, so "tempban Bob x y" reports the
						// bad unit rather than the bad number. Units match regardless of case, so
						// M works like m.
						if (args[2].equalsIgnoreCase("m") || args[2].equalsIgnoreCase("d") || args[2].equalsIgnoreCase("h")) {
							try {
								// The parsed value is thrown away: this only rejects text that is
								// not an int, such as 1.5 or 10m, before doTheMath parses it again
								// as a long.
								Integer.parseInt(args[1]);
							} catch (Exception e) {
								log.sendErrorToConsole(sender, "Improper time input");
								return true;
							}
							if (target == null) {
								OfflinePlayer offlineTarget = sender.getServer().getOfflinePlayer(args[0]);
								// When the lookup gives a player who has played here, the ban is
								// stored under the name it reports, and no player-file check is made
								// on this branch.
								if (offlineTarget.hasPlayedBefore()) {
									log.sendResponseToConsole(sender, "Player " + offlineTarget.getName() + " has been temporarily banned");
									doTheMath(offlineTarget.getName(), args[1], args[2], false, null);
									return true;
								} else {
									// We need to check if there is an acctual player file for the player
									if (wFile.hasPlayerFile(args[0])) {
										log.sendResponseToConsole(sender, "Player " + args[0] + " has been temporarily banned");
										doTheMath(args[0], args[1], args[2], false, null);
									} else {
										// Could not find OfflinePlayer and could not find Player file
										log.sendErrorToConsole(sender, "This player doesn't have a config");
										return true;
									}
									return true;
								}
							} else {
								log.sendResponseToConsole(sender, "Player " + args[0] + " has been temporarily banned");
								// An online target is banned under its own name and passed along
								// so doTheMath can kick it right away.
								doTheMath(target.getName(), args[1], args[2], true, target);
								return true;
							}
						} else {
							log.sendErrorToConsole(sender, "Improper date inputed");
							log.sendResponseToConsole(sender, "Accepted input: m, h and, d");
							return true;
						}
					} else {
						log.sendErrorToConsole(sender, "This command requires at least 3 arguments");
						// Returning false makes Bukkit show the command's usage text after the
						// error.
						return false;
					}
				} else {
					// Hello player
					Player player = (Player) sender;
					// Only players need this permission; the console branch above has no
					// permission check.
					if (player.hasPermission("quicktools.tempban")) {
						if (args.length >= 3) {
							Player target = sender.getServer().getPlayer(args[0]);
							if (args[2].equalsIgnoreCase("m") || args[2].equalsIgnoreCase("d") || args[2].equalsIgnoreCase("h")) {
								try {
									Integer.parseInt(args[1]);
								} catch (Exception e) {
									log.sendErrorToConsole(sender, "Improper time input");
									return true;
								}
								if (target == null) {
									OfflinePlayer offlineTarget = sender.getServer().getOfflinePlayer(args[0]);
									// Same resolution order as the console path: online player
									// first, then offline lookup, then the player file.
									if (offlineTarget.hasPlayedBefore()) {
										log.sendResponse(player, "Player " + offlineTarget.getName() + " has been temporarily banned");
										doTheMath(offlineTarget.getName(), args[1], args[2], false, null);
										return true;
									} else {
										// We need to check if there is an acctual player file for the player
										if (wFile.hasPlayerFile(args[0])) {
											log.sendResponse(player, "Player " + args[0] + " has been temporarily banned");
											doTheMath(args[0], args[1], args[2], false, null);
										} else {
											// Could not find OfflinePlayer and could not find Player file
											log.sendErrorToUser(player, "This player doesn't have a config");
											return true;
										}
										return true;
									}
								} else {
									log.sendResponse(player, "Player " + args[0] + " has been temporarily banned");
									doTheMath(target.getName(), args[1], args[2], true, target);
									return true;
								}
							} else {
								log.sendErrorToUser(player, "Improper date inputed");
								log.sendResponse(player, "Accepted input: m, h and, d");
								return true;
							}
						} else {
							log.sendErrorToUser(player, "This command requires at least 3 arguments");
							return false;
						}
					} else {
						log.sendErrorToUser(player, "You don't have the required permissions to runt his command");
						return true;
					}
				}
			}
			// Reached only when the command name matched but Commands.Tempban is false.
			log.disabledMessage(sender);
			return true;
		}
		return false;
	}
	/**
	 * Converts the amount into milliseconds for the unit, adds the current time to get an absolute
	 * expiry and saves it with setTempBanned. It kicks onlinePlayer only when isOnlinePlayer is
	 * true, so onlinePlayer may be null otherwise. For example, 2 with h gives 2 * 3600000 =
	 * 7200000 ms past now. A unit other than m, d or h leaves the file untouched.
	 */
	public void doTheMath(String player, String timeToAdd, String method, boolean isOnlinePlayer, Player onlinePlayer) {
		if (method.equalsIgnoreCase("m")) {
			// Minutes
			Long timeLong = Long.parseLong(timeToAdd);
			// 60000 ms per minute, so 30 m is 1800000 ms before the current time is added.
			Long timeToMultiply = (60000L * timeLong);
			timeToMultiply = (timeToMultiply + System.currentTimeMillis());
			wFile.setTempBanned(player, true, timeToMultiply);
			if (isOnlinePlayer) {
				// The kick message repeats the amount exactly as typed, with the unit word
				// matching the branch.
				onlinePlayer.kickPlayer("You have been temp banned for " + timeToAdd + " minute(s)");
			}
		} else if (method.equalsIgnoreCase("d")) {
			// Days
			Long timeLong = Long.parseLong(timeToAdd);
			// 86400000 ms per day, so 3 d is 259200000 ms before the current time is added.
			Long timeToMultiply = (86400000L * timeLong);
			timeToMultiply = (timeToMultiply + System.currentTimeMillis());
			wFile.setTempBanned(player, true, timeToMultiply);
			if (isOnlinePlayer) {
				onlinePlayer.kickPlayer("You have been temp banned for " + timeToAdd + " day(s)");
			}
		} else if (method.equalsIgnoreCase("h")) {
			// Hours
			Long timeLong = Long.parseLong(timeToAdd);
			// 3600000 ms per hour, so 5 h is 18000000 ms before the current time is added.
			Long timeToMultiply = (3600000L * timeLong);
			timeToMultiply = (timeToMultiply + System.currentTimeMillis());
			wFile.setTempBanned(player, true, timeToMultiply);
			if (isOnlinePlayer) {
				onlinePlayer.kickPlayer("You have been temp banned for " + timeToAdd + " hour(s)");
			}
		}
	}
}
