/*
 * Clears a player's inventory and armor slots on the clearinventory command and reports the result
 * through SimpleLogger. A config switch is checked first, and then the sender type picks the path.
 * The console must name an online target. A player clears their own inventory with no argument, or
 * clears a named player if they also hold the extra "other" permission. Every handled path returns
 * true; false is returned only for a different command name.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ClearInventoryCommand implements CommandExecutor {

	/**
	 * Read on each call, so config changes are seen without rebuilding the executor.
	 */
	private QuickTools plugin;

	public ClearInventoryCommand(QuickTools plugin) {
		this.plugin = plugin;
	}

	SimpleLogger log = new SimpleLogger();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (cmd.getName().equalsIgnoreCase("clearinventory")) {

			// getBoolean returns false for an absent path, so a missing Commands.Clearinventory
			// key also disables the command.
			if (!(plugin.getConfig().getBoolean("Commands.Clearinventory"))) {
				log.disabledMessage(sender);
				return true;
			}

			if (!(sender instanceof Player)) {

				if (args.length < 1) {
					log.sendErrorToConsole(sender,
							"This command requires at " +
									"least 1 argument when being ran from the " +
									"console");
					return true;
				}

				// Only args[0] is used and further arguments are ignored; getPlayer yields null
				// when no online player matches.
				Player p_target = sender.getServer().getPlayer(args[0]);

				if (p_target == null) {
					log.sendErrorToConsole(sender,
							"The requested user couldn't be found");
					return true;
				}

				p_target.getInventory().clear();
				p_target.getInventory().setArmorContents(null);
				log.sendResponseToConsole(sender, p_target.getDisplayName()
						+ "'s inventory has been cleared");

				// Notify-Player only changes the wording; the target is messaged either way.
				if (plugin.getConfig().getBoolean("ClearInventory.Notify-Player"))
					log.sendResponse(p_target, "Your inventory has been cleared by the console");
				else
					log.sendResponse(p_target, "Your inventory has been cleared");

				return true;
			}

			Player p_sender = (Player) sender;

			if (!p_sender.hasPermission("quicktools.clearinventory")) {
				log.sendErrorToUser(p_sender,
						"You don't have the required permissions to run this command");
				return true;
			}

			// Clearing one's own inventory needs only the base permission.
			if (args.length < 1) {
				p_sender.getInventory().clear();
				p_sender.getInventory().setArmorContents(null);
				log.sendResponse(p_sender, "Your inventory has been cleared");
				return true;
			}

			// Naming a target needs quicktools.clearinventory.other on top of the base permission
			// checked above.
			if (!p_sender.hasPermission("quicktools.clearinventory.other")) {
				log.sendErrorToUser(p_sender,
						"You don't have the required permissions to clear other player's inventory");
				return true;
			}

			Player p_target = sender.getServer().getPlayer(args[0]);

			if (p_target == null) {
				log.sendErrorToUser(p_sender,
						"The requested user couldn't be found");
				return true;
			}

			p_target.getInventory().clear();
			p_target.getInventory().setArmorContents(null);
			log.sendResponse(p_sender, p_target.getDisplayName()
					+ "'s inventory has been cleared");

			if (plugin.getConfig().getBoolean("ClearInventory.Notify-Player"))
				log.sendResponse(p_target, "Your inventory has been cleared by "
						+ p_sender.getName());
			else
				log.sendResponse(p_target, "Your inventory has been cleared");

			return true;

		}
		return false;
	}

}
