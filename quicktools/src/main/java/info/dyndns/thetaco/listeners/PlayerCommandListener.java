/*
 * Ends a player's AFK state when they send a command, but only if AFK.Check-On-Command-Send is
 * true. It clears both the shared Global.afkPlayers entry and the stored AFK flag.
 */
package info.dyndns.thetaco.listeners;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.utils.AccessPlayerConfig;
import info.dyndns.thetaco.utils.AfkTeleportVariables;
import info.dyndns.thetaco.utils.Global;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class PlayerCommandListener implements Listener {
	
	AfkTeleportVariables afk = new AfkTeleportVariables();
	private QuickTools plugin;
	public PlayerCommandListener(QuickTools plugin) {
		this.plugin = plugin;
	}
	AccessPlayerConfig wFile = new AccessPlayerConfig();
	
	@EventHandler (priority = EventPriority.NORMAL)
	public void onCommandSend (PlayerCommandPreprocessEvent event) {
		Player player = event.getPlayer();
		// The switch is read from the config on every command, so with it off no AFK state is
		// touched here.
		if (!plugin.getConfig().getBoolean("AFK.Check-On-Command-Send")) {
			return;
		}
		// Commands starting with /afk leave the AFK state alone. Because this is a prefix test, it
		// also matches longer names such as /afkstatus.
		if (event.getMessage().startsWith("/afk")) {
			return;
		}
		if (Global.afkPlayers.contains(player)) {
			Global.afkPlayers.remove(player);
			afk.notifyUnAfk(player, plugin);
			wFile.setAfk(player.getName(), false);
		}		
	}
}
