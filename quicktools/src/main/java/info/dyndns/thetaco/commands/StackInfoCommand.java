/*
 * Handles the stackinfo command, also reachable as si. It tells a permitted player the numeric
 * type ID and durability of the item stack in their hand.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class StackInfoCommand implements CommandExecutor {
	SimpleLogger log = new SimpleLogger();
	private QuickTools plugin;
	public StackInfoCommand(QuickTools plugin)
	{
		this.plugin = plugin;
	} 
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("stackinfo") || cmd.getName().equalsIgnoreCase("si")) {
			if (plugin.getConfig().getBoolean("Commands.Stackinfo")) {
				if (sender instanceof Player) {
					Player player = (Player) sender;
					if (player.hasPermission("quicktools.stackinfo")) {
						ItemStack inHand = player.getItemInHand();
						// Type ID 0 is treated like a null stack, meaning an empty hand, so both
						// get the hold-an-item error instead of an ID line.
						if (inHand != null && inHand.getTypeId() != 0) {
							// A durability of 0 is printed as none rather than as the number; any
							// other value, such as 12, is printed as it is.
							if (inHand.getDurability() == 0) {
								player.sendMessage(ChatColor.YELLOW + "ID: " + ChatColor.AQUA + inHand.getTypeId() + ChatColor.YELLOW + " Durability: " + ChatColor.AQUA + "none");
							} else {
								player.sendMessage(ChatColor.YELLOW + "ID: " + ChatColor.AQUA + inHand.getTypeId() + ChatColor.YELLOW + " Durability: " + ChatColor.AQUA + inHand.getDurability());
							}
							return true;
						} else {
							log.sendErrorToUser(player, "Please hold the item you would like to ID");
							return true;
						}
					} else {
						log.sendErrorToUser(player, "You don't have the required permissions to run this command");
						return true;
					}
				} else {
					log.sendErrorToConsole(sender, "This command cannot be ran from the console");
					return true;
				}
			}
			// Reached only when the command name matched but Commands.Stackinfo is false.
			log.disabledMessage(sender);
			return true;
		}
		return false;
	}
}
