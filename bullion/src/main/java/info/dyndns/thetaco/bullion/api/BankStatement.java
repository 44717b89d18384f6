/*
 * Records deposits, withdrawals and purchases for one player and reads them back as string arrays,
 * delegating every call to a BankStatementManager keyed by the UUID string.
 */
package info.dyndns.thetaco.bullion.api;

import info.dyndns.thetaco.bullion.sql.BankStatementManager;

import java.util.UUID;

public class BankStatement
{
	private BankStatementManager statement = new BankStatementManager();
	private String uuid;
	
	/**
	 * Both constructors store the UUID as text, so a UUID object and its toString form give the
	 * same key.
	 */
	public BankStatement(UUID uuid)
	{
		this.uuid = uuid.toString();
	}
	
	public BankStatement(String uuid)
	{
		this.uuid = uuid;
	}
	
	public void addDeposit(int amount)
	{
		statement.logDesposit(uuid, amount);
	}
	
	public void addWithdrawal(int amount)
	{
		statement.logWithdrawal(uuid, amount);
	}
	
	public void addPurchase(int amount)
	{
		statement.logPurchase(uuid, amount);
	}
	
	public String[] getEntireStatement()
	{
		return statement.getFormattedStatement(uuid);
	}
	
	public String[] getDesposits()
	{
		return statement.getDesposits(uuid);
	}
	
	public String[] getWithdrawals()
	{
		return statement.getWithdrawals(uuid);
	}
	
	public String[] getPurchases()
	{
		return statement.getPurchases(uuid);
	}
}
