/*
 * Teleports a player to their own bed spawn or, with quicktools.bed.other, to another player's
 * bed, whether that player is online or offline, using TeleportControls.safeTeleport. The command
 * is gated by the Commands.Sethome config key. When Back.On-Bed-Teleport is true, the sender's
 * current position is first saved through AccessPlayerConfig.storeTeleport so it can be returned
 * to later. Console senders are refused because there is no location to move.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.AccessPlayerConfig;
import info.dyndns.thetaco.utils.TeleportControls;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BedCommand implements CommandExecutor {

	private QuickTools plugin;
	
	public BedCommand(QuickTools plugin) {
		this.plugin = plugin;
	}
	
	SimpleLogger   log       = new SimpleLogger();
	AccessPlayerConfig wFile     = new AccessPlayerConfig();
	TeleportControls teleport = new TeleportControls();

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("bed")) {
			if (plugin.getConfig().getBoolean("Commands.Sethome") == false) {
				log.disabledMessage(sender);
				return true;
			}
			if (!(sender instanceof Player)) {
				log.sendErrorToConsole(sender, "You can't run this command from the console");
				return true;
			}
			Player player = (Player) sender;

			if (!player.hasPermission("quicktools.bed")) {
				log.sendErrorToUser(player, "You don't have the required permissions to run this command");
				return true;
			}
			
			// With no argument the sender goes to their own bed. With any argument, args[0] names
			// the target and further arguments are ignored.
			if (args.length == 0) {
				// A null bed spawn ends the command without any teleport or stored location.
				if (player.getBedSpawnLocation() == null) {
					log.sendErrorToUser(player, "You don't have a bed set or it is obstructed");
					return true;
				}
				log.sendResponse(player, "Teleporting...");
				if (plugin.getConfig().getBoolean("Back.On-Bed-Teleport")){
					// The position is stored before the teleport. Storing it afterwards would
					// record the bed instead of where the player came from.
					wFile.storeTeleport(player.getWorld(), player.getLocation().getX(), player.getLocation().getY(),
							player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation()
							.getPitch(), player.getName(), false);
				}
				teleport.safeTeleport(player, player.getBedSpawnLocation(),plugin,true);
				return true;
				
			}
			
			// This check only applies when a target was named, so players without it can still use
			// their own bed.
			if (!player.hasPermission("quicktools.bed.other")) {
				log.sendErrorToUser(player, "You don't have the required permissions to teleport to other player's beds");
				return true;
			}
			
			// The online lookup comes first, and getOfflinePlayer is used only when it finds no
			// match.
			Player OnlineTarget = sender.getServer().getPlayer(args[0]);
			
			if (OnlineTarget == null) {
				OfflinePlayer OfflineTarget = sender.getServer().getOfflinePlayer(args[0]);
				if (OfflineTarget == null) {
					log.sendErrorToUser(player, "This player has never played on this server before or they don't have a bed");
					return true;
				}
				// An offline player's bed spawn is read without them being online, so beds of
				// players who have left can still be reached.
				Location BedSpawnLocation = OfflineTarget.getBedSpawnLocation();
				if (BedSpawnLocation == null) {
					log.sendErrorToUser(player, "No bed could be found for this player");
					return true;
				}
				log.sendResponse(player, "Teleporting..");
				if (plugin.getConfig().getBoolean("Back.On-Bed-Teleport")){
					wFile.storeTeleport(player.getWorld(), player.getLocation().getX(), player.getLocation().getY(),
							player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation()
							.getPitch(), player.getName(), false);
				}
				teleport.safeTeleport(player, BedSpawnLocation,plugin,true);
				return true;
			}
			
			// For an online target the same steps run: check for a null bed, optionally store the
			// sender's position, then teleport.
			Location BedSpawnLocation = OnlineTarget.getBedSpawnLocation();
			if (BedSpawnLocation == null) {
				log.sendErrorToUser(player, "There is no bed found for this player");
				return true;
			}
			log.sendResponse(player,"Teleporting..");
			if (plugin.getConfig().getBoolean("Back.On-Bed-Teleport")){
				wFile.storeTeleport(player.getWorld(), player.getLocation().getX(), player.getLocation().getY(),
						player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation()
						.getPitch(), player.getName(), false);
				}
			teleport.safeTeleport(player, BedSpawnLocation,plugin,true);
			return true;
		
		}
		return false;

	}
}
