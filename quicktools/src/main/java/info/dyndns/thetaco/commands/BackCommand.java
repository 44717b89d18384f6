/*
 * Handles the back command for in-game players: when the Commands.Back setting is on and the
 * player holds quicktools.back, it hands the player and plugin to
 * AccessPlayerConfig.readAndTeleportBack, which does the lookup and the move. Every handled case
 * returns true so Bukkit never prints the usage text; false comes back only for a command name
 * other than back.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.AccessPlayerConfig;
import info.dyndns.thetaco.utils.TeleportControls;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BackCommand implements CommandExecutor {
	SimpleLogger log = new SimpleLogger();
	AccessPlayerConfig wFile = new AccessPlayerConfig();
	private QuickTools plugin;
	public BackCommand(QuickTools plugin) {
		this.plugin = plugin;
	}
	
	TeleportControls teleport = new TeleportControls();
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("back")) {
			if (!plugin.getConfig().getBoolean("Commands.Back")) {
				log.disabledMessage(sender);
				return true;
			}
			// Console senders are refused because the move needs a Player to teleport.
			if (sender instanceof Player) {
				Player player = (Player) sender;
				if (player.hasPermission("quicktools.back")) {
					wFile.readAndTeleportBack(player, plugin);
					return true;
				} else {
					log.sendErrorToUser(player, "You don't have the required permissions to run this command");
					return true;
				}
				
			} else {
				log.sendErrorToConsole(sender, "This command cannot be executed from the console");
				return true;
			}
		}
		return false;
	}

}
