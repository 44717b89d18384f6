// Stand-in: a living entity with a name and a game mode.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity {

	private final String name;
	private GameMode gameMode = GameMode.SURVIVAL;
	private final PlayerInventory inventory = new PlayerInventory("container.inventory");
	private ItemStack cursor;
	private InventoryView openView;

	public HumanEntity(String name, UUID uuid, Location location) {
		super(uuid, location);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode mode) {
		this.gameMode = mode;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemOnCursor() {
		return cursor == null ? new ItemStack(Material.AIR, 0, (short) 0) : cursor;
	}

	public void setItemOnCursor(ItemStack item) {
		this.cursor = item == null || item.getType() == Material.AIR ? null : item;
	}

	/** The open view, or the player's own inventory when none is open. */
	public InventoryView getOpenInventory() {
		return openView != null ? openView : new InventoryView(this, inventory);
	}

	/** Closes the open view first (InventoryCloseEvent), then opens the inventory. */
	public InventoryView openInventory(Inventory inv) {
		closeInventory();
		openView = new InventoryView(this, inv);
		Bukkit.getServer().print("", name + " opened " + inv.getName());
		return openView;
	}

	/** Fires InventoryCloseEvent for the open view; what is left on the cursor goes back to the inventory. */
	public void closeInventory() {
		if (openView == null) return;
		InventoryView view = openView;
		Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(view));
		openView = null;
		if (cursor != null) inventory.addItem(cursor);
		cursor = null;
		Bukkit.getServer().print("", name + " closed " + view.getTitle());
	}
}
