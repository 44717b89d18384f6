/*
 * Drives a chest-style withdrawal screen. The add buttons in slots 35 down to 30 ($1, $5, $10,
 * $20, $50, $100) place or grow a note stack in display slots 53 down to 48, and the remove
 * buttons in slots 44 down to 39 shrink those stacks. Each change goes through addToWithdrawl,
 * which keeps two Global entries keyed by UUID string: fakeAmount, the bank balance loaded from
 * DatabaseManager and reduced by pending notes, and totalWithdrawlAmount, the running total shown
 * in the lore of the item in slot 47. Clicking slot 8 calls completeWithdrawal to move the display
 * stacks into the player's inventory if there is room, then debits the real balance, logs the
 * withdrawal and clears both entries.
 */
package info.dyndns.thetaco.bullion.utils;

import info.dyndns.thetaco.bullion.sql.BankStatementManager;
import info.dyndns.thetaco.bullion.sql.DatabaseManager;
import info.dyndns.thetaco.bullion.sql.PlayerMoneyManagement;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class WithdrawlManager
{
	/**
	 * Handles one click, chosen by slot number; a slot that matches no branch does nothing. player
	 * supplies the UUID key and receives the messages, while human supplies the open view and is
	 * the one whose inventory gets closed.
	 */
	public void manageGUI(Player player, HumanEntity human, ItemStack clickedItem, int slot)
	{
		InventoryView view = human.getOpenInventory();
		String uuid = player.getUniqueId().toString();
		
		// Each add branch charges through addToWithdrawl first, using the display stack's size
		// from before the click, and only then changes the display, so a refused add leaves the
		// screen untouched.
		if(slot == 35) //1
		{
			ItemStack displayStack = view.getItem(53);
			// Example: with a balance of 3, three $1 adds succeed and leave fakeAmount at 0; a
			// fourth gives 0 - 1 = -1 and sends this message.
			if(!addToWithdrawl(uuid, 1, view, displayStack.getAmount()))
			{
				player.sendMessage(ChatColor.DARK_RED + "You do not have enough money to withdrawl that much!");
				return;
			}
			else
			{
				// An empty display slot gets a fresh note stack with its name and lore; the $1 has
				// already been charged for this first click.
				if(displayStack.getType() == Material.AIR)
				{
					ItemStack coalStack = Money.ONE.getStack();
					ItemMeta coalMeta = coalStack.getItemMeta();
					coalMeta.setDisplayName(ChatColor.DARK_GREEN.toString() + "$1");
					ArrayList<String> coalArray = new ArrayList<String>();
					coalArray.add(ChatColor.AQUA + "Add amount to");
					coalArray.add(ChatColor.AQUA + "withdrawl: $1");
					coalMeta.setLore(coalArray);
					coalStack.setItemMeta(coalMeta);
					view.setItem(53, coalStack);
				}
				else
				{
					// This point is reached only for a stack at 64 or more, where addToWithdrawl
					// accepted the click without charging, so returning here keeps the display and
					// the charged total in step.
					if(displayStack.getAmount() >= 64)
					{
						return;
					}
					displayStack.setAmount(displayStack.getAmount() + 1);
					view.setItem(53, displayStack);
				}
			}
		}
		else if(slot == 34) //5
		{
			// This is the same add sequence as the $1 branch, for display slot 52 and $5; the
			// branches through slot 30 differ only in slot, amount and note.
			ItemStack displayStack = view.getItem(52);
			if(!addToWithdrawl(uuid, 5, view, displayStack.getAmount()))
			{
				player.sendMessage(ChatColor.DARK_RED + "You do not have enough money to withdrawl that much!");
				return;
			}
			else
			{
				if(displayStack.getType() == Material.AIR)
				{
					ItemStack charcoalStack = Money.FIVE.getStack();
					ItemMeta charcoalMeta = charcoalStack.getItemMeta();
					charcoalMeta.setDisplayName(ChatColor.DARK_GREEN.toString() + "$5");
					ArrayList<String> charcoalArray = new ArrayList<String>();
					charcoalArray.add(ChatColor.AQUA + "Add amount to");
					charcoalArray.add(ChatColor.AQUA + "withdrawl: $5");
					charcoalMeta.setLore(charcoalArray);
					charcoalStack.setItemMeta(charcoalMeta);
					view.setItem(52, charcoalStack);
				}
				else
				{
					if(displayStack.getAmount() >= 64)
					{
						return;
					}
					displayStack.setAmount(displayStack.getAmount() + 1);
					view.setItem(52, displayStack);
				}
			}
		}		
		else if(slot == 33) //10
		{
			ItemStack displayStack = view.getItem(51);
			if(!addToWithdrawl(uuid, 10, view, displayStack.getAmount()))
			{
				player.sendMessage(ChatColor.DARK_RED + "You do not have enough money to withdrawl that much!");
				return;
			}
			else
			{
				if(displayStack.getType() == Material.AIR)
				{
					ItemStack ironStack = Money.TEN.getStack();
					ItemMeta ironMeta = ironStack.getItemMeta();
					ironMeta.setDisplayName(ChatColor.DARK_GREEN.toString() + "$10");
					ArrayList<String> ironArray = new ArrayList<String>();
					ironArray.add(ChatColor.AQUA + "Add amount to");
					ironArray.add(ChatColor.AQUA + "withdrawl: $10");
					ironMeta.setLore(ironArray);
					ironStack.setItemMeta(ironMeta);
					view.setItem(51, ironStack);
				}
				else
				{
					if(displayStack.getAmount() >= 64)
					{
						return;
					}
					displayStack.setAmount(displayStack.getAmount() + 1);
					view.setItem(51, displayStack);
				}
			}
		}
		else if(slot == 32) //20
		{
			ItemStack displayStack = view.getItem(50);			
			if(!addToWithdrawl(uuid, 20, view, displayStack.getAmount()))
			{
				player.sendMessage(ChatColor.DARK_RED + "You do not have enough money to withdrawl that much!");
				return;
			}
			else
			{
				if(displayStack.getType() == Material.AIR)
				{
					ItemStack slimeStack = Money.TWENTY.getStack();
					ItemMeta slimeMeta = slimeStack.getItemMeta();
					slimeMeta.setDisplayName(ChatColor.DARK_GREEN.toString() + "$20");
					ArrayList<String> slimeArray = new ArrayList<String>();
					slimeArray.add(ChatColor.AQUA + "Add amount to");
					slimeArray.add(ChatColor.AQUA + "withdrawl: $20");
					slimeMeta.setLore(slimeArray);
					slimeStack.setItemMeta(slimeMeta);
					view.setItem(50, slimeStack);
				}
				else
				{
					if(displayStack.getAmount() >= 64)
					{
						return;
					}
					displayStack.setAmount(displayStack.getAmount() + 1);
					view.setItem(50, displayStack);
				}
			}
		}
		else if(slot == 31) //50
		{
			ItemStack displayStack = view.getItem(49);
			if(!addToWithdrawl(uuid, 50, view, displayStack.getAmount()))
			{
				player.sendMessage(ChatColor.DARK_RED + "You do not have enough money to withdrawl that much!");
				return;
			}
			else
			{
				if(displayStack.getType() == Material.AIR)
				{
					ItemStack goldStack = Money.FIFTY.getStack();
					ItemMeta goldMeta = goldStack.getItemMeta();
					goldMeta.setDisplayName(ChatColor.DARK_GREEN.toString() + "$50");
					ArrayList<String> goldArray = new ArrayList<String>();
					goldArray.add(ChatColor.AQUA + "Add amount to");
					goldArray.add(ChatColor.AQUA + "withdrawl: $50");
					goldMeta.setLore(goldArray);
					goldStack.setItemMeta(goldMeta);
					view.setItem(49, goldStack);
				}
				else
				{
					if(displayStack.getAmount() >= 64)
					{
						return;
					}
					displayStack.setAmount(displayStack.getAmount() + 1);
					view.setItem(49, displayStack);
				}
			}
		}
		else if(slot == 30) //100
		{
			ItemStack displayStack = view.getItem(48);
			if(!addToWithdrawl(uuid, 100, view, displayStack.getAmount()))
			{
				player.sendMessage(ChatColor.DARK_RED + "You do not have enough money to withdrawl that much!");
				return;
			}
			else
			{
				if(displayStack.getType() == Material.AIR)
				{
					ItemStack diamondStack = Money.ONE_HUNDRED.getStack();
					ItemMeta diamondMeta = diamondStack.getItemMeta();
					diamondMeta.setDisplayName(ChatColor.DARK_GREEN.toString() + "$100");
					ArrayList<String> diamondArray = new ArrayList<String>();
					diamondArray.add(ChatColor.AQUA + "Add amount to");
					diamondArray.add(ChatColor.AQUA + "withdrawl: $100");
					diamondMeta.setLore(diamondArray);
					diamondStack.setItemMeta(diamondMeta);
					view.setItem(48, diamondStack);
				}
				else
				{
					if(displayStack.getAmount() >= 64)
					{
						return;
					}
					displayStack.setAmount(displayStack.getAmount() + 1);
					view.setItem(48, displayStack);
				}
			}
		}
		else if(slot == 8) //Finish Withdrawl
		{
			// Nothing is paid out unless an accepted add has started a total for this player.
			if(Global.totalWithdrawlAmount.containsKey(uuid))
			{
				// Items are handed over before any money moves, so when there is no room nothing
				// is given and the balance is not touched.
				if(completeWithdrawal(player, view))
				{
					PlayerMoneyManagement database = new PlayerMoneyManagement();
					BankStatementManager bStatement = new BankStatementManager();
					player.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "Bullion" + ChatColor.GOLD + "] You have just withdrawled: " + ChatColor.DARK_GREEN + Global.totalWithdrawlAmount.get(uuid));
					// The debit, the log and the message above all read the total from the map, so
					// the two removes below must stay after them.
					database.removeAmount(uuid, Global.totalWithdrawlAmount.get(uuid));
					bStatement.logWithdrawal(uuid, Global.totalWithdrawlAmount.get(uuid));
					// Clearing fakeAmount makes the next session reload the balance from the
					// database instead of reusing the cached figure.
					Global.fakeAmount.remove(uuid);
					Global.totalWithdrawlAmount.remove(uuid);
					human.closeInventory();
				}
				else
				{
					// On this path both Global entries for the player stay in place, so a later
					// session keeps the cached balance and the pending total.
					view.close();
					player.sendMessage(ChatColor.DARK_RED + "You don't have the required space in your inventory to hold the money you are requesting!");
					return;
				}
			}
		}
		else if(slot == 44) //Take one from 1
		{
			// Each remove branch lowers its display stack by one and refunds one note's value; a
			// size that would fall below zero returns with no change.
			ItemStack displayStack = view.getItem(53);
			int stackAmount = displayStack.getAmount() - 1;
			if(stackAmount < 0)
			{
				return;
			}
			else
			{
				displayStack.setAmount(stackAmount);
				// The negative amount takes addToWithdrawl down its refund path; its boolean
				// result is not checked here. Example: a $25 total made of a $20 and a $5 drops to
				// $20 after one click on slot 43.
				addToWithdrawl(uuid, -1, view, displayStack.getAmount());
				view.setItem(53, displayStack);
			}
		}
		else if(slot == 43) //Take one from 5
		{
			ItemStack displayStack = view.getItem(52);
			int stackAmount = displayStack.getAmount() - 1;
			if(stackAmount < 0)
			{
				return;
			}
			else
			{
				displayStack.setAmount(stackAmount);
				addToWithdrawl(uuid, -5, view, displayStack.getAmount());
				view.setItem(52, displayStack);
			}
		}
		else if(slot == 42) //Take one from 10
		{
			ItemStack displayStack = view.getItem(51);
			int stackAmount = displayStack.getAmount() - 1;
			if(stackAmount < 0)
			{
				return;
			}
			else
			{
				displayStack.setAmount(stackAmount);
				addToWithdrawl(uuid, -10, view, displayStack.getAmount());
				view.setItem(51, displayStack);
			}
		}
		else if(slot == 41) //Take one from 20
		{
			ItemStack displayStack = view.getItem(50);
			int stackAmount = displayStack.getAmount() - 1;
			if(stackAmount < 0)
			{
				return;
			}
			else
			{
				displayStack.setAmount(stackAmount);
				addToWithdrawl(uuid, -20, view, displayStack.getAmount());
				view.setItem(50, displayStack);
			}
		}
		else if(slot == 40) //Take one from 50
		{
			ItemStack displayStack = view.getItem(49);
			int stackAmount = displayStack.getAmount() - 1;
			if(stackAmount < 0)
			{
				return;
			}
			else
			{
				displayStack.setAmount(stackAmount);
				addToWithdrawl(uuid, -50, view, displayStack.getAmount());
				view.setItem(49, displayStack);
			}
		}
		else if(slot == 39) //Take one from 100
		{
			ItemStack displayStack = view.getItem(48);
			int stackAmount = displayStack.getAmount() - 1;
			if(stackAmount < 0)
			{
				return;
			}
			else
			{
				displayStack.setAmount(stackAmount);
				addToWithdrawl(uuid, -100, view, displayStack.getAmount());
				view.setItem(48, displayStack);
			}
		}
	}
	
	/**
	 * Returns false only when an add would take fakeAmount below zero. Otherwise it applies the
	 * change to both Global entries and rewrites the lore on the slot 47 item to show the new
	 * total. stackSize is the display stack's size from before the click.
	 */
	public boolean addToWithdrawl(String uuid, int amount, InventoryView view, int stackSize)
	{
		// Adds to a stack that is already at 64 are accepted without charging, and the caller's
		// own 64 check then leaves the display alone. Refunds skip this check whatever the size.
		if(stackSize >= 64 && amount > 0)
		{
			return true;
		}
		// The balance is read from the database only when no cached entry exists; later calls work
		// on this copy until the finish path removes it.
		if(!Global.fakeAmount.containsKey(uuid))
		{	
			DatabaseManager database = new DatabaseManager();
			Global.fakeAmount.put(uuid, database.bankAmount(uuid));
		}
		if(amount >= 0)
		{
			// Example: with $120 cached, adding $100 gives 20 and is accepted; adding $50 next
			// gives -30 and returns false with nothing changed.
			int newAmount = Global.fakeAmount.get(uuid) - amount;
			if(newAmount < 0)
			{
				return false;
			}
			else
			{
				Global.fakeAmount.remove(uuid);
				Global.fakeAmount.put(uuid, newAmount);
				// The first accepted add starts the total at this amount. Slot 8 checks for this
				// entry, so it does nothing until some add has been accepted.
				if(!Global.totalWithdrawlAmount.containsKey(uuid))
				{
					Global.totalWithdrawlAmount.put(uuid, amount);
					ItemStack signTotal = view.getItem(47);
					ItemMeta signTotalMeta = signTotal.getItemMeta();
					ArrayList<String> signMetaList = new ArrayList<String>();
					signMetaList.add(ChatColor.DARK_GREEN + "$" + amount);
					signTotalMeta.setLore(signMetaList);
					signTotal.setItemMeta(signTotalMeta);
				}
				else
				{
					int newWithdrawlAmount = Global.totalWithdrawlAmount.get(uuid) + amount;
					Global.totalWithdrawlAmount.remove(uuid);
					Global.totalWithdrawlAmount.put(uuid, newWithdrawlAmount);
					ItemStack signTotal = view.getItem(47);
					ItemMeta signTotalMeta = signTotal.getItemMeta();
					ArrayList<String> signMetaList = new ArrayList<String>();
					signMetaList.add(ChatColor.DARK_GREEN + "$" + newWithdrawlAmount);
					signTotalMeta.setLore(signMetaList);
					signTotal.setItemMeta(signTotalMeta);
					view.setItem(47, signTotal);
				}
				return true;
			}
		}
		else
		{
			// On the refund path amount is negative, so its absolute value goes back into the
			// cached balance and adding amount lowers the total. Example: with a total of $35 and
			// $65 cached, -10 gives $75 cached and a $25 total.
			int positiveAmount = amount * -1;
			int newAmount = Global.fakeAmount.get(uuid) + positiveAmount;
			if(newAmount < 0)
			{
				return false;
			}
			else
			{
				Global.fakeAmount.remove(uuid);
				Global.fakeAmount.put(uuid, newAmount);
				// A total entry must already exist for the uuid here, because the value is unboxed
				// into an int.
				int newWithdrawlAmount = Global.totalWithdrawlAmount.get(uuid) + amount;
				Global.totalWithdrawlAmount.remove(uuid);
				Global.totalWithdrawlAmount.put(uuid, newWithdrawlAmount);
				ItemStack signTotal = view.getItem(47);
				ItemMeta signTotalMeta = signTotal.getItemMeta();
				ArrayList<String> signMetaList = new ArrayList<String>();
				signMetaList.add(ChatColor.DARK_GREEN + "$" + newWithdrawlAmount);
				signTotalMeta.setLore(signMetaList);
				signTotal.setItemMeta(signTotalMeta);
				view.setItem(47, signTotal);
				return true;
			}
		}
	}
	/**
	 * It needs one empty player slot for each non-empty display slot, not for each note, because
	 * each display stack goes in with a single addItem. It returns true after handing the stacks
	 * over and false with nothing given.
	 */
	public boolean completeWithdrawal(Player player, InventoryView view)
	{
		int rawSlotsToTake = 0;
		int rawInventorySlots = 0;
		int defaultInventorySize = player.getInventory().getSize();
		
		ArrayList<Integer> filledSlotNumbers = new ArrayList<Integer>();
		ArrayList<Integer> vacantPlayerSlots = new ArrayList<Integer>();
		
		// The loop scans display slots 53 down to 48, the six denomination stacks; the bound
		// excludes slot 47, which holds the total.
		for(int forI = 53; forI > 47; forI --)
		{
			if(view.getItem(forI).getType() != Material.AIR)
			{
				filledSlotNumbers.add(forI);
				rawSlotsToTake = rawSlotsToTake + 1;
			}
		}
		ItemStack itemStackLooper = null;
		// Empty player slots are counted by index below getSize(); a null item and an AIR item
		// both count as empty.
		for(int forI = 0; defaultInventorySize > forI; forI ++)
		{
			itemStackLooper = player.getInventory().getItem(forI);
			if((itemStackLooper == null) || itemStackLooper.getType() == Material.AIR)
			{
				rawInventorySlots = rawInventorySlots + 1;
				vacantPlayerSlots.add(forI);
			}
		}
		// Example: filled $1, $20 and $100 stacks need 3 slots, so with only 2 empty player slots
		// the method returns false.
		if(rawInventorySlots >= rawSlotsToTake)
		{
			ItemStack loopStack = null;
			for(int slotNumber : filledSlotNumbers)
			{
				loopStack = view.getItem(slotNumber);
				ItemMeta loopMeta = view.getItem(slotNumber).getItemMeta();
				// The lore is cleared so the notes given to the player keep only the display name
				// set when the stack was created.
				loopMeta.setLore(null);
				loopStack.setItemMeta(loopMeta);
				// The display stacks are passed directly to addItem and stay in the view; the
				// caller closes the inventory right after.
				player.getInventory().addItem(loopStack);
			}
			return true;
		}
		else
		{
			return false;
		}
		
	}
}
