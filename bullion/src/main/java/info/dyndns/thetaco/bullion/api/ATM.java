/*
 * Holds a location and forwards ATM create, delete and lookup calls to its own DatabaseManager.
 */
package info.dyndns.thetaco.bullion.api;

import info.dyndns.thetaco.bullion.sql.DatabaseManager;

import org.bukkit.Location;

public class ATM
{
	private Location atmLocation;
	private DatabaseManager database = new DatabaseManager();
	
	public ATM(Location loc)
	{
		atmLocation = loc;
	}
	
	/**
	 * Acts on the argument rather than the constructor's location, while isATM checks the stored
	 * one.
	 */
	public void createATM(Location loc)
	{
		database.createATM(null, loc);
	}
	
	public void deleteATM(Location loc)
	{
		database.deleteATM(loc);
	}
	
	public boolean isATM()
	{
		return database.isAtm(atmLocation);
	}
	
	public Location getLocation()
	{
		return atmLocation;
	}
}
