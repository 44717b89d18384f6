/*
 * Locks the withdrawal screen. For players in Global.inWithdrawl every click is cancelled so no
 * item can be moved, and clicks on items with a display name go to WithdrawlManager.manageGUI
 * along with the clicked slot. Players not in the set are left alone.
 */
package info.dyndns.thetaco.bullion.listeners;

import info.dyndns.thetaco.bullion.utils.Global;
import info.dyndns.thetaco.bullion.utils.WithdrawlManager;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class WithdrawlInventoryClickListener implements Listener{
	
	@EventHandler (priority = EventPriority.NORMAL)
	public void onInventoryClick(InventoryClickEvent e){
		HumanEntity h = e.getWhoClicked();
		// The Player is looked up on the server by UUID so the name check and the manager get a
		// Player, while h keeps the raw HumanEntity.
		Player p = e.getWhoClicked().getServer().getPlayer(e.getWhoClicked().getUniqueId());
		
		if(!Global.inWithdrawl.contains(p.getName())){
			return;
		}
		
		// Cancelling comes before the item checks, so clicks on empty slots or unnamed items are
		// blocked too.
		e.setCancelled(true);
		
		ItemStack currentItem = e.getCurrentItem();
		if(currentItem == null){
			return;
		}
		
		ItemMeta clickedMeta = e.getCurrentItem().getItemMeta();
		if(clickedMeta == null || !clickedMeta.hasDisplayName()){
			return;
		}
		
		WithdrawlManager w = new WithdrawlManager();
		w.manageGUI(p, h, currentItem, e.getSlot());
	}
}
