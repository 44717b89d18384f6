package info.dyndns.thetaco.bullion.api;

import info.dyndns.thetaco.bullion.sql.DatabaseManager;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Each getter builds a new wrapper object; nothing is shared between calls.
 */
public class BullionEconomy
{
	public BullionPlayer getPlayer(String uuid)
	{
		return new BullionPlayer(uuid);
	}
	
	public BullionPlayer getPlayer(Player p)
	{
		return new BullionPlayer(p);
	}
	
	public BullionPlayer getPlayer(UUID uuid)
	{
		return new BullionPlayer(uuid);
	}
	
	public ATM getATM(Location loc)
	{
		return new ATM(loc);
	}
	
	public ATM[] getAllATMS()
	{
		DatabaseManager database = new DatabaseManager();
		Location[] atmLocations = database.getATMs();
		ArrayList<ATM> atmArray = new ArrayList<ATM>();
		
		// One ATM per stored location, in the order getATMs returns them; no locations gives an
		// empty array.
		for(Location l : atmLocations)
		{
			atmArray.add(new ATM(l));
		}
		
		ATM[] toReturn = new ATM[atmArray.size()];
		toReturn = atmArray.toArray(toReturn);
		return toReturn;
	}
}
