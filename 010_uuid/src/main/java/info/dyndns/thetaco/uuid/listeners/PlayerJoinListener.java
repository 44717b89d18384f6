package info.dyndns.thetaco.uuid.listeners;

import info.dyndns.thetaco.uuid.sql.DatabaseManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {
	DatabaseManager database = new DatabaseManager();

	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerJoin(PlayerJoinEvent event) {
		// The server's UUID is the key, so a renamed player still maps to the same row.
		String playerUUID = event.getPlayer().getUniqueId().toString();
		// Names are stored lower-cased, so lookups should use lower-case names to match.
		String playerName = event.getPlayer().getName().toLowerCase();
		database.updateDatabase(playerUUID, playerName);
	}
}
