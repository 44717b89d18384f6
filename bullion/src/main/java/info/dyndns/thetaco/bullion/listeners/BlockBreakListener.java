/*
 * Guards ATM signs when blocks are broken. A sign that shows "[ATM]" on any line and is registered
 * at its location through DatabaseManager can be broken only by players holding
 * bullion.atm.destroyatm; anyone else gets a message and the event is cancelled. On success the
 * ATM record is deleted. A sign that is not an ATM, and any other block, goes on to a scan of
 * neighbouring signs attached to the broken block, which get the same check.
 */
package info.dyndns.thetaco.bullion.listeners;

import info.dyndns.thetaco.bullion.sql.DatabaseManager;
import info.dyndns.thetaco.bullion.utils.SimpleLogger;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class BlockBreakListener implements Listener {

	DatabaseManager database = new DatabaseManager();

	SimpleLogger log = new SimpleLogger();

	@EventHandler(priority = EventPriority.NORMAL)
	public void onBlockBreak(final BlockBreakEvent e) {
		Block brokeBlock = e.getBlock();
		Material blockType = brokeBlock.getType();
		// Covers all three sign materials, so wall-hung and standing signs are both handled.
		if (blockType == Material.WALL_SIGN || blockType == Material.SIGN || blockType == Material.SIGN_POST) {
			BlockState state = e.getBlock().getState();
			Sign sign = (Sign) state;
			String[] lines = sign.getLines();
			if (lines == null) {
				return;
			}
			boolean doesContain = false;
			// One matching line is enough; the tag may sit on any of the sign's lines.
			for (String s : lines) {
				if (s.contains("[ATM]")) {
					doesContain = true;
					break;
				}
			}
			if (!doesContain) {
				return;
			}
			// The text alone is not enough: the location must also be a stored ATM, otherwise
			// control falls through to the neighbour scan.
			if (database.isAtm(e.getBlock().getLocation())) {
				Player p = e.getPlayer();
				if (!p.hasPermission("bullion.atm.destroyatm")) {
					p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "Bullion" + ChatColor.GOLD + "] You are not allowed to destroy ATMs!");
					// Cancelling keeps both the sign and its database record in place.
					e.setCancelled(true);
					return;
				}
				database.deleteATM(e.getBlock().getLocation());
				p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "Bullion" + ChatColor.GOLD + "] ATM destroyed!");
				return;
			}
		}
		// Breaking a block that holds an ATM sign also affects the attached sign
		for (BlockFace f : BlockFace.values()) {
			Block brokenFace = brokeBlock.getRelative(f);
			Material faceType = brokenFace.getType();
			if (faceType == Material.WALL_SIGN || faceType == Material.SIGN || faceType == Material.SIGN_POST) {
				// Only a sign that stands or hangs on the broken block goes with it
				if (!brokenFace.getRelative(((org.bukkit.material.Sign) brokenFace.getState().getData()).getAttachedFace()).equals(brokeBlock)) {
					continue;
				}
				if (database.isAtm(brokenFace.getLocation())) {
					Player p = e.getPlayer();
					if (!p.hasPermission("bullion.atm.destroyatm")) {
						p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "Bullion" + ChatColor.GOLD + "] You are not allowed to destroy ATMs!");
						e.setCancelled(true);
						// The first refused sign cancels the whole break, so none of the attached
						// ATMs are removed.
						return;
					}
					// There is no return after this, so several attached ATM signs can all be
					// deleted by one break.
					database.deleteATM(brokenFace.getLocation());
					p.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "Bullion" + ChatColor.GOLD + "] ATM destroyed!");
				}
			}
		}
	}
}
