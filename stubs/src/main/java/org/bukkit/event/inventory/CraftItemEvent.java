// Stand-in: a player takes the result out of a crafting grid; cancelled, nothing is crafted.
package org.bukkit.event.inventory;

import org.bukkit.event.Cancellable;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryView;

public class CraftItemEvent extends InventoryEvent implements Cancellable {

	private boolean cancelled;

	public CraftItemEvent(InventoryView view) {
		super(view);
	}

	@Override
	public CraftingInventory getInventory() {
		return (CraftingInventory) view.getTopInventory();
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancelled = cancel;
	}
}
