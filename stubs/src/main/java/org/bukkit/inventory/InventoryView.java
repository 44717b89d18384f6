// Stand-in: what a player sees with an inventory open: the open inventory on top (raw slots from 0), its own below.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;

public class InventoryView {

	private final HumanEntity player;
	private final Inventory top;

	public InventoryView(HumanEntity player, Inventory top) {
		this.player = player;
		this.top = top;
	}

	public HumanEntity getPlayer() {
		return player;
	}

	public Inventory getTopInventory() {
		return top;
	}

	public Inventory getBottomInventory() {
		return player.getInventory();
	}

	public String getTitle() {
		return top.getName();
	}

	/** The inventory a raw slot of the view lies in. */
	public Inventory getInventory(int rawSlot) {
		return rawSlot < top.getSize() ? top : getBottomInventory();
	}

	/** The slot within its own inventory of a raw slot of the view. */
	public int convertSlot(int rawSlot) {
		return rawSlot < top.getSize() ? rawSlot : rawSlot - top.getSize();
	}

	/** The stack in the slot itself (changes to it show), or an air stack of 0 where the slot is empty. */
	public ItemStack getItem(int rawSlot) {
		ItemStack item = getInventory(rawSlot).getItem(convertSlot(rawSlot));
		return item == null ? new ItemStack(Material.AIR, 0, (short) 0) : item;
	}

	public void setItem(int rawSlot, ItemStack item) {
		getInventory(rawSlot).setItem(convertSlot(rawSlot), item);
	}

	public ItemStack getCursor() {
		return player.getItemOnCursor();
	}

	public void setCursor(ItemStack item) {
		player.setItemOnCursor(item);
	}

	public void close() {
		player.closeInventory();
	}
}
