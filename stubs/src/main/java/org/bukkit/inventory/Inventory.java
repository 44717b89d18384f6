// Stand-in: a numbered set of item slots (a chest, an ender chest, a player's pack).
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

/**
 * A class here, where Bukkit's Inventory is an interface.
 */
public class Inventory {

	private final String name;
	private final ItemStack[] slots;

	public Inventory(String name, int size) {
		this.name = name;
		this.slots = new ItemStack[size];
	}

	public String getName() {
		return name;
	}

	public int getSize() {
		return slots.length;
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = item == null || item.getType() == Material.AIR ? null : item.clone();
	}

	public ItemStack[] getContents() {
		return slots.clone();
	}

	public void setContents(ItemStack[] contents) {
		if (contents.length > slots.length) throw new IllegalArgumentException("Invalid inventory size; expected " + slots.length + " or less");
		for (int i = 0; i < slots.length; i++) setItem(i, i < contents.length ? contents[i] : null);
	}

	public void clear() {
		java.util.Arrays.fill(slots, null);
	}

	/** Tops up stacks of the same kind, then fills empty slots; what does not fit is returned by argument index. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			// A null item fails here with NullPointerException, whereas Bukkit checks for it and
			// throws IllegalArgumentException.
			ItemStack item = items[i];
			int amount = item.getAmount();
			int max = Math.max(1, item.getMaxStackSize());
			for (int s = 0; s < slots.length && amount > 0; s++) {
				ItemStack o = slots[s];
				if (o != null && o.isSimilar(item) && o.getAmount() < max) {
					int add = Math.min(amount, max - o.getAmount());
					o.setAmount(o.getAmount() + add);
					amount -= add;
				}
			}
			for (int s = 0; s < slots.length && amount > 0; s++) {
				if (slots[s] == null) {
					int add = Math.min(amount, max);
					slots[s] = item.clone();
					slots[s].setAmount(add);
					amount -= add;
				}
			}
			if (amount > 0) {
				ItemStack rest = item.clone();
				rest.setAmount(amount);
				left.put(i, rest);
			}
		}
		return left;
	}
}
