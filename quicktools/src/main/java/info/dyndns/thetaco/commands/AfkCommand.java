/*
 * Toggles the AFK state of the player running /afk, gated by the Commands.Afk config switch and
 * the quicktools.afk permission. This is the one place that sets AFK; the listeners only clear it,
 * and the command listener skips "/afk" so a player already AFK reaches this toggle to leave it.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.AccessPlayerConfig;
import info.dyndns.thetaco.utils.AfkTeleportVariables;
import info.dyndns.thetaco.utils.Global;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AfkCommand implements CommandExecutor {

	SimpleLogger log = new SimpleLogger();
	AccessPlayerConfig wFile = new AccessPlayerConfig();
	AfkTeleportVariables afk = new AfkTeleportVariables();

	private QuickTools plugin;

	public AfkCommand(QuickTools plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (cmd.getName().equalsIgnoreCase("afk")) {
			if (!plugin.getConfig().getBoolean("Commands.Afk")) {
				log.disabledMessage(sender);
				return true;
			}

			if (!(sender instanceof Player)) {
				log.sendErrorToConsole(sender, "This command cannot be ran from the console");
				return true;
			}

			Player player = (Player) sender;

			if (!player.hasPermission("quicktools.afk")) {
				log.sendErrorToUser(player, "You don't have the required permissions to run this command");
				return true;
			}

			if (Global.afkPlayers.contains(player)) {
				Global.afkPlayers.remove(player);
				wFile.setAfk(player.getName(), false);
				afk.notifyUnAfk(player, plugin);
				return true;
			}

			Global.afkPlayers.add(player);
			wFile.setAfk(player.getName(), true);
			if (plugin.getConfig().getBoolean("AFK.Use-Display-Names"))
				player.getServer().broadcastMessage(ChatColor.YELLOW + player.getDisplayName() + " is now AFK");
			else
				player.getServer().broadcastMessage(ChatColor.YELLOW + player.getName() + " is now AFK");
			return true;
		}
		return false;
	}
}
