/*
 * Builds two 54-slot chest screens for an ATM, each titled with the player's account number and
 * balance read through DatabaseManager. atmFakeChest shows a deposit button and a withdraw button.
 * atmMakeWithdrawl shows a withdrawal panel with add and remove buttons and a sign holding the
 * total. Each method records the player's name in a shared Global collection, one for each screen.
 */
package info.dyndns.thetaco.bullion.utils;

import info.dyndns.thetaco.bullion.sql.DatabaseManager;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class FakeInventory {
	
	/**
	 * Each FakeInventory makes its own DatabaseManager, and both methods do their account lookups
	 * through it.
	 */
	DatabaseManager database = new DatabaseManager();

	public void atmFakeChest(Player player){
		// The title takes two separate database reads, the account ID and then the balance, both
		// keyed by the UUID string. A null holder ties the chest to no block, and 54 slots make
		// six rows of nine.
		Inventory inv = player.getServer().createInventory(null, 54, "Acount #:" + database.getUserID(player.getUniqueId().toString()) + " - Amount:" + database.bankAmount(player.getUniqueId().toString()));
		
		ItemStack hopperStack = new ItemStack(Material.HOPPER);
		ItemMeta hopperMeta = hopperStack.getItemMeta();
		hopperMeta.setDisplayName(ChatColor.DARK_RED + "Deposit");
		ArrayList<String> hopperLore = new ArrayList<String>();
		// This lore line is only a colour code, so it shows as a blank spacer.
		hopperLore.add(ChatColor.AQUA + "");
		hopperLore.add(ChatColor.AQUA + "Put money in account");
		hopperMeta.setLore(hopperLore);
		hopperStack.setItemMeta(hopperMeta);
		
		ItemStack dispenserStack = new ItemStack(Material.DISPENSER);
		ItemMeta dispenserMeta = hopperStack.getItemMeta();
		dispenserMeta.setDisplayName(ChatColor.DARK_RED + "Withdrawl");
		ArrayList<String> dispenserLore = new ArrayList<String>();
		dispenserLore.add(ChatColor.AQUA + "");
		dispenserLore.add(ChatColor.AQUA + "Remove money from account");
		dispenserMeta.setLore(dispenserLore);
		dispenserStack.setItemMeta(dispenserMeta);
		
		// Slot 0 is the top-left corner and slot 8 the top-right, so the two buttons sit at
		// opposite ends of the first row.
		inv.setItem(0, hopperStack);
		inv.setItem(8, dispenserStack);
		// The name is recorded here before the chest opens, whereas atmMakeWithdrawl records it
		// only after opening.
		Global.inAtm.add(player.getName());
		player.openInventory(inv);
	}
	
	/**
	 * Keeps the withdraw button at slot 8 and adds twelve amount buttons and a sign whose lore
	 * starts at $0.
	 */
	@SuppressWarnings("deprecation")
	public void atmMakeWithdrawl(Player player){
		Inventory inv = player.getServer().createInventory(null, 54, "Acount #:" + database.getUserID(player.getUniqueId().toString()) + " - Amount:" + database.bankAmount(player.getUniqueId().toString()));
		
		ItemStack dispenserStack = new ItemStack(Material.DISPENSER);
		ItemMeta dispenserMeta = dispenserStack.getItemMeta();
		dispenserMeta.setDisplayName(ChatColor.DARK_RED + "Withdrawl");
		ArrayList<String> dispenserLore = new ArrayList<String>();
		dispenserLore.add(ChatColor.AQUA + "Remove selected amount");
		dispenserLore.add(ChatColor.AQUA + "from account");
		dispenserMeta.setLore(dispenserLore);
		dispenserStack.setItemMeta(dispenserMeta);
		
		ItemStack signStack = new ItemStack(Material.SIGN);
		ItemMeta signMeta = signStack.getItemMeta();
		signMeta.setDisplayName(ChatColor.YELLOW + "Withdrawl Total:");
		ArrayList<String> signLoreList = new ArrayList<String>();
		signLoreList.add(ChatColor.DARK_GREEN + "$0");
		signMeta.setLore(signLoreList);
		signStack.setItemMeta(signMeta);
		
		// All remove buttons are bedrock and all add buttons nether stars, so only the display
		// names tell the amounts apart.
		ItemStack coalBStack = new ItemStack(Material.BEDROCK);
		ItemMeta coalBMeta = coalBStack.getItemMeta();
		coalBMeta.setDisplayName(ChatColor.DARK_RED + "Remove $1");
		coalBStack.setItemMeta(coalBMeta);
		
		ItemStack charcoalBStack = new ItemStack(Material.BEDROCK);
		ItemMeta charcoalBMeta = charcoalBStack.getItemMeta();
		charcoalBMeta.setDisplayName(ChatColor.DARK_RED + "Remove $5");
		charcoalBStack.setItemMeta(charcoalBMeta);
		
		ItemStack ironBStack = new ItemStack(Material.BEDROCK);
		ItemMeta ironBMeta = ironBStack.getItemMeta();
		ironBMeta.setDisplayName(ChatColor.DARK_RED + "Remove $10");
		ironBStack.setItemMeta(ironBMeta);
		
		ItemStack slimeBStack = new ItemStack(Material.BEDROCK);
		ItemMeta slimeBMeta = slimeBStack.getItemMeta();
		slimeBMeta.setDisplayName(ChatColor.DARK_RED + "Remove $20");
		slimeBStack.setItemMeta(slimeBMeta);
		
		ItemStack goldBStack = new ItemStack(Material.BEDROCK);
		ItemMeta goldBMeta = goldBStack.getItemMeta();
		goldBMeta.setDisplayName(ChatColor.DARK_RED + "Remove $50");
		goldBStack.setItemMeta(goldBMeta);
		
		ItemStack diamondBStack = new ItemStack(Material.BEDROCK);
		ItemMeta diamondBMeta = diamondBStack.getItemMeta();
		diamondBMeta.setDisplayName(ChatColor.DARK_RED + "Remove $100");
		diamondBStack.setItemMeta(diamondBMeta);
		
		ItemStack coalSStack = new ItemStack(Material.NETHER_STAR);
		ItemMeta coalSMeta = coalSStack.getItemMeta();
		coalSMeta.setDisplayName(ChatColor.DARK_GREEN + "Add $1");
		coalSStack.setItemMeta(coalSMeta);
		
		ItemStack charcoalSStack = new ItemStack(Material.NETHER_STAR);
		ItemMeta charcoalSMeta = charcoalSStack.getItemMeta();
		charcoalSMeta.setDisplayName(ChatColor.DARK_GREEN + "Add $5");
		charcoalSStack.setItemMeta(charcoalSMeta);
		
		ItemStack ironSStack = new ItemStack(Material.NETHER_STAR);
		ItemMeta ironSMeta = ironSStack.getItemMeta();
		ironSMeta.setDisplayName(ChatColor.DARK_GREEN + "Add $10");
		ironSStack.setItemMeta(ironSMeta);

		ItemStack slimeSStack = new ItemStack(Material.NETHER_STAR);
		ItemMeta slimeSMeta = slimeSStack.getItemMeta();
		slimeSMeta.setDisplayName(ChatColor.DARK_GREEN + "Add $20");
		slimeSStack.setItemMeta(slimeSMeta);

		ItemStack goldSStack = new ItemStack(Material.NETHER_STAR);
		ItemMeta goldSMeta = goldSStack.getItemMeta();
		goldSMeta.setDisplayName(ChatColor.DARK_GREEN + "Add $50");
		goldSStack.setItemMeta(goldSMeta);
		
		ItemStack diamondSStack = new ItemStack(Material.NETHER_STAR);
		ItemMeta diamondSMeta = diamondSStack.getItemMeta();
		diamondSMeta.setDisplayName(ChatColor.DARK_GREEN + "Add $100");
		diamondSStack.setItemMeta(diamondSMeta);
		
		inv.setItem(8, dispenserStack);

		// A slot is row*9+column, so 30 is row 3, column 3. The add buttons fill columns 3-8 of
		// the fourth row, from $100 down to $1.
		inv.setItem(30, diamondSStack);
		inv.setItem(31, goldSStack);
		inv.setItem(32, slimeSStack);
		inv.setItem(33, ironSStack);
		inv.setItem(34, charcoalSStack);
		inv.setItem(35, coalSStack);
		
		// Slots 39-44 are columns 3-8 of the fifth row, directly under the add buttons and in the
		// same order.
		inv.setItem(39, diamondBStack);
		inv.setItem(40, goldBStack);
		inv.setItem(41, slimeBStack);
		inv.setItem(42, ironBStack);
		inv.setItem(43, charcoalBStack);
		inv.setItem(44, coalBStack);

		inv.setItem(47, signStack);
		
		player.openInventory(inv);
		Global.inWithdrawl.add(player.getName());
	}
}
