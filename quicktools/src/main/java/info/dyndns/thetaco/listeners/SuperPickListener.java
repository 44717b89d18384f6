/*
 * Lets enabled players break any block with one left-click. The block becomes air, and one item of
 * its own material drops at its spot in place of the normal drops.
 */
package info.dyndns.thetaco.listeners;

import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class SuperPickListener implements Listener{
	
	Player gPlayer;
	/**
	 * Only the registered listener instance reads this list, so addPlayer and rmPlayer must be
	 * called on that same instance. A player added twice needs two removals before they are
	 * disabled.
	 */
	ArrayList <Player> thePlayers = new ArrayList<Player>();
	
	public void addPlayer (Player player) {
		thePlayers.add(player);
	}
	
	public void rmPlayer (Player player) {
		thePlayers.remove(player);
	}
	
	@EventHandler
	public void onPlayerInteract (PlayerInteractEvent event) {
		if (event.getAction() == Action.LEFT_CLICK_BLOCK) {
			Block block = event.getClickedBlock();
			Player player = event.getPlayer();						
			Material bType = block.getType();
			if (thePlayers.contains(player)) {
				if (bType == Material.AIR) {
					return;
				}
				block.setType(Material.AIR);
				block.getWorld().dropItemNaturally(block.getLocation(), new ItemStack(bType, 1));
			}
		}
	}

}
