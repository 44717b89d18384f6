/*
 * Forwards purchases to PlayerPurchaseManagement and sales to PlayerSellingManager for a player
 * and amount, returning their results: a boolean for purchases and an int for sales.
 */
package info.dyndns.thetaco.bullion.api;

import info.dyndns.thetaco.bullion.utils.PlayerPurchaseManagement;
import info.dyndns.thetaco.bullion.utils.PlayerSellingManager;

import org.bukkit.entity.Player;

public class Purchase
{
	private PlayerPurchaseManagement purchase = new PlayerPurchaseManagement();
	private PlayerSellingManager sale = new PlayerSellingManager();
	
	public boolean makePurchase(Player player, int amount)
	{
		return purchase.makePurchase(player, amount);
	}
	
	public int makeSale(Player player, int amount)
	{
		return sale.makeSale(player, amount);
	}
}
