// Stand-in: something that holds an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {
	Inventory getInventory();
}
