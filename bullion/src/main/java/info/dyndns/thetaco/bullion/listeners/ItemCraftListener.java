/*
 * Cancels any crafting where an item in the crafting inventory has a display name containing "$1",
 * "$2" or "$5", so items named that way cannot be used in recipes.
 */
package info.dyndns.thetaco.bullion.listeners;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;

public class ItemCraftListener implements Listener{
	
	@EventHandler (priority = EventPriority.NORMAL)
	public void onPlayeCraft(CraftItemEvent e){
		CraftingInventory inv = e.getInventory();
		for(ItemStack item : inv.getContents()){
			if(item != null){
				if(item.getItemMeta() != null){
					String displayName = item.getItemMeta().getDisplayName();
					if(displayName != null){
						// This is a plain substring match, so names such as "$10" or "$25" also
						// block crafting.
						if(displayName.contains("$1") || displayName.contains("$2") || displayName.contains("$5")){
							e.setCancelled(true);
						}
					}
				}
			}
		}
	}
}
