/*
 * Handles chat against two shared sets in Global. Any message from a player in afkPlayers ends
 * their AFK state. A message from a player in mutedPlayers is cancelled unless that player is an
 * op or holds quicktools.mute.nope. The muted set is filled at join from each player's stored
 * flag.
 */
package info.dyndns.thetaco.listeners;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.AfkTeleportVariables;
import info.dyndns.thetaco.utils.Global;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerChatListener implements Listener{
	
	SimpleLogger log = new SimpleLogger();
	private QuickTools plugin;
	public PlayerChatListener(QuickTools plugin) {
		this.plugin = plugin;
	}
	AfkTeleportVariables afk = new AfkTeleportVariables();
	
	@EventHandler (priority = EventPriority.NORMAL)
	public void onPlayerChat (AsyncPlayerChatEvent event) {
		Player senderOfMessage = event.getPlayer();
		// The AFK check runs before the mute check, so a muted player who chats still leaves AFK
		// even though the message is cancelled.
		if (Global.afkPlayers.contains(senderOfMessage)) {
			afk.notifyUnAfk(senderOfMessage, plugin);
			Global.afkPlayers.remove(senderOfMessage);
		}
		
		if (Global.mutedPlayers.contains(event.getPlayer())) {
			if (!senderOfMessage.isOp()) {
				if (!senderOfMessage.hasPermission("quicktools.mute.nope")) {
					log.sendErrorToUser(senderOfMessage, "You cannot chat while muted");
					if (plugin.getConfig().getBoolean("Mute.Log-Chat-Attempts")) {
						log.simpleLog("Player "+senderOfMessage.getName()+" tried to speak while muted");
					}
					event.setCancelled(true);
				}				
			}

		}		
	}
}
