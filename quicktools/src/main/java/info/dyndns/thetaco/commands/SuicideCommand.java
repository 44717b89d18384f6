/*
 * Handles the suicide command by setting a permitted player's health to zero after a farewell
 * message; the console is refused.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SuicideCommand implements CommandExecutor {
	SimpleLogger log = new SimpleLogger();
	private QuickTools plugin;
	public SuicideCommand(QuickTools plugin)
	{
		this.plugin = plugin;
	} 
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("suicide")) {
			// A missing Commands.Suicide key counts as enabled, so the command works until the key
			// is set to false. The other commands here need the key to be true.
			if (plugin.getConfig().getBoolean("Commands.Suicide") || !plugin.getConfig().contains("Commands.Suicide")) {
				if (sender instanceof Player) {
					Player player = (Player)sender;
					if (player.hasPermission("quicktools.suicide")) {
						log.sendResponse(player, "It didn't have to end this way..");
						// Health 0.0 is the value that kills the player.
						player.setHealth(0.0);
						return true;
					} else {
						log.sendErrorToUser(player, "You don't have the required permissions to run this command");
						return true;
					}
				} else {
					log.sendErrorToConsole(sender, "This command cannot be ran from the console!");
					return true;
				}
			}
			// Reached only when the key exists and is false.
			log.disabledMessage(sender);
			return true;
		}
		return false;
	}
}
