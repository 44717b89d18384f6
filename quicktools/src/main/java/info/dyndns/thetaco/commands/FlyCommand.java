/*
 * Toggles whether a player may fly by setting allowFlight to the opposite of its current value,
 * then messages both sides. The console must name an online target. A player with quicktools.fly
 * toggles their own flight with no argument, and naming a player needs quicktools.fly.other. The
 * two permissions are checked separately, so a player holding only quicktools.fly.other can still
 * toggle someone else. Every handled path returns true except a console call with no argument,
 * which returns false so the usage text is shown.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FlyCommand implements CommandExecutor {

	SimpleLogger log = new SimpleLogger();

	private QuickTools plugin;

	public FlyCommand(QuickTools plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (cmd.getName().equalsIgnoreCase("fly")) {

			if (!(plugin.getConfig().getBoolean("Commands.Fly"))) {
				log.disabledMessage(sender);
				return true;
			}

			if (!(sender instanceof Player)) {
				if (args.length < 1) {
					// Usage is logged on both console branches, so even a call rejected for a
					// missing argument leaves a log line.
					log.logCommandUsage("console", "fly", args);
					log.sendErrorToConsole(
							sender,
							"You must have one argument to run this command from console");
					return false;
				}
				log.logCommandUsage("console", "fly", args);
				Player t_target = sender.getServer().getPlayer(args[0]);
				if (t_target == null) {
					log.sendErrorToConsole(sender,
							"The specified user could not be found");
					return true;
				}

				// The current flag decides the direction: true is switched off and false is
				// switched on.
				if (t_target.getAllowFlight()) {
					log.sendResponse(t_target,
							"Your flight has been disabled by console");
					log.sendResponseToConsole(sender, "You have disabled "
							+ t_target.getName() + "'s flight");
					t_target.setAllowFlight(false);
					return true;
				} else {
					log.sendResponse(t_target,
							"Your flight has been enabled by console");
					log.sendResponseToConsole(sender, "You have enabled "
							+ t_target.getName() + "'s flight");
					t_target.setAllowFlight(true);
					return true;
				}
			}

			Player player = (Player) sender;

			// sender and player are the same object here, so this checks the calling player's
			// permission.
			if (sender.hasPermission("quicktools.fly")) {
				log.logCommandUsage(player.getName(), "fly", args);

				// With an argument this block is skipped and the other-player branch below handles
				// the call.
				if (args.length == 0) {
					if (player.getAllowFlight()) {
						player.setAllowFlight(false);
						log.sendResponse(player, "Your flight has been disabled");
						return true;
					}

					else {
						player.setAllowFlight(true);
						log.sendResponse(player, "Your flight has been enabled");
						return true;
					}
				}
			} else {
				// Coloured directly with ChatColor instead of going through SimpleLogger;
				// execution continues to the argument check below.
				player.sendMessage(ChatColor.DARK_RED
						+ "You do not have the requiried permissions to run this command");
			}

			// Reached with arguments whether or not the base permission passed; only
			// quicktools.fly.other gates this branch.
			if (args.length >= 1) {
				if (sender.hasPermission("quicktools.fly.other")) {
					Player t_target = sender.getServer().getPlayer(args[0]);
					if (t_target == null) {
						log.sendErrorToUser(player,
								"The specified player is not online");
						return true;
					}

					// Same toggle as the self case, but both the sender and the target are
					// messaged, naming each other.
					if (t_target.getAllowFlight()) {
						t_target.setAllowFlight(false);
						log.sendResponse(player, "You have disabled "
								+ t_target.getName() + "'s flight");
						log.sendResponse(t_target, "Your flight has been disabled by "
								+ player.getName());
						return true;
					} else {
						t_target.setAllowFlight(true);
						log.sendResponse(player, "You have enabled "
								+ t_target.getName() + "'s flight");
						log.sendResponse(t_target, "Your flight has been enabled by "
								+ player.getName());
						return true;
					}
				}
				// Sent when quicktools.fly.other is missing; the method then returns true so no
				// usage text follows.
				sender.sendMessage(ChatColor.DARK_RED
						+ "You do not have the requiried permissions to set the flymode of someone else");
			}
			return true;
		}
		return false;
	}

}
