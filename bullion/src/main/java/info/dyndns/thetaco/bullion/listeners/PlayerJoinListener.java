/*
 * On each join, runs at MONITOR priority. It opens a bank account when bankCheck reports none,
 * tells players holding the update-notice permission about an available update with the latest
 * version fetched from TacoAPI, and then sends every player Global.broadcastMessage.
 */
package info.dyndns.thetaco.bullion.listeners;

import info.dyndns.thetaco.bullion.sql.DatabaseManager;
import info.dyndns.thetaco.bullion.utils.Global;
import info.dyndns.thetaco.bullion.web.TacoAPI;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {

	DatabaseManager database = new DatabaseManager();

	TacoAPI tacoAPI = new TacoAPI();

	@EventHandler(priority = EventPriority.MONITOR)
	public void onPlayerJoin(final PlayerJoinEvent e) {
		Player player = e.getPlayer();
		// The account is created only when bankCheck returns false, so players who rejoin are not
		// signed up twice.
		if (!database.bankCheck(player.getUniqueId().toString(), player)) {
			database.bankSignup(player.getUniqueId().toString(), player);
		}
		if (Global.updateAvailable) {
			if (player.hasPermission("bullion.notifications.updatenotice")) {
				player.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "Bullion" + ChatColor.GOLD + "] An update is available for BullionEconomy! The latest version is " + tacoAPI.getLatestVersion());
			}
		}
		player.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "Bullion" + ChatColor.GOLD + "] " + ChatColor.WHITE + Global.broadcastMessage);
	}
}
