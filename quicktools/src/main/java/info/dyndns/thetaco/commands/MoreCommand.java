/*
 * Lets a player holding quicktools.more fill the stack in their hand up to its material's full
 * stack size. The config toggle, player-only and permission checks run in that order, and each one
 * ends the command with true.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class MoreCommand implements CommandExecutor {

	SimpleLogger log = new SimpleLogger();

	private QuickTools plugin;

	public MoreCommand(QuickTools plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (cmd.getName().equalsIgnoreCase("more")) {

			if (!(plugin.getConfig().getBoolean("Commands.More"))) {
				log.disabledMessage(sender);
				return true;
			}

			if (!(sender instanceof Player)) {
				log.sendErrorToConsole(sender, "You can't run this command from console");
				return true;
			}

			Player player = (Player) sender;

			if (!player.hasPermission("quicktools.more")) {
				log.sendErrorToUser(player, "You don't have the required permissions to run this command");
				return true;
			}

			// An empty hand is a null stack or type ID 0, answered as stackinfo answers it.
			ItemStack handItem = player.getItemInHand();
			if (handItem == null || handItem.getTypeId() == 0) {
				log.sendErrorToUser(player, "Please hold the item you would like to ID");
				return true;
			}

			handItem.setAmount(handItem.getMaxStackSize());
			log.sendResponse(player, "Item stack set to " + handItem.getMaxStackSize());
			player.updateInventory();
			return true;
		}

		return false;
	}
}
