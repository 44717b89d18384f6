/*
 * Binds one player UUID string, routing balance reads to DatabaseManager.bankAmount and balance
 * changes to PlayerMoneyManagement, and returns their results unchanged.
 */
package info.dyndns.thetaco.bullion.api;

import info.dyndns.thetaco.bullion.sql.DatabaseManager;
import info.dyndns.thetaco.bullion.sql.PlayerMoneyManagement;

public class Bank
{
	private String uuid;
	private DatabaseManager database = new DatabaseManager();
	private PlayerMoneyManagement playerMoney = new PlayerMoneyManagement();
	
	public Bank(String uuid)
	{
		this.uuid = uuid;
	}
	
	public int getBalance()
	{
		return database.bankAmount(uuid);
	}
	
	/**
	 * The boolean comes straight from setAmount; deposit and withdraw pass theirs through the same
	 * way.
	 */
	public boolean setBalance(int amount)
	{
		return playerMoney.setAmount(uuid, amount);
	}
	
	public boolean deposit(int amount)
	{
		return playerMoney.depositAmount(uuid, amount);
	}
	
	public boolean withdraw(int amount)
	{
		return playerMoney.removeAmount(uuid, amount);
	}
	
	public int getUserID()
	{
		return database.getUserID(uuid);
	}
}
