// Stand-in: a player clicks a raw slot of its open view; not cancelled, the action is done.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {

	private final int rawSlot;
	private final InventoryAction action;
	private boolean cancelled;

	public InventoryClickEvent(InventoryView view, int rawSlot, InventoryAction action) {
		super(view);
		this.rawSlot = rawSlot;
		this.action = action;
	}

	public HumanEntity getWhoClicked() {
		return view.getPlayer();
	}

	/** The stack in the clicked slot, null when it is empty. */
	public ItemStack getCurrentItem() {
		return view.getInventory(rawSlot).getItem(view.convertSlot(rawSlot));
	}

	public int getSlot() {
		return view.convertSlot(rawSlot);
	}

	public InventoryAction getAction() {
		return action;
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
