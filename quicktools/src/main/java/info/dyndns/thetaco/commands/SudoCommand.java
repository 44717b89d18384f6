/*
 * Handles the sudo command, which makes a named online player run a command as if they had typed
 * it. Players need the sudo permission, while the console may always use it. Both paths join the
 * second and later arguments into one command line and refuse targets holding
 * quicktools.sudo.nope. They optionally tell the target through Sudo.Inform-User and report
 * success to the caller.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SudoCommand implements CommandExecutor {
	SimpleLogger log = new SimpleLogger();
	private QuickTools plugin;
	public SudoCommand(QuickTools plugin) {
		this.plugin = plugin;
	}
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (plugin.getConfig().getBoolean("Commands.Sudo")) {
			if (cmd.getName().equalsIgnoreCase("sudo")) {
				if (sender instanceof Player) {
					Player player = (Player)sender;
					if (player.hasPermission("quicktools.sudo")) {
						if (args.length >= 2) {
							Player target = sender.getServer().getPlayer(args[0]);
							if (target != null) {
								// A caller holding quicktools.sudo.override can still force an
								// exempt target; the console path has no such override.
								if (target.hasPermission("quicktools.sudo.nope") && !player.hasPermission("quicktools.sudo.override")) {
									log.sendErrorToConsole(player, "This user cannot be sudoed!");
									return true;
								} else {
								// Arguments after the target are joined with a trailing space
								// each, so "sudo Bob say hi there" gives "say hi there " for Bob
								// to perform, with no leading slash.
								String commandToSudo = args[1] + " ";
								if (args.length > 2) {
									for (int counter = 2; counter < args.length; counter++) {
										commandToSudo = commandToSudo + args[counter] + " ";
									}
								}
								if (plugin.getConfig().getBoolean("Sudo.Inform-User")) {
									// The notice names only the first word of the command,
									// args[1], not its later arguments.
									log.sendResponse(target, "You have been forced to run the command /" + args[1]);
								}
								target.performCommand(commandToSudo);
								log.sendResponse(player, "Player " + target.getName() + " has been successfully sudoed");
								return true;
								}
							} else {
								log.sendErrorToUser(player, "The requested player cannot be found");
								return true;
							}
						} else {
							// Returning false after the error lets Bukkit also show the command's
							// usage text.
							log.sendErrorToUser(player, "This command requires 2 arguments");
							return false;
						}
					} else {
						log.sendErrorToUser(player, "You don't have the required permissions to run this command");
						return true;
					}
				} else {
					// Console usage
					log.logCommandUsage("console", "sudo", args);
					if (args.length >= 2) {
						Player target = sender.getServer().getPlayer(args[0]);
						if (target != null) {
							String commandToSudo = args[1] + " ";
							if (args.length > 2) {
								for (int counter = 2; counter < args.length; counter++) {
									commandToSudo = commandToSudo + args[counter] + " ";
								}
							}
							// Here the exemption check runs after the command line is built, and
							// no caller can override it.
							if (target.hasPermission("quicktools.sudo.nope")) {
								log.sendErrorToConsole(sender, "This user cannot be sudoed!");
								return true;
							}
							// Unlike the player path, the console path performs the command first
							// and informs the target afterwards.
							target.performCommand(commandToSudo);
							if (plugin.getConfig().getBoolean("Sudo.Inform-User")) {
								log.sendResponse(target, "You have been forced to run the command /" + args[1]);
							}
							log.sendResponseToConsole(sender, "Player " + target.getName() + " has been successfully sudoed");
							return true;
						} else {
							log.sendErrorToConsole(sender, "The specified player couldn't be found");
							return true;
						}
					} else {
						log.sendErrorToConsole(sender, "This command requires 2 arguments");
						return false;
					}
				}
			}
			// False is returned when the command is enabled but its name is not sudo.
			return false;
		}
		// This will handle both console and player usages
		log.disabledMessage(sender);
		return true;
	}
}
