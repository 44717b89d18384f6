/*
 * Pays a whole-dollar amount to a player as money items. A greedy loop splits the amount into
 * $100, $50, $20, $10, $5 and $1 notes, and each note stack carries the dark green display name
 * "$N". makeSale adds the notes with the inventory's addItem and deposits the value of whatever
 * does not fit into the player's bank through PlayerMoneyManagement. makeSale2 builds a full copy
 * of the inventory with the notes placed, and writes it back with setContents only if every note
 * found room. The two methods share no state: each recomputes the split and reads the inventory
 * afresh.
 */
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

/**
 * Contains all of the methods required to interact with the
 * player's inventory and see if it has room.
 * There is a second method called makeSale2 which does all of that
 * manually.
 */
public class PlayerSellingManager {

	
	/***
	 * 
	 * Takes the amount as change, adds it to their inventory, and deposits whatever doesn't fit into their bank account.
	 * @param player
	 * @param amount
	 * @return the amount deposited to the bank, if none, then "0" is returned.
	 */
	public int makeSale(Player player, int amount){
		
		//Initialization
		Inventory pInv = player.getInventory();
		
		//Make Change
		int changeAmountCache = -1 * amount;
		int onesToGive = 0;
		int fivesToGive = 0;
		int tensToGive = 0;
		int twentiesToGive = 0;
		int fiftiesToGive = 0;
		int hundredsToGive = 0;
		// Greedy split: the cache starts at minus the amount, and each pass adds the largest note
		// that keeps it at or below zero. The last branch always applies while the cache is
		// negative, so the loop ends exactly at zero. For 187 this gives one each of 100, 50, 20,
		// 10 and 5 and two ones. An amount of zero or less never enters the loop, and all counts
		// stay zero.
		while(changeAmountCache < 0){
			if((changeAmountCache + 100) <= 0){
				hundredsToGive += 1;
				changeAmountCache += 100;
			}
			else if((changeAmountCache + 50) <= 0){
				fiftiesToGive += 1;
				changeAmountCache += 50;
			}
			else if((changeAmountCache + 20) <= 0){
				twentiesToGive += 1;
				changeAmountCache += 20;
			}
			else if((changeAmountCache + 10) <= 0){
				tensToGive += 1;
				changeAmountCache += 10;
			}
			else if((changeAmountCache + 5) <= 0){
				fivesToGive += 1;
				changeAmountCache += 5;
			}
			else if((changeAmountCache + 1) <= 0){
				onesToGive += 1;
				changeAmountCache += 1;
			}
		}
		//For testing:
		player.sendMessage("original amount cache: " + (-1 * amount));
		// These chat lines send the computed counts to the player on every call, before anything
		// is added.
		player.sendMessage("ones: " + onesToGive);
		player.sendMessage("fives: " + fivesToGive);
		player.sendMessage("tens: " + tensToGive);
		player.sendMessage("twenties: " + twentiesToGive);
		player.sendMessage("fifties: " + fiftiesToGive);
		player.sendMessage("hundreds: " + hundredsToGive);
		//End Testing block
		
		//CHECK FOR EMPTY INVENTORY SPACE, IF NOT EMPTY: BANK!
		HashMap<Integer,ItemStack> returnedOnes = new HashMap<Integer,ItemStack>();
		// Each map starts empty, so the summing loops below add nothing for a denomination that
		// had no notes to give.
		HashMap<Integer,ItemStack> returnedFives = new HashMap<Integer,ItemStack>();
		HashMap<Integer,ItemStack> returnedTens = new HashMap<Integer,ItemStack>();
		HashMap<Integer,ItemStack> returnedTwenties = new HashMap<Integer,ItemStack>();
		HashMap<Integer,ItemStack> returnedFifties = new HashMap<Integer,ItemStack>();
		HashMap<Integer,ItemStack> returnedHundreds = new HashMap<Integer,ItemStack>();
		ItemStack itemStack; ItemMeta stackMeta;
		// Notes go in from largest to smallest, so when space runs short the larger notes take the
		// free room first and the smaller notes are the first to be left over.
		if(hundredsToGive > 0){
			itemStack = new ItemStack(Money.ONE_HUNDRED.getType(), hundredsToGive, Money.ONE_HUNDRED.getDurability());
			stackMeta = itemStack.getItemMeta();
			stackMeta.setDisplayName(ChatColor.DARK_GREEN + "$100");
			itemStack.setItemMeta(stackMeta);
			// addItem returns the part of the stack it could not place, keyed by argument index;
			// an empty map means all of it fit.
			returnedHundreds = pInv.addItem(itemStack);
		}
		if(fiftiesToGive > 0){
			itemStack = new ItemStack(Money.FIFTY.getType(), fiftiesToGive, Money.FIFTY.getDurability());
			stackMeta = itemStack.getItemMeta();
			stackMeta.setDisplayName(ChatColor.DARK_GREEN + "$50");
			itemStack.setItemMeta(stackMeta);
			returnedFifties = pInv.addItem(itemStack);
		}
		if(twentiesToGive > 0){
			itemStack = new ItemStack(Money.TWENTY.getType(), twentiesToGive, Money.TWENTY.getDurability());
			stackMeta = itemStack.getItemMeta();
			stackMeta.setDisplayName(ChatColor.DARK_GREEN + "$20");
			itemStack.setItemMeta(stackMeta);
			returnedTwenties = pInv.addItem(itemStack);
		}
		if(tensToGive > 0){
			itemStack = new ItemStack(Money.TEN.getType(), tensToGive, Money.TEN.getDurability());
			stackMeta = itemStack.getItemMeta();
			stackMeta.setDisplayName(ChatColor.DARK_GREEN + "$10");
			itemStack.setItemMeta(stackMeta);
			returnedTens = pInv.addItem(itemStack);
		}
		if(fivesToGive > 0){
			itemStack = new ItemStack(Money.FIVE.getType(), fivesToGive, Money.FIVE.getDurability());
			stackMeta = itemStack.getItemMeta();
			stackMeta.setDisplayName(ChatColor.DARK_GREEN + "$5");
			itemStack.setItemMeta(stackMeta);
			returnedFives = pInv.addItem(itemStack);
		}
		if(onesToGive > 0){
			itemStack = new ItemStack(Money.ONE.getType(), onesToGive, Money.ONE.getDurability());
			stackMeta = itemStack.getItemMeta();
			stackMeta.setDisplayName(ChatColor.DARK_GREEN + "$1");
			itemStack.setItemMeta(stackMeta);
			returnedOnes = pInv.addItem(itemStack);
		}
		// Leftover notes are turned back into their value: for example, 3 fifties and 4 ones left
		// over give 3*50 + 4 = 154.
		int totalDepositAmount = 0;
		for(int i : returnedHundreds.keySet()){
			// getAmount is the count of notes left in the returned stack, so the count times the
			// note value is the money that did not reach the inventory.
			totalDepositAmount += (returnedHundreds.get(i).getAmount() * 100);
		}
		for(int i : returnedFifties.keySet()){
			totalDepositAmount += (returnedFifties.get(i).getAmount() * 50);
		}
		for(int i : returnedTwenties.keySet()){
			totalDepositAmount += (returnedTwenties.get(i).getAmount() * 20);
		}
		for(int i : returnedTens.keySet()){
			totalDepositAmount += (returnedTens.get(i).getAmount() * 10);
		}
		for(int i : returnedFives.keySet()){
			totalDepositAmount += (returnedFives.get(i).getAmount() * 5);
		}
		for(int i : returnedOnes.keySet()){
			totalDepositAmount += (returnedOnes.get(i).getAmount());
		}
		// Only a positive leftover reaches the bank. A new PlayerMoneyManagement is created for
		// the deposit, and the account is keyed by the player's UUID in string form.
		if(totalDepositAmount > 0){
			PlayerMoneyManagement pMoney = new PlayerMoneyManagement();
			pMoney.depositAmount(player.getUniqueId().toString(), totalDepositAmount);
			player.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "Bullion" + ChatColor.GOLD + "] The change that couldn't fit (" + 
								ChatColor.DARK_GREEN + "$" + totalDepositAmount + ChatColor.GOLD + ") has been sent to your bank account");
			// The return is the value banked, so amount minus this return is what went into the
			// inventory as notes.
			return totalDepositAmount;
		}
		else
			return 0;
	}
	
	/***
	 * Gives the change by rebuilding the inventory contents; nothing is changed if it doesn't fit.
	 * @param player
	 * @param amount
	 * @return true if all of the change fit into the inventory.
	 */
	public boolean makeSale2(Player player, int amount){
		
		//Make Change
		int onesToGive = 0;
		int fivesToGive = 0;
		int tensToGive = 0;
		int twentiesToGive = 0;
		int fiftiesToGive = 0;
		int hundredsToGive = 0;
		int changeAmountCache = -1 * amount;
		// Same greedy split as makeSale; each count then serves as a running remainder that the
		// two passes below count down.
		while(changeAmountCache < 0){
			if((changeAmountCache + 100) <= 0){
				hundredsToGive += 1;
				changeAmountCache += 100;
			}
			else if((changeAmountCache + 50) <= 0){
				fiftiesToGive += 1;
				changeAmountCache += 50;
			}
			else if((changeAmountCache + 20) <= 0){
				twentiesToGive += 1;
				changeAmountCache += 20;
			}
			else if((changeAmountCache + 10) <= 0){
				tensToGive += 1;
				changeAmountCache += 10;
			}
			else if((changeAmountCache + 5) <= 0){
				fivesToGive += 1;
				changeAmountCache += 5;
			}
			else if((changeAmountCache + 1) <= 0){
				onesToGive += 1;
				changeAmountCache += 1;
			}
		}
		
		//if onesToGive is 0, then we need to reset the boolean
		boolean onesUsed = false;
		boolean fivesUsed = false;
		boolean tensUsed = false;
		boolean twentiesUsed = false;
		boolean fiftiesUsed = false;
		boolean hundredsUsed = false;
		// A flag becomes true once its denomination has nothing left to place. Denominations with
		// no notes start true, so they never block the final check.
		if(onesToGive == 0){
			onesUsed = true;
		}
		if(fivesToGive == 0){
			fivesUsed = true;
		}
		if(tensToGive == 0){
			tensUsed = true;
		}
		if(twentiesToGive == 0){
			twentiesUsed = true;
		}
		if(fiftiesToGive == 0){
			fiftiesUsed = true;
		}
		if(hundredsToGive == 0){
			hundredsUsed = true;
		}
		// The first pass copies every slot in order. Empty slots become AIR so that list positions
		// stay lined up with inventory slots. Copies of existing stacks of a needed note are topped
		// up to 64, so the inventory is unchanged until setContents.
		ArrayList<ItemStack> semiFinalInventoryContents = new ArrayList<ItemStack>();
		ArrayList<ItemStack> finalInventoryContents = new ArrayList<ItemStack>();
		// getContents gives one entry per slot. Every entry adds exactly one element to the list,
		// so the list length equals the slot count that setContents later receives.
		for(ItemStack currentItem: player.getInventory().getContents()){
			// Null and AIR are both treated as an empty slot.
			if(currentItem != null && currentItem.getType() != Material.AIR){
				Material tempType = currentItem.getType();
				short tempDura = currentItem.getDurability();
				// A slot matches only when its type, durability and name equal the note's. The else-if
				// chain means one stack is topped up with at most one denomination. A denomination
				// whose count has reached zero no longer matches, and its stacks fall through
				// unchanged.
				if(onesToGive > 0 && tempType == Money.ONE.getType() && tempDura == Money.ONE.getDurability() && (ChatColor.DARK_GREEN+"$1").equalsIgnoreCase(currentItem.getItemMeta().getDisplayName())){
					//First case: onesToGive > 0
					int stackAmount;
					int amountStackCanHold;
					ItemStack toInput = currentItem.clone();
					// A stack already at 64 is copied unchanged, and the count is not reduced.
					// Otherwise the stack takes the smaller of the remainder and 64 minus its
					// size. With 2 ones to give and a stack of 63, the copy becomes 64, and 1 one
					// is left for the empty slots.
					if(currentItem.getAmount() < 64){
						//Second case: the item amount is less than 64
						stackAmount = currentItem.getAmount();
						amountStackCanHold = 64-currentItem.getAmount();
						// When the remainder fits, this denomination is finished and its flag is
						// set; otherwise the stack is filled and the rest carries on to later
						// matching stacks or empty slots.
						if((onesToGive-amountStackCanHold) <= 0){
							toInput.setAmount(stackAmount+onesToGive);
							onesToGive = 0;
							onesUsed = true;
						}
						else{
							toInput.setAmount(64);
							onesToGive -= amountStackCanHold;
						}
					}
					semiFinalInventoryContents.add(toInput);
				}
				else if(fivesToGive > 0 && tempType == Money.FIVE.getType() && tempDura == Money.FIVE.getDurability() && (ChatColor.DARK_GREEN+"$5").equalsIgnoreCase(currentItem.getItemMeta().getDisplayName())){
					int stackAmount;
					int amountStackCanHold;
					ItemStack toInput = currentItem.clone();
					if(currentItem.getAmount() < 64){
						stackAmount = currentItem.getAmount();
						amountStackCanHold = 64-currentItem.getAmount();
						if((fivesToGive-amountStackCanHold) <= 0){
							toInput.setAmount(stackAmount+fivesToGive);
							fivesToGive = 0;
							fivesUsed = true;
						}
						else{
							toInput.setAmount(64);
							fivesToGive -= amountStackCanHold;
						}
					}
					semiFinalInventoryContents.add(toInput);
				}
				else if(tensToGive > 0 && tempType == Money.TEN.getType() && tempDura == Money.TEN.getDurability() && (ChatColor.DARK_GREEN+"$10").equalsIgnoreCase(currentItem.getItemMeta().getDisplayName())){
					int stackAmount;
					int amountStackCanHold;
					ItemStack toInput = currentItem.clone();
					if(currentItem.getAmount() < 64){
						stackAmount = currentItem.getAmount();
						amountStackCanHold = 64-stackAmount;
						if((tensToGive-amountStackCanHold) <= 0){
							//All remaining tens fit into this stack.
							toInput.setAmount(stackAmount + tensToGive);
							tensToGive = 0;
							tensUsed = true;
						}
						else{
							//More tens than this stack can hold, fill it up
							toInput.setAmount(64);
							tensToGive -= amountStackCanHold;
						}
					}
					semiFinalInventoryContents.add(toInput);
				}
				else if(twentiesToGive > 0 && tempType == Money.TWENTY.getType() && tempDura == Money.TWENTY.getDurability() && (ChatColor.DARK_GREEN+"$20").equalsIgnoreCase(currentItem.getItemMeta().getDisplayName())){
					int stackAmount;
					int amountStackCanHold;
					ItemStack toInput = currentItem.clone();
					if(currentItem.getAmount() < 64){
						stackAmount = currentItem.getAmount();
						amountStackCanHold = 64-stackAmount;
						if((twentiesToGive-amountStackCanHold) <= 0){
							toInput.setAmount(stackAmount+twentiesToGive);
							twentiesToGive = 0;
							twentiesUsed = true;
						}
						else{
							toInput.setAmount(64);
							twentiesToGive -= amountStackCanHold;
						}
					}
					semiFinalInventoryContents.add(toInput);
				}
				else if(fiftiesToGive > 0 && tempType == Money.FIFTY.getType() && tempDura == Money.FIFTY.getDurability() && (ChatColor.DARK_GREEN+"$50").equalsIgnoreCase(currentItem.getItemMeta().getDisplayName())){
					int stackAmount;
					int amountStackCanHold;
					ItemStack toInput = currentItem.clone();
					if(currentItem.getAmount() < 64){
						stackAmount = currentItem.getAmount();
						amountStackCanHold = 64-stackAmount;
						if((fiftiesToGive-amountStackCanHold) <= 0){
							toInput.setAmount(stackAmount+fiftiesToGive);
							fiftiesToGive = 0;
							fiftiesUsed = true;
						}
						else{
							toInput.setAmount(64);
							fiftiesToGive -= amountStackCanHold;
						}
					}
					semiFinalInventoryContents.add(toInput);
				}
				else if(hundredsToGive > 0 && tempType == Money.ONE_HUNDRED.getType() && tempDura == Money.ONE_HUNDRED.getDurability() && (ChatColor.DARK_GREEN+"$100").equalsIgnoreCase(currentItem.getItemMeta().getDisplayName())){
					int stackAmount;
					int amountStackCanHold;
					ItemStack toInput = currentItem.clone();
					if(currentItem.getAmount() < 64){
						stackAmount = currentItem.getAmount();
						amountStackCanHold = 64-stackAmount;
						if((hundredsToGive-amountStackCanHold) <= 0){
							toInput.setAmount(stackAmount+hundredsToGive);
							hundredsToGive = 0;
							hundredsUsed = true;
						}
						else{
							toInput.setAmount(64);
							hundredsToGive -= amountStackCanHold;
						}
					}
					semiFinalInventoryContents.add(toInput);
				}
				else{
					// Stacks that are not notes, or are notes no longer owed, are carried over as
					// the live ItemStack object rather than a clone.
					semiFinalInventoryContents.add(currentItem);
				}
			}
			else{
				//Slot is empty.
				semiFinalInventoryContents.add(new ItemStack(Material.AIR));
			}
		}
		// In the second pass each empty slot takes up to 64 of the first denomination still owed,
		// in the order ones, fives, tens, twenties, fifties, hundreds, the reverse of makeSale.
		// With 1 one and 1 five left, the first empty slot gets the one and the next gets the
		// five; a slot never holds two denominations.
		for(ItemStack item : semiFinalInventoryContents){
			if(item == null || item.getType() == Material.AIR){
				if(onesToGive > 0){
					// A remainder of 64 or less fills this slot and finishes the denomination. A
					// larger remainder puts a full stack here and carries the rest to the next
					// empty slot, so 150 ones take slots of 64, 64 and then 22.
					if((onesToGive-64) <= 0){
						ItemStack toInput = new ItemStack(Money.ONE.getType(), onesToGive, Money.ONE.getDurability());
						ItemMeta toInputMeta = toInput.getItemMeta();
						toInputMeta.setDisplayName(ChatColor.DARK_GREEN+"$1");
						toInput.setItemMeta(toInputMeta);
						finalInventoryContents.add(toInput);
						onesToGive = 0;
						onesUsed = true;
					}
					else{
						onesToGive -= 64;
						ItemStack toInput = new ItemStack(Money.ONE.getType(), 64, Money.ONE.getDurability());
						ItemMeta toInputMeta = toInput.getItemMeta();
						toInputMeta.setDisplayName(ChatColor.DARK_GREEN+"$1");
						toInput.setItemMeta(toInputMeta);
						finalInventoryContents.add(toInput);
					}
				}
				else if(fivesToGive > 0){
					// Fives, like the denominations after them, are placed only once no ones are
					// owed, because the else-if chain serves one denomination per slot.
					if((fivesToGive-64) <= 0){
						ItemStack toInput = new ItemStack(Money.FIVE.getType(), fivesToGive, Money.FIVE.getDurability());
						ItemMeta toInputMeta = toInput.getItemMeta();
						toInputMeta.setDisplayName(ChatColor.DARK_GREEN+"$5");
						toInput.setItemMeta(toInputMeta);
						finalInventoryContents.add(toInput);
						fivesToGive = 0;
						fivesUsed = true;
					}
					else{
						fivesToGive -= 64;
						ItemStack toInput = new ItemStack(Money.FIVE.getType(), 64, Money.FIVE.getDurability());
						ItemMeta toInputMeta = toInput.getItemMeta();
						toInputMeta.setDisplayName(ChatColor.DARK_GREEN+"$5");
						toInput.setItemMeta(toInputMeta);
						finalInventoryContents.add(toInput);
					}
				}
				else if(tensToGive > 0){
					if((tensToGive-64) <= 0){
						ItemStack toInput = new ItemStack(Money.TEN.getType(), tensToGive, Money.TEN.getDurability());
						ItemMeta toInputMeta = toInput.getItemMeta();
						toInputMeta.setDisplayName(ChatColor.DARK_GREEN+"$10");
						toInput.setItemMeta(toInputMeta);
						finalInventoryContents.add(toInput);
						tensToGive = 0;
						tensUsed = true;
					}
					else{
						tensToGive -= 64;
						ItemStack toInput = new ItemStack(Money.TEN.getType(), 64, Money.TEN.getDurability());
						ItemMeta toInputMeta = toInput.getItemMeta();
						toInputMeta.setDisplayName(ChatColor.DARK_GREEN+"$10");
						toInput.setItemMeta(toInputMeta);
						tensToGive = 0;
						finalInventoryContents.add(toInput);
					}
				}
				else if(twentiesToGive > 0){
					if((twentiesToGive-64) <= 0){
						ItemStack toInput = new ItemStack(Money.TWENTY.getType(), twentiesToGive, Money.TWENTY.getDurability());
						ItemMeta toInputMeta = toInput.getItemMeta();
						toInputMeta.setDisplayName(ChatColor.DARK_GREEN+"$20");
						toInput.setItemMeta(toInputMeta);
						finalInventoryContents.add(toInput);
						twentiesToGive = 0;
						twentiesUsed = true;
					}
					else{
						twentiesToGive -= 64;
						ItemStack toInput = new ItemStack(Money.TWENTY.getType(), 64, Money.TWENTY.getDurability());
						ItemMeta toInputMeta = toInput.getItemMeta();
						toInputMeta.setDisplayName(ChatColor.DARK_GREEN+"$20");
						toInput.setItemMeta(toInputMeta);
						finalInventoryContents.add(toInput);
					}
				}
				else if(fiftiesToGive > 0){
					if((fiftiesToGive-64)<= 0){
						ItemStack toInput = new ItemStack(Money.FIFTY.getType(), fiftiesToGive, Money.FIFTY.getDurability());
						ItemMeta toInputMeta = toInput.getItemMeta();
						toInputMeta.setDisplayName(ChatColor.DARK_GREEN+"$50");
						toInput.setItemMeta(toInputMeta);
						finalInventoryContents.add(toInput);
						fiftiesToGive = 0;
						fiftiesUsed = true;
					}
					else{
						fiftiesToGive -= 64;
						ItemStack toInput = new ItemStack(Money.FIFTY.getType(), 64, Money.FIFTY.getDurability());
						ItemMeta toInputMeta = toInput.getItemMeta();
						toInputMeta.setDisplayName(ChatColor.DARK_GREEN+"$50");
						toInput.setItemMeta(toInputMeta);
						finalInventoryContents.add(toInput);
					}
				}
				else if(hundredsToGive > 0){
					if((hundredsToGive-64) <= 0){
						ItemStack toInput = new ItemStack(Money.ONE_HUNDRED.getType(), hundredsToGive, Money.ONE_HUNDRED.getDurability());
						ItemMeta toInputMeta = toInput.getItemMeta();
						toInputMeta.setDisplayName(ChatColor.DARK_GREEN+"$100");
						toInput.setItemMeta(toInputMeta);
						finalInventoryContents.add(toInput);
						hundredsToGive = 0;
						hundredsUsed = true;
					}
					else{
						hundredsToGive -= 64;
						ItemStack toInput = new ItemStack(Money.ONE_HUNDRED.getType(), 64, Money.ONE_HUNDRED.getDurability());
						ItemMeta toInputMeta = toInput.getItemMeta();
						toInputMeta.setDisplayName(ChatColor.DARK_GREEN+"$100");
						toInput.setItemMeta(toInputMeta);
						finalInventoryContents.add(toInput);
					}
				}
				else{
					//Nothing left to give, keep the slot empty
					finalInventoryContents.add(item);
				}
			}
			else{
				// Occupied slots, including the topped-up copies, keep their positions, so slot
				// order is preserved.
				finalInventoryContents.add(item);
			}
		}
		// Success needs every flag to be true. If any note is still owed, setContents is never
		// called, so the player's inventory keeps its earlier contents.
		if((onesUsed&&fivesUsed&&tensUsed&&twentiesUsed&&fiftiesUsed&&hundredsUsed)){
			//Player has enough space, now add it all to the inventory
			ItemStack[] toSet = new ItemStack[finalInventoryContents.size()];
			// toArray fills the presized array in list order, which matches the inventory slot
			// order built above.
			toSet = finalInventoryContents.toArray(toSet);
			player.getInventory().setContents(toSet);
			return true;
		}
		else{
			//Player doesn't have enough space
			player.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "Bullion" + ChatColor.GOLD + "] " + "You don't have enough space to hold the change!");
			// Unlike makeSale, nothing is deposited here; the caller gets false, and the player
			// sees only the message.
			return false;
		}	
	}
}
