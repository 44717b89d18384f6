/*
 * Shows the banned players read from AccessPlayerConfig, either to the console or to a player
 * holding quicktools.banlist, gated by the Commands.Banlist key. purifyBanList turns the list into
 * an English enumeration, with colour codes in the player form. A null result from it means the
 * list was empty, and the caller then prints "none" instead.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.AccessPlayerConfig;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BanListCommand implements CommandExecutor {
	SimpleLogger log = new SimpleLogger();
	private QuickTools plugin;

	public BanListCommand(QuickTools plugin) {
		this.plugin = plugin;
	}

	AccessPlayerConfig wFile = new AccessPlayerConfig();

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (cmd.getName().equalsIgnoreCase("banlist")) {
			if (plugin.getConfig().getBoolean("Commands.Banlist") == false) {
				log.disabledMessage(sender);
				return true;
			}
			if (!(sender instanceof Player)) {
				ArrayList<String> bList = wFile.getBannedPlayers();
				// purifyBanList is called twice, once to test for null and once to print. Both
				// calls build the same string from the same list.
				if (purifyBanList(bList, true) == null) {
					sender.sendMessage("Banned-Players: none");
				} else {
					sender.sendMessage("Banned-Players: " + purifyBanList(bList, true));
				}

				return true;
			}
			Player player = (Player) sender;
			// Unlike the ban command, op status does not bypass this permission.
			if (!player.hasPermission("quicktools.banlist")) {
				log.sendErrorToUser(player, "You don't have the required permissions to run this command");
				return true;
			}
			ArrayList<String> bList = wFile.getBannedPlayers();
			if (purifyBanList(bList, false) == null) {
				sender.sendMessage(ChatColor.DARK_PURPLE + "Banned-Players: " + ChatColor.AQUA + "none");
			} else {
				sender.sendMessage(ChatColor.DARK_PURPLE + "Banned-Players: " + ChatColor.RESET + purifyBanList(bList, false));
			}
			return true;
		}
		return false;
	}

	/*
	 * This method formats the arraylist to output a clean list to the user.
	 * 
	 * The commas will only be shown if there are three or more players in the banlist
	 */
	public String purifyBanList(ArrayList<String> list, boolean isConsole) {
		String returnMessage = "";
		// getBannedPlayers gives null while the players folder does not exist: nobody is banned.
		if (list == null)
			return null;
		// Both loops stop before lastIndex, so the final name can be prefixed with "and". For
		// example, the console form of ["A","B","C"] becomes "A, B, and C".
		int lastIndex = list.size() - 1;
		if (isConsole) {
			if (list.size() == 2) {
				returnMessage = list.get(0) + " and " + list.get(1);
				return returnMessage;
			} else if (list.size() == 1) {
				returnMessage = list.get(0);
				return returnMessage;
			} else if (list.size() == 0) {
				// An empty list returns null rather than an empty string, and onCommand relies on
				// that to print "none".
				returnMessage = null;
				return returnMessage;
			} else {
				for (int i = 0; i < lastIndex; i++) {
					returnMessage = returnMessage + (list.get(i) + ", ");
				}
				returnMessage = returnMessage + ("and " + list.get(list.size() - 1));
				return returnMessage;
			}
		} else if (list.size() == 2) {
			// In the player form each name is AQUA and the joining words are YELLOW. The trailing
			// YELLOW leaves that colour active for the rest of the line.
			returnMessage = ChatColor.AQUA + list.get(0) + ChatColor.YELLOW + " and "
					+ ChatColor.AQUA + list.get(1) + ChatColor.YELLOW;
			return returnMessage;
		} else if (list.size() == 1) {
			returnMessage = ChatColor.AQUA + list.get(0) + ChatColor.YELLOW;
			return returnMessage;
		} else if (list.size() == 0) {
			returnMessage = null;
			return returnMessage;
		} else {
			for (int i = 0; i < lastIndex; i++) {
				// Each middle name is wrapped as AQUA name, then YELLOW ", ", so the separators
				// keep the joining colour.
				returnMessage = returnMessage + ChatColor.AQUA + list.get(i) + ChatColor.YELLOW + ", ";
			}
			returnMessage = returnMessage + ("and " + ChatColor.AQUA + list.get(list.size() - 1) + ChatColor.YELLOW);
			return returnMessage;
		}
	}
}
