/*
 * Schedules a delayed teleport on the server thread that goes ahead only if the player's block
 * position still matches the one stored in Global.checkMovementTeleport when the delay began.
 */
package info.dyndns.thetaco.utils;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class TeleportRunnable extends BukkitRunnable {

	/**
	 * Both static fields are overwritten by each scheduling call, so they hold only the most
	 * recent task and player.
	 */
	public static Integer taskID;
	public static Player taskPlayer;
	SimpleLogger log = new SimpleLogger();

	@SuppressWarnings("deprecation")
	public boolean schedulePlayerTeleport(QuickTools plugin, final Player player, final Location loc) {

		Integer delayTime = plugin.getConfig().getInt("Tp.Delay-Time-In-Seconds");
		// Converts seconds to server ticks at 20 per second, so a delay of 3 seconds gives 60
		// ticks.
		long delayTimeLong = delayTime * 20L;

		taskPlayer = player;
		// Teleport after the delay unless the player has moved in the meantime
		taskID = plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

			@Override
			public void run() {

				// A position must be stored for this player before scheduling. The entry is
				// removed whether the teleport runs or is cancelled.
				Location playerCurrentLoc = player.getLocation();
				String compareString = Integer.toString(playerCurrentLoc.getBlockX()) + "|" + Integer.toString(playerCurrentLoc.getBlockY()) + "|"	+ Integer.toString(playerCurrentLoc.getBlockZ());

				// If the stored location matches the current one, the player didn't move
				if (!Global.checkMovementTeleport.get(player).equalsIgnoreCase(compareString)) {
					log.sendResponse(player, "You moved, teleport cancelled");
					Global.checkMovementTeleport.remove(player);
					return;
				}			

				player.teleport(loc);
				log.sendResponse(player, "Teleported");
				Global.checkMovementTeleport.remove(player);

			}
		}, delayTimeLong);


		return false;
	}

	@Override
	public void run() {

	}

}
