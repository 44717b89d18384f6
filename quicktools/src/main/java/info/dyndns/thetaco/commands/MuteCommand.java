/*
 * Toggles whether an online player is in the shared Global.mutedPlayers collection: a player
 * already present is removed and reported unmuted, otherwise the player is added and reported
 * muted. Operators and holders of quicktools.mute.nope are protected from in-game senders. The
 * console can override that protection when Mute.Allow-Console-Mute-Anyone is set. Only the
 * in-game path also writes a flag through AccessPlayerConfig.setMuted, and the Commands.Mute
 * switch gates both paths.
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

public class MuteCommand implements CommandExecutor {

	SimpleLogger log = new SimpleLogger();

	private QuickTools plugin;

	public MuteCommand(QuickTools plugin) {
		this.plugin = plugin;
	}

	/**
	 * Used only by the player branch; toggles from the console change Global.mutedPlayers alone.
	 */
	AccessPlayerConfig wFile = new AccessPlayerConfig();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (cmd.getName().equalsIgnoreCase("mute")) {
			if(!plugin.getConfig().getBoolean("Commands.Mute"))
			{
				log.disabledMessage(sender);
				return true;
			}
			
			if (!(sender instanceof Player)) {
				if (args.length < 1) {
					log.sendErrorToConsole(sender,
							"This command requires 1 argument when being ran from the console");
					return false;
				}
				Player target = sender.getServer().getPlayer(args[0]);

				if (target == null) {
					log.sendErrorToConsole(sender,
							"The requested user couldn't be found");
					return true;
				}

				// With the override set to false an operator target is refused; with it true the
				// same operator is toggled like anyone else.
				if ((target.isOp()
						|| target.hasPermission("quicktools.mute.nope"))
						&& !plugin.getConfig().getBoolean(
								"Mute.Allow-Console-Mute-Anyone")) {
					log.sendErrorToConsole(sender, "This player cannot be muted");
					return true;
				}

				// Membership is tested on the online Player object, so the same call mutes or
				// unmutes depending on the current state.
				if (Global.mutedPlayers.contains(target)) {
					Global.mutedPlayers.remove(target);
					log.sendResponseToConsole(sender, target.getName()
							+ " has been unmuted");
					return true;
				} else {
					Global.mutedPlayers.add(target);
					log.sendResponseToConsole(sender, target.getName() + " has been muted");
					return true;
				}

			}

			Player player = (Player) sender;

			if (!player.hasPermission("quicktools.mute")) {
				log.sendErrorToUser(player,
						"You don't have the required permissions to run this command");
				return true;
			}

			if (args.length < 1) {
				log.sendErrorToUser(player,
						"This command requires at least 1 argument");
				return false;
			}

			Player target = sender.getServer().getPlayer(args[0]);

			if (target == null) {
				log.sendErrorToUser(player,
						"The requested user couldn't be found");
				return true;
			}

			// Unlike the console branch, there is no config override for protected targets here.
			if (target.isOp() || target.hasPermission("quicktools.mute.nope")) {
				log.sendErrorToUser(player, "This player cannot be muted");
				return true;
			}

			// The target's stored flag follows the toggle, so the mute is restored when they rejoin.
			if (Global.mutedPlayers.contains(target)) {
				Global.mutedPlayers.remove(target);
				wFile.setMuted(target.getName(), false);
				log.sendResponse(player, target.getDisplayName()
						+ " has been unmuted");
				return true;
			} else {
				Global.mutedPlayers.add(target);
				wFile.setMuted(target.getName(), true);
				log.sendResponse(player, target.getDisplayName()
						+ " has been muted");
				return true;
			}
		}

		return false;
	}

}
