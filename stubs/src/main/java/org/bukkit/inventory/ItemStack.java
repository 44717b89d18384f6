// Stand-in: a stack of items of one material, with an amount and a durability (data) value.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {

	private Material type;
	private int amount;
	private short durability;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short durability) {
		this.type = Objects.requireNonNull(type, "Material cannot be null");
		this.amount = amount;
		this.durability = durability;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	@SuppressWarnings("deprecation")
	public int getTypeId() {
		return type.getId();
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	public int getMaxStackSize() {
		return type.getMaxStackSize();
	}

	public boolean hasItemMeta() {
		return meta != null && !meta.equals(new ItemMeta());
	}

	/** A copy of the meta (air has none); changes count once given back with setItemMeta. */
	public ItemMeta getItemMeta() {
		if (type == Material.AIR) return null;
		return meta == null ? new ItemMeta() : meta.clone();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : meta.clone();
		return true;
	}

	/** Same type, damage value and meta: such stacks can share a slot. */
	public boolean isSimilar(ItemStack o) {
		return o != null && o.type == type && o.durability == durability && Objects.equals(getItemMeta(), o.getItemMeta());
	}

	@Override
	public ItemStack clone() {
		ItemStack i = new ItemStack(type, amount, durability);
		i.setItemMeta(meta);
		return i;
	}

	/** TYPE[:damage] x amount, then the display name and lore where set. */
	@Override
	public String toString() {
		String s = type + (durability != 0 ? ":" + durability : "") + " x " + amount;
		if (meta != null && meta.hasDisplayName()) s += " \"" + meta.getDisplayName() + "\"";
		if (meta != null && meta.hasLore()) s += " " + meta.getLore();
		return s;
	}
}
