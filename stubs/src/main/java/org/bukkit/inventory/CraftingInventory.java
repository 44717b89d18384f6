// Stand-in: a crafting grid: slot 0 holds the result, slots 1-9 the ingredients.
package org.bukkit.inventory;

public class CraftingInventory extends Inventory {

	public CraftingInventory() {
		super("container.crafting", 10);
	}
}
