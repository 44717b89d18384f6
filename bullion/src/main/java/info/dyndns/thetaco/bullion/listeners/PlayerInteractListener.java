/*
 * Reacts to right-clicks on signs that the database records as ATMs: the click is cancelled,
 * creative-mode and permission checks may turn the player away, and otherwise the player is told
 * the ATM's creator and given the fake chest menu. Whether creative players get through rests on
 * Global.allowCreativeAcess, which ConfigManager.loadConfigValues fills from the config.
 */
package info.dyndns.thetaco.bullion.listeners;

import info.dyndns.thetaco.bullion.sql.DatabaseManager;
import info.dyndns.thetaco.bullion.utils.FakeInventory;
import info.dyndns.thetaco.bullion.utils.Global;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerInteractListener implements Listener {

	DatabaseManager database = new DatabaseManager();
	
	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerInteract(PlayerInteractEvent e) {

		// Only block right-clicks pass, so getClickedBlock below has a block to return.
		if (e.getAction() != Action.RIGHT_CLICK_BLOCK)
			return;
		Material blockType = e.getClickedBlock().getType();
		if (blockType != Material.WALL_SIGN && blockType != Material.SIGN && blockType != Material.SIGN_POST)
			return; // return if the player didnt click a sign
		
		Location loc = e.getClickedBlock().getLocation();
		// The database is asked only after the sign test, and only a stored ATM location goes
		// further.
		if (database.isAtm(loc)) {
			
			// Cancelled before the checks, so even a refused player gets no normal sign
			// interaction.
			e.setCancelled(true);
			Player p = e.getPlayer();
			if (p.getGameMode() == GameMode.CREATIVE && !Global.allowCreativeAcess) { // creative players are turned away unless creative access is enabled
				p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "Bullion" + ChatColor.GOLD
						+ "] Access to ATMs while in creative is not allowed on this server");
				return;
			}
			if (!p.hasPermission("bullion.atm.access")) {
				p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "Bullion" + ChatColor.GOLD
						+ "] You don't have the required permissions to view ATM's");
				return;
			}
			p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "Bullion" + ChatColor.GOLD + "] ATM created by "
					+ database.getCreator(loc));
			FakeInventory fInv = new FakeInventory();
			fInv.atmFakeChest(p);
		}
	}
}
