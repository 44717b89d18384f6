/*
 * Hands each dying player's world, coordinates, yaw and pitch to storeTeleport under their name.
 * QuickTools registers it only when Back.On-Death is true at registration.
 */
package info.dyndns.thetaco.listeners;

import info.dyndns.thetaco.utils.AccessPlayerConfig;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

/**
 * Stores where a player died as their /back point, marked as a death point.
 */
public class PlayerDeathListener implements Listener{
	
	AccessPlayerConfig wFile = new AccessPlayerConfig();
	
	@EventHandler (priority = EventPriority.NORMAL)
	public void onPlayerDeath (PlayerDeathEvent event) {
		Player player = event.getEntity();
		Location loc = player.getLocation();
		// Yaw and pitch are stored with X, Y and Z, so the point keeps the player's facing as well
		// as position.
		wFile.storeTeleport(player.getWorld(), loc.getX(), loc.getY(), loc.getZ(), loc.getYaw(), loc.getPitch(), player.getName(), true);
	}
}
