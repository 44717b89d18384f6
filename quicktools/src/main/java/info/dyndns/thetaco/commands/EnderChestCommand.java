/*
 * Opens the calling player's own ender chest when the enderchest or ec command runs, provided the
 * command is enabled and the player holds quicktools.enderchest. Every call past the config check
 * is recorded with logCommandUsage. That includes console attempts, logged under the name
 * "console", and players who then fail the permission check.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EnderChestCommand implements CommandExecutor {

	SimpleLogger log = new SimpleLogger();

	private QuickTools plugin;

	public EnderChestCommand(QuickTools plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// Accepting both names lets one executor serve either command registration.
		if (cmd.getName().equalsIgnoreCase("enderchest")
				|| cmd.getName().equalsIgnoreCase("ec")) {

			if (!(plugin.getConfig().getBoolean("Commands.Enderchest"))) {
				log.disabledMessage(sender);
				return true;
			}

			if (!(sender instanceof Player)) {
				log.logCommandUsage("console", cmd.getName(), args);
				log.sendErrorToConsole(sender,
						"You cannot run this command from console");
				return true;
			}

			Player player = (Player) sender;

			// Logged before the permission check, so denied attempts are recorded too.
			log.logCommandUsage(player.getName(), cmd.getName(), args);

			if (!player.hasPermission("quicktools.enderchest")) {
				log.sendErrorToUser(player,
						"You don't have the required permissions to run this command");
				return true;
			}

			// getEnderChest is the player's personal ender storage, shown to them as an open
			// container.
			player.openInventory(player.getEnderChest());

			return true;
		}
		return false;

	}
}
