package info.dyndns.thetaco.bullion.listeners;

import info.dyndns.thetaco.bullion.sql.DatabaseManager;
import info.dyndns.thetaco.bullion.utils.FakeInventory;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Opens the ATM chest when a player right-clicks a sign recorded as an ATM.
 */
public class PlayerInteractListener implements Listener {

	DatabaseManager database = new DatabaseManager();

	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerInteract(final PlayerInteractEvent e) {
		if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			// The clicked block exists for RIGHT_CLICK_BLOCK, so it can be read here.
			Material blockType = e.getClickedBlock().getType();
			if (blockType == Material.WALL_SIGN || blockType == Material.SIGN || blockType == Material.SIGN_POST) {
				Location loc = e.getClickedBlock().getLocation();
				if (database.isAtm(loc)) {
					Player p = e.getPlayer();
					// Without permission the player only gets the message; the event is not
					// cancelled.
					if (!p.hasPermission("bullion.atm.access")) {
						p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "Bullion" + ChatColor.GOLD + "] You don't have the required permissions to view ATM's");
						return;
					}
					p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "Bullion" + ChatColor.GOLD + "] ATM created by " + database.getCreator(loc));
					FakeInventory fInv = new FakeInventory();
					fInv.atmFakeChest(p);
				}
			}
		}
	}
}
