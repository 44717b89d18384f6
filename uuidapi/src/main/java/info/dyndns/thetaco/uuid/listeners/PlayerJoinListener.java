/*
 * On each player login, records the player's UUID string with their lower-cased name by handing an
 * update to the shared database pool and applying the same change to the in-memory cache, so
 * lookups see it without reading the database.
 */
package info.dyndns.thetaco.uuid.listeners;

import info.dyndns.thetaco.uuid.sql.DatabaseManager;
import info.dyndns.thetaco.uuid.thread.DatabaseRunnable;
import info.dyndns.thetaco.uuid.uuidAPI;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class PlayerJoinListener implements Listener {

	DatabaseManager database = new DatabaseManager();
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerJoin(PlayerLoginEvent event) {
		
		String playerUUID = event.getPlayer().getUniqueId().toString();
		// Lower-cased here, so a name recorded at login is stored in one case whatever its in-game
		// spelling.
		String playerName = event.getPlayer().getName().toLowerCase();
						
		uuidAPI.getPoolManager().executeDatabaseUpdate(DatabaseRunnable.UpdateType.UPDATE_ENTRY, playerUUID, playerName);
		uuidAPI.getCache().updateEntry(playerUUID, playerName);
	}
}
