/*
 * Handles the top command by sending a permitted player to the highest block at their own x and z,
 * keeping their yaw and pitch. When Back.On-Teleport is true the current position is first saved
 * through AccessPlayerConfig.storeTeleport for the back command. Console senders are refused
 * because there is no location to move.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.AccessPlayerConfig;
import info.dyndns.thetaco.utils.TeleportControls;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TopCommand implements CommandExecutor {

	private QuickTools plugin;

	public TopCommand(QuickTools plugin) {
		this.plugin = plugin;
	}

	SimpleLogger log = new SimpleLogger();
	AccessPlayerConfig wFile = new AccessPlayerConfig();
	TeleportControls teleport = new TeleportControls();

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("top")) {
			if (!plugin.getConfig().getBoolean("Commands.Top")) {
				log.disabledMessage(sender);
				return true;
			}
			if (!(sender instanceof Player)) {
				log.sendErrorToConsole(sender, "This command cannot be ran from the console");
				return true;
			}
			Player player = (Player) sender;

			if (!player.hasPermission("quicktools.top")) {
				log.sendErrorToUser(player, "You don't have the required permissions to run this command");
				return true;
			}

			Location current = player.getLocation();
			int topY = player.getWorld().getHighestBlockYAt(current.getBlockX(), current.getBlockZ());
			Location topLocation = new Location(player.getWorld(), current.getX(), topY, current.getZ(), current.getYaw(), current.getPitch());

			log.sendResponse(player, "Teleporting to the top..");
			if (plugin.getConfig().getBoolean("Back.On-Teleport")) {
				wFile.storeTeleport(player.getWorld(), current.getX(), current.getY(), current.getZ(), current.getYaw(),
						current.getPitch(), player.getName(), false);
			}
			teleport.safeTeleport(player, topLocation, plugin, true);
			return true;
		}
		return false;
	}
}
