/*
 * Chooses where a player respawns when their current world has a spawn set in SpawnConfig;
 * otherwise the server's own choice stands.
 */
package info.dyndns.thetaco.listeners;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.SpawnConfig;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

public class PlayerRespawnListener implements Listener{
	private QuickTools plugin;
	public PlayerRespawnListener(QuickTools plugin) {
		this.plugin = plugin;
	}
	
	SimpleLogger log = new SimpleLogger();
	
	@EventHandler (priority = EventPriority.NORMAL)
	public void onPlayerRespawn (PlayerRespawnEvent event) {
		Player player = event.getPlayer();
		// A new SpawnConfig is made on each respawn, whereas the other listeners keep theirs in a
		// field.
		SpawnConfig sConfig = new SpawnConfig();
		if (sConfig.checkSpawn(player.getWorld().getName(), player, plugin)) {
			// A missing Spawn.Teleport-To-Bed-On-Death key counts as true, so the bed is preferred
			// unless the setting is explicitly false.
			if (!plugin.getConfig().contains("Spawn.Teleport-To-Bed-On-Death") || plugin.getConfig().getBoolean("Spawn.Teleport-To-Bed-On-Death")) {
				if (player.getBedSpawnLocation() != null) {
					
					Location bedSpawn = player.getBedSpawnLocation();
					// The bed case teleports the player directly instead of setting the respawn
					// location.
					player.teleport(bedSpawn);
				} else {
					log.sendResponse(player, "No bed was found. Teleporting to spawn");
					// If SpawnConfig returns no location, the respawn location is left unchanged.
					if (sConfig.getLocation(player.getWorld().getName(), player.getWorld(), player) != null) {
						event.setRespawnLocation(sConfig.getLocation(player.getWorld().getName(), player.getWorld(), player));
					}
					
				}
			} else {
				if (sConfig.getLocation(player.getWorld().getName(), player.getWorld(), player) != null) {
					event.setRespawnLocation(sConfig.getLocation(player.getWorld().getName(), player.getWorld(), player));
				}
			}
		}
	
	}

}
