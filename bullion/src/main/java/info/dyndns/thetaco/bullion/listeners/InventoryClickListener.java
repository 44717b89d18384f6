/*
 * Handles clicks in the ATM chest menu for players whose names are in Global.inAtm. The lore of
 * the clicked item marks it as a button. On the deposit button, a currency stack swapped in from
 * the cursor is valued, logged through BankStatementManager, credited through
 * PlayerMoneyManagement, taken off the cursor, and the ATM chest is reopened. On the withdrawal
 * button, swaps are refused and any other click opens the withdrawal screen through FakeInventory.
 * Both buttons cancel the click so the button item stays in the menu.
 */
package info.dyndns.thetaco.bullion.listeners;

import info.dyndns.thetaco.bullion.sql.BankStatementManager;
import info.dyndns.thetaco.bullion.sql.PlayerMoneyManagement;
import info.dyndns.thetaco.bullion.utils.FakeInventory;
import info.dyndns.thetaco.bullion.utils.Global;
import info.dyndns.thetaco.bullion.utils.Money;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InventoryClickListener implements Listener {

	@EventHandler(priority = EventPriority.NORMAL)
	public void onItemClick(final InventoryClickEvent e) {
		HumanEntity h = e.getWhoClicked();
		Player p = h.getServer().getPlayer(e.getWhoClicked().getUniqueId());
		// Players outside an ATM session are left alone and their clicks are not cancelled.
		if (!Global.inAtm.contains(p.getName())) {
			return;
		}
		if (e.getCurrentItem() == null) {
			return;
		}
		ItemMeta meta = e.getCurrentItem().getItemMeta();
		if (meta == null) {
			return;
		}
		// Items without lore are not menu buttons, so those clicks pass through untouched.
		if (!meta.hasLore()) {
			return;
		}
		FakeInventory f = new FakeInventory();
		for (String s : meta.getLore()) {
			if (s.contains("Put money in account")) {
				// Only dropping the cursor stack onto the button counts as a deposit; any other
				// click on it is just cancelled.
				if (e.getAction() == InventoryAction.SWAP_WITH_CURSOR) {
					Money m = contains(h.getItemOnCursor());
					if (m == null) {
						p.sendMessage(ChatColor.DARK_RED + "This is not a form of currency");
					} else {
						int noteValue = m.getValue(m);
						int stackSize = h.getItemOnCursor().getAmount();
						// For example, a cursor stack of 3 notes that Money values at 20 each
						// gives 60.
						int totalValue = noteValue * stackSize;

						p.sendMessage(ChatColor.GREEN + "You have deposited " + totalValue);
						PlayerMoneyManagement database = new PlayerMoneyManagement();
						BankStatementManager bStatement = new BankStatementManager();
						String uuid = p.getUniqueId().toString();
						// The statement row is written before the balance is credited.
						bStatement.logDesposit(uuid, totalValue);
						database.depositAmount(uuid, totalValue);
						InventoryView inv = p.getOpenInventory();
						ItemStack airItem = new ItemStack(Material.AIR);
						// Clearing the cursor to air is what takes the deposited notes away from
						// the player.
						inv.setCursor(airItem);
						inv.close();
						FakeInventory fInv = new FakeInventory();
						// Closing and reopening the ATM chest shows the player a fresh menu after
						// the deposit.
						fInv.atmFakeChest(p);
						h.setItemOnCursor(null);
					}
				}
				// Cancelling keeps the button item from being picked up or swapped into the
				// player's hands.
				e.setCancelled(true);
			} else if (s.contains("Remove money from account")) {
				if (e.getAction() == InventoryAction.SWAP_WITH_CURSOR) {
					p.sendMessage(ChatColor.DARK_RED + "You cannot put items through the withdrawl slot!");
				} else {
					f.atmMakeWithdrawl(p);
				}
				e.setCancelled(true);
			}
		}
	}

	/**
	 * Matches a stack to a denomination by both material and durability, testing from the largest
	 * note down. It returns the first match, or null when the stack is not currency. Stack size is
	 * ignored.
	 */
	public Money contains(ItemStack i) {
		if (i.getType() == Money.ONE_HUNDRED.getType() && i.getDurability() == Money.ONE_HUNDRED.getDurability()) {
			return Money.ONE_HUNDRED;
		}
		if (i.getType() == Money.FIFTY.getType() && i.getDurability() == Money.FIFTY.getDurability()) {
			return Money.FIFTY;
		}
		if (i.getType() == Money.TWENTY.getType() && i.getDurability() == Money.TWENTY.getDurability()) {
			return Money.TWENTY;
		}
		if (i.getType() == Money.TEN.getType() && i.getDurability() == Money.TEN.getDurability()) {
			return Money.TEN;
		}
		if (i.getType() == Money.FIVE.getType() && i.getDurability() == Money.FIVE.getDurability()) {
			return Money.FIVE;
		}
		if (i.getType() == Money.ONE.getType() && i.getDurability() == Money.ONE.getDurability()) {
			return Money.ONE;
		}
		return null;
	}

	/**
	 * Uses the same matching as contains, but returns the face value as an int, or 0 for anything
	 * that is not currency. For example, any stack matching FIFTY gives 50 whatever its amount.
	 */
	public int getValue(ItemStack stack) {
		if (stack.getType() == Money.ONE_HUNDRED.getType() && stack.getDurability() == Money.ONE_HUNDRED.getDurability()) {
			return 100;
		}
		if (stack.getType() == Money.FIFTY.getType() && stack.getDurability() == Money.FIFTY.getDurability()) {
			return 50;
		}
		if (stack.getType() == Money.TWENTY.getType() && stack.getDurability() == Money.TWENTY.getDurability()) {
			return 20;
		}
		if (stack.getType() == Money.TEN.getType() && stack.getDurability() == Money.TEN.getDurability()) {
			return 10;
		}
		if (stack.getType() == Money.FIVE.getType() && stack.getDurability() == Money.FIVE.getDurability()) {
			return 5;
		}
		if (stack.getType() == Money.ONE.getType() && stack.getDurability() == Money.ONE.getDurability()) {
			return 1;
		}
		return 0;
	}
}
