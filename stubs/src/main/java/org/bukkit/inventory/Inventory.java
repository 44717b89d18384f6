// Stand-in: a numbered row of item slots with a title; an empty slot holds null.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class Inventory {

	private final InventoryHolder holder;
	private final String title;
	private final ItemStack[] items;

	public Inventory(InventoryHolder holder, int size, String title) {
		this.holder = holder;
		this.title = title;
		this.items = new ItemStack[size];
	}

	public InventoryHolder getHolder() {
		return holder;
	}

	public String getTitle() {
		return title;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item == null || item.getType() == Material.AIR ? null : item;
	}

	/** The slots in order; the stacks are the inventory's own. */
	public ItemStack[] getContents() {
		return items.clone();
	}

	public void setContents(ItemStack[] contents) {
		if (contents.length > items.length) throw new IllegalArgumentException("Invalid inventory size; expected " + items.length + " or less");
		for (int i = 0; i < items.length; i++) setItem(i, i < contents.length ? contents[i] : null);
	}

	/** Fills similar stacks up to their full size, then empty slots; returns what did not fit, by argument index. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int n = 0; n < stacks.length; n++) {
			ItemStack add = stacks[n];
			int amount = add.getAmount();
			int max = Math.max(1, add.getType().getMaxStackSize());
			for (int i = 0; i < items.length && amount > 0; i++) {
				if (items[i] != null && items[i].isSimilar(add) && items[i].getAmount() < max) {
					int put = Math.min(amount, max - items[i].getAmount());
					items[i].setAmount(items[i].getAmount() + put);
					amount -= put;
				}
			}
			for (int i = 0; i < items.length && amount > 0; i++) {
				if (items[i] == null) {
					items[i] = add.clone();
					items[i].setAmount(Math.min(amount, max));
					amount -= items[i].getAmount();
				}
			}
			if (amount > 0) {
				ItemStack rest = add.clone();
				rest.setAmount(amount);
				left.put(n, rest);
			}
		}
		return left;
	}
}
