// Stand-in: the 36 slots a player carries.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public class PlayerInventory extends Inventory {

	public PlayerInventory(HumanEntity owner) {
		super(owner, 36, "Inventory");
	}
}
