/*
 * Handles player movement: if the AFK.Check-On-Movement setting is on, a move by a player in the
 * shared Global.afkPlayers set sends the un-AFK notice through AfkTeleportVariables and updates
 * the set and the stored flag. A player whose name is in Global.frozenPlayers then has the move
 * cancelled.
 */
package info.dyndns.thetaco.listeners;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.utils.AccessPlayerConfig;
import info.dyndns.thetaco.utils.AfkTeleportVariables;
import info.dyndns.thetaco.utils.Global;
import info.dyndns.thetaco.utils.TeleportRunnable;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class PlayerMoveListener implements Listener {
	private QuickTools plugin;
	public PlayerMoveListener(QuickTools plugin) {
		this.plugin = plugin;
	}
	TeleportRunnable teleportRunnable = new TeleportRunnable();
	AfkTeleportVariables afk = new AfkTeleportVariables();
	AccessPlayerConfig wFile = new AccessPlayerConfig();
	
	@EventHandler (priority = EventPriority.NORMAL)
	public void onPlayerMove (PlayerMoveEvent event) {
		// Movement ends AFK only when AFK.Check-On-Movement is true. Both the set and the stored
		// flag are cleared.
		if (plugin.getConfig().getBoolean("AFK.Check-On-Movement")){
			// afkPlayers is checked with the Player object itself, while frozenPlayers below is
			// checked with the lowercased name.
			if (Global.afkPlayers.contains(event.getPlayer())) {
				afk.notifyUnAfk(event.getPlayer(), plugin);
				Global.afkPlayers.remove(event.getPlayer());
				wFile.setAfk(event.getPlayer().getName(), false);
			}
		}
		// Cancelling the move holds a frozen player in place.
		if (Global.frozenPlayers.contains(event.getPlayer().getName().toLowerCase())) {
			// This check runs after the AFK block, so a frozen player who tries to move still
			// leaves AFK before the move is cancelled.
			event.setCancelled(true);
			return;
		}	
	}
}
