/*
 * Clears per-session state when a player leaves, under two config switches. AFK.Check-On-Quit
 * removes the player from Global.afkPlayers and clears the stored AFK flag.
 * Freeze.Un-Freeze-After-Logout removes their lower-cased name from Global.frozenPlayers and
 * clears the stored frozen flag. With a switch off, the state is kept, and a frozen flag left in
 * the file is restored to the set at the next join.
 */
package info.dyndns.thetaco.listeners;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.utils.AccessPlayerConfig;
import info.dyndns.thetaco.utils.Global;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuitListener implements Listener{
	
	AccessPlayerConfig wFile = new AccessPlayerConfig();
	private QuickTools plugin;
	public PlayerQuitListener(QuickTools plugin) {
		this.plugin = plugin;
	}
	@EventHandler (priority = EventPriority.NORMAL)
	public void onPlayerQuit (PlayerQuitEvent event) {
		
		if (plugin.getConfig().getBoolean("AFK.Check-On-Quit")){
			if (Global.afkPlayers.contains(event.getPlayer())) {
				Global.afkPlayers.remove(event.getPlayer());
				wFile.setAfk(event.getPlayer().getName(), false);
			}			
		}

		if (plugin.getConfig().getBoolean("Freeze.Un-Freeze-After-Logout")) {
			if (Global.frozenPlayers.contains(event.getPlayer().getName().toLowerCase())) {
				Global.frozenPlayers.remove(event.getPlayer().getName().toLowerCase());
				plugin.getServer().getConsoleSender().sendMessage("[QuickTools] "+event.getPlayer().getName()+" has been unfrozen due to logging out");
				wFile.setFrozen(event.getPlayer().getName(), false);
			}		
		}

	}
}
