// Stand-in: a player's pack: 36 slots, the held slot and four armour slots.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {

	private final ItemStack[] armor = new ItemStack[4];
	/**
	 * The held slot stays 0 here; in Bukkit it follows the player's chosen hotbar slot.
	 */
	private int heldSlot;

	public PlayerInventory(String name) {
		super(name, 36);
	}

	public ItemStack getItemInHand() {
		ItemStack item = getItem(heldSlot);
		return item == null ? new ItemStack(org.bukkit.Material.AIR, 0) : item;
	}

	public void setItemInHand(ItemStack item) {
		setItem(heldSlot, item);
	}

	public int getHeldItemSlot() {
		return heldSlot;
	}

	public ItemStack[] getArmorContents() {
		return armor.clone();
	}

	public void setArmorContents(ItemStack[] items) {
		for (int i = 0; i < armor.length; i++) armor[i] = items == null || i >= items.length ? null : items[i];
	}

	public ItemStack getHelmet() {
		return armor[3];
	}

	public void setHelmet(ItemStack item) {
		armor[3] = item;
	}
}
