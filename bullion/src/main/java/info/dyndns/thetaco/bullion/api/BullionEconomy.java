package info.dyndns.thetaco.bullion.api;

import info.dyndns.thetaco.bullion.sql.DatabaseManager;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Every getter builds a fresh object; nothing is cached between calls.
 */
public class BullionEconomy {
	
	/**
	 * @param uuid of the player, as a string
	 * @return a Bullion Player object of the player
	 */
	public BullionPlayer getPlayer(String uuid) {
		
		return new BullionPlayer(uuid);
	}
	
	/**
	 * @param p - a Player object
	 * @return a Bullion Player object of the player
	 */
	public BullionPlayer getPlayer(Player p) {
		
		return new BullionPlayer(p);
	}
	
	
	/**
	 * @param uuid of the player
	 * @return a Bullion Player object of the player
	 */
	public BullionPlayer getPlayer(UUID uuid) {
		
		return new BullionPlayer(uuid);
	}
	
	/**
	 * @param loc - a location object
	 * @return a ATM object of the location
	 */
	public ATM getATM(Location loc) {
		
		return new ATM(loc);
	}
	
	/**
	 * @return - a array of all the ATM locations
	 */
	public ATM[] getAllATMS() {
		
		// Each call opens a new manager and rebuilds the list, so callers wanting a snapshot
		// should keep the returned array.
		DatabaseManager database = new DatabaseManager();
		Location[] atmLocations = database.getATMs();
		ArrayList<ATM> atmArray = new ArrayList<ATM>();
		for (Location l : atmLocations)
			atmArray.add(new ATM(l));
		// Sizing the array to the list lets toArray fill it in place rather than allocate another;
		// an empty list gives a zero-length array.
		ATM[] toReturn = new ATM[atmArray.size()];
		toReturn = atmArray.toArray(toReturn);
		return toReturn;
	}
	
	/**
	 * returns a BullionConfig object for configuration values
	 * @return Bullion Configuration object
	 */
	public BullionConfig getConfig() {
		
		// Config values are read on each call, not copied here.
		return new BullionConfig();
	}
	
	/**
	 * returns a Bullion Database object
	 * @return Database object
	 */
	public Database getDatabase() {
		
		return new Database();
	}
}
