package info.dyndns.thetaco.bullion.utils;

import info.dyndns.thetaco.bullion.sql.PlayerMoneyManagement;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PlayerPurchaseManagement {

	/**
	 * This method pays amount from the cash notes in the player's inventory. It returns false and
	 * changes nothing when the total on hand is short. It returns true once the notes are taken,
	 * and any change is handed back as notes or banked.
	 */
	public boolean makePurchase(Player player, int amount) {
		Inventory pInv = player.getInventory(); // This grabs a reference to a players inventory

		ItemStack[] invContents = pInv.getContents(); // This is the in-game contents of a players inventory, needed
														// for easy removal

		// This method consumes cash (in certain denominations) needed to
		// purchase something.
		// It also gives you the change as cash if you overpay.
		// If you overpay and there is no room in the player's inventory it will
		// put the change in their bank account

		// This is the variables that store the on hand cash amounts
		// They will be used to build a new inventory before consumption
		// of resources.
		int ones = 0;
		int fives = 0;
		int tens = 0;
		int twenties = 0;
		int fifties = 0;
		int hundreds = 0;

		// This loop goes through everything in a players inventory
		for (ItemStack stack : player.getInventory().getContents()) {
			if (stack == null) {
				continue;
			}
			// Stacks without meta are skipped, because a note is identified partly by its display
			// name.
			if (stack.hasItemMeta() == false) {
				continue;
			}

			// A note has to match the Money template's type and durability and carry the dark
			// green "$N" name. The name is compared ignoring case.
			if (Money.ONE.getType() == stack.getType()
					&& Money.ONE.getDurability() == stack.getDurability()
					&& stack.getItemMeta().getDisplayName()
							.equalsIgnoreCase(ChatColor.DARK_GREEN + "$1")) {
				ones += stack.getAmount();
			} else if (Money.FIVE.getType() == stack.getType()
					&& Money.FIVE.getDurability() == stack.getDurability()
					&& stack.getItemMeta().getDisplayName()
							.equalsIgnoreCase(ChatColor.DARK_GREEN + "$5")) {
				fives += stack.getAmount();
			} else if (Money.TEN.getType() == stack.getType()
					&& Money.TEN.getDurability() == stack.getDurability()
					&& stack.getItemMeta().getDisplayName()
							.equalsIgnoreCase(ChatColor.DARK_GREEN + "$10")) {
				tens += stack.getAmount();
			} else if (Money.TWENTY.getType() == stack.getType()
					&& Money.TWENTY.getDurability() == stack.getDurability()
					&& stack.getItemMeta().getDisplayName()
							.equalsIgnoreCase(ChatColor.DARK_GREEN + "$20")) {
				twenties += stack.getAmount();
			} else if (Money.FIFTY.getType() == stack.getType()
					&& Money.FIFTY.getDurability() == stack.getDurability()
					&& stack.getItemMeta().getDisplayName()
							.equalsIgnoreCase(ChatColor.DARK_GREEN + "$50")) {
				fifties += stack.getAmount();
			} else if (Money.ONE_HUNDRED.getType() == stack.getType()
					&& Money.ONE_HUNDRED.getDurability() == stack.getDurability()
					&& stack.getItemMeta().getDisplayName()
							.equalsIgnoreCase(ChatColor.DARK_GREEN + "$100")) {
				hundreds += stack.getAmount();
			}
		}

		// The total value on hand is weighted by face value. For example, three $1 and two $20
		// make 43.
		int totalMoney = 0;
		totalMoney += ones;
		totalMoney += (fives * 5);
		totalMoney += (tens * 10);
		totalMoney += (twenties * 20);
		totalMoney += (fifties * 50);
		totalMoney += (hundreds * 100);

		// Nothing has been removed yet, so an early return here leaves the inventory untouched.
		if (totalMoney < amount) {
			player.sendMessage(ChatColor.DARK_RED
					+ "You don't have enough money to make this purchase");

			return false;
		}

		// This is what will be taken out of the players inventory
		int onesToTake = 0;
		int fivesToTake = 0;
		int tensToTake = 0;
		int twentiesToTake = 0;
		int fiftiesToTake = 0;
		int hundredsToTake = 0;

		// This is a current tally of what's being used
		int amountCache = amount;

		// These loops are responsible for telling the inventory consume loop
		// what to take out of the player's inventory
		while (amountCache > 0 && ones > 0) {
			--ones;
			++onesToTake;
			--amountCache;
		}
		while (amountCache > 0 && fives > 0) {
			--fives;
			++fivesToTake;
			amountCache -= 5;
		}
		while (amountCache > 0 && tens > 0) {
			--tens;
			++tensToTake;
			amountCache -= 10;
		}
		while (amountCache > 0 && twenties > 0) {
			--twenties;
			++twentiesToTake;
			amountCache -= 20;
		}
		while (amountCache > 0 && fifties > 0) {
			--fifties;
			++fiftiesToTake;
			amountCache -= 50;
		}
		// The check of totalMoney above guarantees that by this point amountCache is 0 or below, because
		// the full value on hand is at least the cost.
		while (amountCache > 0 && hundreds > 0) {
			--hundreds;
			++hundredsToTake;
			amountCache -= 100;
		}

		// This is meant to build a new inventory without the resources in it
		// that the player lost that was used for this purchase
		ArrayList<ItemStack> newInventoryContents = new ArrayList<ItemStack>();

		// This iterates over everything in the player's current inventory
		for (ItemStack stack : invContents) {
			if (stack != null) {
				// The ones being checked here are the individual money stacks in side the players inventory
				int stackSize = 0;
				// When a note's take count is already 0, matching notes fall through to the final
				// else and are kept unchanged, as is a plain stack of the note's material (no name).
				ItemStack tempItemStack = null;
				if (onesToTake > 0
						&& stack.getType() == Money.ONE.getType()
						&& Money.ONE.getDurability() == stack
								.getDurability()
						&& (ChatColor.DARK_GREEN + "$1")
								.equalsIgnoreCase(stack.getItemMeta().getDisplayName())) {
					stackSize = stack.getAmount();

					// If the whole stack is needed, the slot becomes empty and the rest still owed
					// carries over to later stacks of the same note. Otherwise the stack is
					// reduced and the count drops to 0.
					if (stackSize - onesToTake <= 0) {
						onesToTake -= stackSize;
						newInventoryContents.add(new ItemStack(Material.AIR));
					} else {
						stackSize -= onesToTake;
						onesToTake = 0;
						// A fresh stack copies type, durability and meta so the display name still
						// matches the note checks. Only the amount changes.
						tempItemStack = new ItemStack(stack.getType(),
								stack.getAmount(), stack.getDurability());
						tempItemStack.setItemMeta(stack.getItemMeta());
						tempItemStack.setAmount(stackSize);
						newInventoryContents.add(tempItemStack);
					}
				}
				else if (fivesToTake > 0
						&& stack.getType() == Money.FIVE.getType()
						&& Money.FIVE.getDurability() == stack.getDurability()
						&& (ChatColor.DARK_GREEN + "$5")
								.equalsIgnoreCase(stack.getItemMeta().getDisplayName())) {
					stackSize = stack.getAmount();

					if (stackSize - fivesToTake <= 0) {
						fivesToTake -= stackSize;
						newInventoryContents.add(new ItemStack(Material.AIR));
					} else {
						stackSize -= fivesToTake;
						fivesToTake = 0;
						tempItemStack = new ItemStack(stack.getType(),
								stack.getAmount(), stack.getDurability());
						tempItemStack.setItemMeta(stack.getItemMeta());
						tempItemStack.setAmount(stackSize);
						newInventoryContents.add(tempItemStack);
					}
				}
				else if (tensToTake > 0
						&& stack.getType() == Money.TEN.getType()
						&& Money.TEN.getDurability() == stack.getDurability()
						&& (ChatColor.DARK_GREEN + "$10")
								.equalsIgnoreCase(stack.getItemMeta().getDisplayName())) {
					stackSize = stack.getAmount();

					if (stackSize - tensToTake <= 0) {
						tensToTake -= stackSize;
						newInventoryContents.add(new ItemStack(Material.AIR));
					} else {
						stackSize -= tensToTake;
						tensToTake = 0;
						tempItemStack = new ItemStack(stack.getType(),
								stack.getAmount(), stack.getDurability());
						tempItemStack.setItemMeta(stack.getItemMeta());
						tempItemStack.setAmount(stackSize);
						newInventoryContents.add(tempItemStack);
					}
				}
				else if (twentiesToTake > 0
						&& stack.getType() == Money.TWENTY.getType()
						&& Money.TWENTY.getDurability() == stack
								.getDurability()
						&& (ChatColor.DARK_GREEN + "$20")
								.equalsIgnoreCase(stack.getItemMeta().getDisplayName())) {
					stackSize = stack.getAmount();

					if (stackSize - twentiesToTake <= 0) {
						twentiesToTake -= stackSize;
						newInventoryContents.add(new ItemStack(Material.AIR));
					} else {
						stackSize -= twentiesToTake;
						twentiesToTake = 0;
						tempItemStack = new ItemStack(stack.getType(),
								stack.getAmount(), stack.getDurability());
						tempItemStack.setItemMeta(stack.getItemMeta());
						tempItemStack.setAmount(stackSize);
						newInventoryContents.add(tempItemStack);
					}
				}
				else if (fiftiesToTake > 0
						&& stack.getType() == Money.FIFTY.getType()
						&& Money.FIFTY.getDurability() == stack
								.getDurability()
						&& (ChatColor.DARK_GREEN + "$50")
								.equalsIgnoreCase(stack.getItemMeta().getDisplayName())) {
					stackSize = stack.getAmount();

					if (stackSize - fiftiesToTake <= 0) {
						fiftiesToTake -= stackSize;
						newInventoryContents.add(new ItemStack(Material.AIR));
					} else {
						stackSize -= fiftiesToTake;
						fiftiesToTake = 0;
						tempItemStack = new ItemStack(stack.getType(),
								stack.getAmount(), stack.getDurability());
						tempItemStack.setItemMeta(stack.getItemMeta());
						tempItemStack.setAmount(stackSize);
						newInventoryContents.add(tempItemStack);
					}
				}
				else if (hundredsToTake > 0
						&& stack.getType() == Money.ONE_HUNDRED.getType()
						&& Money.ONE_HUNDRED.getDurability() == stack
								.getDurability()
						&& (ChatColor.DARK_GREEN + "$100")
								.equalsIgnoreCase(stack.getItemMeta().getDisplayName())) {
					stackSize = stack.getAmount();

					if (stackSize - hundredsToTake <= 0) {
						hundredsToTake -= stackSize;
						newInventoryContents.add(new ItemStack(Material.AIR));
					} else {
						stackSize -= hundredsToTake;
						hundredsToTake = 0;
						tempItemStack = new ItemStack(stack.getType(),
								stack.getAmount(), stack.getDurability());
						tempItemStack.setItemMeta(stack.getItemMeta());
						tempItemStack.setAmount(stackSize);
						newInventoryContents.add(tempItemStack);
					}
				}
				else {
					// Anything that is not a note still being taken keeps its original stack.
					newInventoryContents.add(stack);
				}
			} else {
				newInventoryContents.add(new ItemStack(Material.AIR));
			}
		}

		// Now we take the new inventory and basically clear out what was
		// there, and put in our updated list
		ItemStack newPlayerInventoryContents[] = new ItemStack[newInventoryContents
				.size()];
		newPlayerInventoryContents = newInventoryContents.toArray(newPlayerInventoryContents);

		// Apply changes to the player's inventory
		pInv.setContents(newPlayerInventoryContents);

		// Since the puchase has been completed and inventory updated if there
		// is a negative number in the amount cache then the change needs to be
		// given, the rest account the all the value of the change is now
		// sitting in the amountCache variable
		if (amountCache < 0) {

			// The messages below list the change breakdown for the player.
			player.sendMessage("Change will be given");

			int changeAmountCache = amountCache;

			int onesToGive = 0;
			int fivesToGive = 0;
			int tensToGive = 0;
			int twentiesToGive = 0;
			int fiftiesToGive = 0;
			int hundredsToGive = 0;

			// This loop assigns size to all the possible denominations
			// until you get to an exact number with no fraction
			while (changeAmountCache < 0) {
				if (changeAmountCache + 100 <= 0) {
					++hundredsToGive;
					changeAmountCache += 100;
				} else if (changeAmountCache + 50 <= 0) {
					++fiftiesToGive;
					changeAmountCache += 50;
				} else if (changeAmountCache + 20 <= 0) {
					++twentiesToGive;
					changeAmountCache += 20;
				} else if (changeAmountCache + 10 <= 0) {
					++tensToGive;
					changeAmountCache += 10;
				} else if (changeAmountCache + 5 <= 0) {
					++fivesToGive;
					changeAmountCache += 5;
				} else if (changeAmountCache + 1 <= 0) {
					++onesToGive;
					changeAmountCache += 1;
				}
			}

			// This is the verbose to let the player see what was put into their
			// inventory
			player.sendMessage("original amount cache: " + amountCache);
			player.sendMessage("ones: " + onesToGive);
			player.sendMessage("fives: " + fivesToGive);
			player.sendMessage("tens: " + tensToGive);
			player.sendMessage("twenties: " + twentiesToGive);
			player.sendMessage("fifties: " + fiftiesToGive);
			player.sendMessage("hundreds: " + hundredsToGive);

			// These start empty so the deposit totals below still work for any denomination that
			// was never added.
			HashMap<Integer, ItemStack> returnedOnes = new HashMap<Integer, ItemStack>();
			HashMap<Integer, ItemStack> returnedFives = new HashMap<Integer, ItemStack>();
			HashMap<Integer, ItemStack> returnedTens = new HashMap<Integer, ItemStack>();
			HashMap<Integer, ItemStack> returnedTwenties = new HashMap<Integer, ItemStack>();
			HashMap<Integer, ItemStack> returnedFifties = new HashMap<Integer, ItemStack>();
			HashMap<Integer, ItemStack> returnedHundreds = new HashMap<Integer, ItemStack>();

			if (hundredsToGive > 0) {
				ItemStack itemStack = new ItemStack(
						Money.ONE_HUNDRED.getType(), hundredsToGive,
						Money.ONE_HUNDRED.getDurability());
				ItemMeta stackMeta = itemStack.getItemMeta();
				stackMeta.setDisplayName(ChatColor.DARK_GREEN + "$100");
				itemStack.setItemMeta(stackMeta);

				// addItem returns the parts that did not fit, keyed by argument position. Anything
				// returned here was not placed in the inventory.
				returnedHundreds = pInv.addItem(itemStack);
			}
			if (fiftiesToGive > 0) {
				ItemStack itemStack = new ItemStack(Money.FIFTY.getType(), fiftiesToGive,
						Money.FIFTY.getDurability());
				ItemMeta stackMeta = itemStack.getItemMeta();
				stackMeta.setDisplayName(ChatColor.DARK_GREEN + "$50");
				itemStack.setItemMeta(stackMeta);

				returnedFifties = pInv.addItem(itemStack);
			}
			if (twentiesToGive > 0) {
				ItemStack itemStack = new ItemStack(Money.TWENTY.getType(),
						twentiesToGive, Money.TWENTY.getDurability());
				ItemMeta stackMeta = itemStack.getItemMeta();
				stackMeta.setDisplayName(ChatColor.DARK_GREEN + "$20");
				itemStack.setItemMeta(stackMeta);

				returnedTwenties = pInv.addItem(itemStack);
			}
			if (tensToGive > 0) {
				ItemStack itemStack = new ItemStack(Money.TEN.getType(), tensToGive,
						Money.TEN.getDurability());
				ItemMeta stackMeta = itemStack.getItemMeta();
				stackMeta.setDisplayName(ChatColor.DARK_GREEN + "$10");
				itemStack.setItemMeta(stackMeta);

				returnedTens = pInv.addItem(itemStack);
			}
			if (fivesToGive > 0) {
				ItemStack itemStack = new ItemStack(Money.FIVE.getType(), fivesToGive,
						Money.FIVE.getDurability());
				ItemMeta stackMeta = itemStack.getItemMeta();
				stackMeta.setDisplayName(ChatColor.DARK_GREEN + "$5");
				itemStack.setItemMeta(stackMeta);

				returnedFives = pInv.addItem(itemStack);
			}
			if (onesToGive > 0) {
				ItemStack itemStack = new ItemStack(Money.ONE.getType(), onesToGive,
						Money.ONE.getDurability());
				ItemMeta stackMeta = itemStack.getItemMeta();
				stackMeta.setDisplayName(ChatColor.DARK_GREEN + "$1");
				itemStack.setItemMeta(stackMeta);

				returnedOnes = pInv.addItem(itemStack);
			}

			// This sums the face value of every stack that did not fit. That amount goes to the
			// bank account, so overpaid change is never lost.
			int totalDepositAmount = 0;
			for (int i : returnedHundreds.keySet()) {
				totalDepositAmount += (returnedHundreds.get(i).getAmount() * 100);
			}
			for (int i : returnedFifties.keySet()) {
				totalDepositAmount += (returnedFifties.get(i).getAmount() * 50);
			}
			for (int i : returnedTwenties.keySet()) {
				totalDepositAmount += (returnedTwenties.get(i).getAmount() * 20);
			}
			for (int i : returnedTens.keySet()) {
				totalDepositAmount += (returnedTens.get(i).getAmount() * 10);
			}
			for (int i : returnedFives.keySet()) {
				totalDepositAmount += (returnedFives.get(i).getAmount() * 5);
			}
			for (int i : returnedOnes.keySet()) {
				totalDepositAmount += (returnedOnes.get(i).getAmount() * 1);
			}
			
			if(totalDepositAmount > 0){
				PlayerMoneyManagement pMoney = new PlayerMoneyManagement();
				// The account is keyed by the player's UUID string.
				pMoney.depositAmount(player.getUniqueId().toString(), totalDepositAmount);
				player.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "Bullion" + ChatColor.GOLD + "] The change that couldn't fit (" + ChatColor.DARK_GREEN + "$" + totalDepositAmount + ChatColor.GOLD + ") has been sent to your bank account");
			}
			
			return true;
		}
		
		return true;
	}

}
