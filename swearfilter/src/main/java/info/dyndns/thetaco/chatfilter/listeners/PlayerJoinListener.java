/*
 * Makes sure each joining player has a file under their uuid, which chat counting and the
 * view-cussing toggle read later.
 */
package info.dyndns.thetaco.chatfilter.listeners;

import info.dyndns.thetaco.chatfilter.ChatFilter;
import info.dyndns.thetaco.chatfilter.utils.PlayerConfigManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {

	PlayerConfigManager playerConfig = new PlayerConfigManager();
	private ChatFilter plugin;
	public PlayerJoinListener(ChatFilter plugin) {
		this.plugin = plugin;
	}

	/**
	 * Runs on every join, so a returning player's existing file is kept as it is.
	 */
	@EventHandler (priority = EventPriority.NORMAL)
	public void onPlayerJoin (PlayerJoinEvent event) {
		//Creates the player's config (cuss-amount 0, viewCuss false) unless it already exists
		playerConfig.createPlayerConfig(event.getPlayer().getUniqueId().toString(), plugin);
	}
}
