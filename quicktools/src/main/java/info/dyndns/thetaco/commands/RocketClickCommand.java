/*
 * Handles the rocketclick command. It checks the config switch, that the sender is a player and
 * that the player has permission, then parses the launch amount and hands it with the player to a
 * PlayerInteractListener, which does the launching; this class itself moves nobody.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.listeners.PlayerInteractListener;
import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RocketClickCommand implements CommandExecutor {
	SimpleLogger log = new SimpleLogger();
	/**
	 * Held per command object; every successful call passes its amount and player here.
	 */
	PlayerInteractListener pInteract = new PlayerInteractListener();
	private QuickTools plugin;
	public RocketClickCommand(QuickTools plugin) {
        this.plugin = plugin;
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("rocketclick")) {
			if(plugin.getConfig().getBoolean("Commands.Rocketclick")) {
				if(!(sender instanceof Player)) {
					log.sendErrorToConsole(sender, "This command cannot be executed from the console");
					return true;
				}
				Player player = (Player) sender;
				if(!player.hasPermission("quicktools.rocketclick")) {
					log.sendErrorToUser(player, "You don't have the required permissions to run this command");
					return true;
				}
				// Returning false lets Bukkit show the command's usage text, unlike the other
				// error paths, which return true.
				if(args.length < 1) {
					log.sendErrorToUser(player, "This command requires at least 1 argument");
					return false;
				}else{
					try {
						Double launchAmount = Double.parseDouble(args[0]);
						// Only values above 5.0 are rejected here, so "2.5" passes while "6"
						// fails.
						if(launchAmount > 5.0) {
							log.sendErrorToUser(player, "Invalid input. Launch amount can only be 1-5");
							return true;
						}else{
							log.sendResponse(player, "Please right click the entity you would like to rocket");
							pInteract.rocketPlayer(launchAmount, player);
							return true;
						}
					}catch(Exception e) {
						log.sendErrorToUser(player, "Invalid input");
						return true;
					}
				}
			}else{
				log.disabledMessage(sender);
				return true;
			}
		}
		return false;
	}
}
