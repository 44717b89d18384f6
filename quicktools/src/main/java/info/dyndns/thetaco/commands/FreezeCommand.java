/*
 * Toggles whether an online player is frozen, for console and in-game senders alike, once the
 * Commands.Freeze config switch is on. Frozen state is kept twice: as a lowercased name in the
 * shared Global.frozenPlayers collection, and through AccessPlayerConfig.setFrozen under the
 * name's original case. Each successful call reverses the current state, so running it twice on
 * one player ends where it started. Console and player paths repeat the same steps and differ only
 * in where messages go and in the permission check.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.AccessPlayerConfig;
import info.dyndns.thetaco.utils.Global;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FreezeCommand implements CommandExecutor {

	/**
	 * One logger and one player-config accessor are created per executor instance and reused
	 * across calls.
	 */
	SimpleLogger log = new SimpleLogger();
	AccessPlayerConfig config = new AccessPlayerConfig();

	private QuickTools plugin;
	public FreezeCommand(QuickTools plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// Any other command name returns false, leaving it unhandled by this executor.
		if(cmd.getName().equalsIgnoreCase("freeze")) {

			// The config switch is checked before the sender type, so disabling it blocks console
			// and players alike.
			if(!plugin.getConfig().getBoolean("Commands.Freeze")) {

				log.disabledMessage(sender);
				return true;
			} else if(!(sender instanceof Player)) {
				// Run the command from console

				if(args.length < 1) {

					// Returning false lets Bukkit show the command's usage text to the sender.
					log.sendErrorToConsole(sender, "This command requires at least 1 argument");
					return false;
				} else {
					Player target = sender.getServer().getPlayer(args[0]);

					// Ensure the player is online
					if(target == null) {
						log.sendErrorToConsole(sender, "The requested user coudln't be found");
						return true;
					} else if(target.hasPermission("quicktools.freeze.nope")) {
						// The exemption is checked before the toggle, so an exempt player already
						// on the frozen list cannot be unfrozen through this command either.
						log.sendErrorToConsole(sender, "This player cannot be frozen");
						// From here on the name is lowercased for the shared list, so "Steve" and
						// "steve" map to the single entry "steve".
						return true;
					} else if(Global.frozenPlayers.contains(target.getName().toLowerCase())) {

						// Player is frozen, so un-freeze them
						Global.frozenPlayers.remove(target.getName().toLowerCase());

						log.sendResponseToConsole(sender, "The specified player has been un-frozen");
						// Notify-Player only decides whether the message names who did it; the
						// target is told either way.
						if(plugin.getConfig().getBoolean("Freeze.Notify-Player")) {
							log.sendResponse(target, "You have been un-frozen by CONSOLE");
						} else {
							log.sendResponse(target, "You have been un-frozen");
						}

						// This takes the name in its original case, while the shared list holds
						// the lowercased form.
						config.setFrozen(target.getName(), false);
					} else {

						// Player isn't frozen, so freeze them
						Global.frozenPlayers.add(target.getName().toLowerCase());

						log.sendResponseToConsole(sender, "The specified player has been frozen");
						if(plugin.getConfig().getBoolean("Freeze.Notify-Player")) {
							log.sendResponse(target, "You have been frozen by CONSOLE");
						} else {
							log.sendResponse(target, "You have been frozen");
						}

						config.setFrozen(target.getName(), true);
					}
				}
				return true;
			} else {

				// Run the command as a player
				Player player = (Player) sender;

				// Only the player path checks quicktools.freeze; the console path skips it.
				if(player.hasPermission("quicktools.freeze")) {
					if(args.length < 1) {

						log.sendErrorToUser(player, "This command requires at least 1 argument");
						return false;
					} else {

						// Parse over the player's requested user to freeze
						Player target = sender.getServer().getPlayer(args[0]);

						// Ensure the player is online
						if(target == null) {
							log.sendErrorToUser(player, "The specified user couldn't be found");
							return true;
						} else if(target.hasPermission("quicktools.freeze.nope")) {
							log.sendErrorToUser(player, "This playe cannot be frozen");
							return true;
						} else if(Global.frozenPlayers.contains(target.getName().toLowerCase())) {

							// The player is currently frozen and needs to be un-frozen
							Global.frozenPlayers.remove(target.getName().toLowerCase());

							log.sendResponse(player, "The specified player has been unfrozen");
							if(plugin.getConfig().getBoolean("Freeze.Notify-Player")) {
								log.sendResponse(target, "You have been un-frozen by " + player.getName());
							} else {
								log.sendResponse(target, "You have been un-frozen");
							}

							config.setFrozen(target.getName(), false);
						} else {

							// The player is not frozen and needs to be frozen
							Global.frozenPlayers.add(target.getName().toLowerCase());

							log.sendResponse(player, "The specified player has been frozen");
							if(plugin.getConfig().getBoolean("Freeze.Notify-Player")) {
								log.sendResponse(target, "You have been frozen by " + player.getName());
							} else {
								log.sendResponse(target, "You have been frozen");
							}

							config.setFrozen(target.getName(), true);
						}
					}
				} else {

					// Player doesn't have permission to freeze
					log.sendErrorToUser(player, "You don't have the required permissions to run this command");
				}
				// True is returned even when permission is denied, so Bukkit adds no usage text
				// after the error.
				return true;
			}
		} else {
			return false;
		}
	}

}
