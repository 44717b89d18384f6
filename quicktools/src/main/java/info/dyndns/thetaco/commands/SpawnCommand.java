/*
 * Handles the spawn command by sending a permitted player to the spawn point SpawnConfig holds for
 * the world they are standing in. SpawnConfig is first asked whether that world's spawn exists and
 * is set up, and only then asked to teleport. A failed teleport still ends the command as handled,
 * with an error sent to the player.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.SpawnConfig;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SpawnCommand implements CommandExecutor{
	SimpleLogger log = new SimpleLogger();
	private QuickTools plugin;
	public SpawnCommand(QuickTools plugin)
	{
		this.plugin = plugin;
	} 
	SpawnConfig sConfig = new SpawnConfig();
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The enabled flag is checked before the command name, so a disabled Commands.Spawn
		// answers with the disabled message whatever command reached this executor.
		if (plugin.getConfig().getBoolean("Commands.Spawn")) {
			if (cmd.getName().equalsIgnoreCase("spawn")) {
				// Check if this is a player
				if (sender instanceof Player) {
					Player player = (Player)sender;
					if (player.hasPermission("quicktools.spawn")) {
						log.sendResponse(player, "Teleporting to spawn...");
						// Both calls are keyed by the name of the player's current world, so a
						// player is only ever sent to the spawn of the world they are already in.
						if (sConfig.checkSpawn(player.getWorld().getName(), player, plugin)) {
							if (!sConfig.tpToSpawn(player.getWorld().getName(), player, player.getWorld(), plugin, true)) {
								log.sendErrorToUser(player, "An error has occurred while telporting to spawn");
							}
							return true;
						} else {
							log.sendErrorToUser(player, "Spawn does not exist for this world or is not properly set up yet");
							return true;
						}
					} else {
						log.sendErrorToUser(player, "You don't have the required permissions to run this command");
						return true;
					}
				} else {
					// Console use is recorded in the command log before the refusal is sent.
					log.logCommandUsage("console", cmd.getName(), args);
					log.sendResponseToConsole(sender, "This command cannot be ran from the console");
					return true;
				}
			}
			return false;
		} else {
			log.disabledMessage(sender);
			return true;
		}
	}
}
