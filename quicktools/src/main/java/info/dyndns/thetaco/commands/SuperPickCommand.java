/*
 * Handles the instant command, which turns instant block breaking on and off for a permitted
 * player. Enabled players are tracked both in the public setPlayers list and in the plugin's one
 * SuperPickListener, which the plugin registers with its other listeners. Enabling adds the player
 * to both, while disabling removes the player from both.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.listeners.SuperPickListener;
import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import java.util.ArrayList;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SuperPickCommand implements CommandExecutor {
	SimpleLogger log = new SimpleLogger();
	private QuickTools plugin;
	public SuperPickCommand(QuickTools plugin)
	{
		this.plugin = plugin;
		this.SPlistner = plugin.PickListener;
	} 
	private SuperPickListener SPlistner;
	/**
	 * Holds the Player objects themselves, and the toggle depends on whether this executor's list
	 * already contains that player.
	 */
	public ArrayList<Player> setPlayers =  new ArrayList<Player>();
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("instant")) {
			if (plugin.getConfig().getBoolean("Commands.Instant")) {
				if (sender instanceof Player) {
					Player player = (Player) sender;
					// Every player attempt is logged before the permission check, so refused
					// attempts are recorded too.
					log.logCommandUsage(player.getName(), "instant", args);
					if (player.hasPermission("quicktools.instant")) {
						// This list alone decides which way the toggle goes; rmPlayer and
						// addPlayer keep the listener's own set in step with it.
						if (setPlayers.contains(player)) {
							setPlayers.remove(player);
							log.sendResponse(player, "Instant block breaking disabled");
							SPlistner.rmPlayer(player);
							return true;
						} else {
							setPlayers.add(player);
							log.sendResponse(player, "Instant block breaking enabled");
							SPlistner.addPlayer(player);
						}
					} else {
						log.sendErrorToUser(player, "You do not have the required permissions to run this command");
						return true;
					}
					return true;
				} else {
					log.logCommandUsage("console","instnat", args);
					log.sendErrorToConsole(sender, "this command can only be executed by a player");
					return true;
				}
			}
			log.disabledMessage(sender);
			return true;
		}
		return false;
	}
}
