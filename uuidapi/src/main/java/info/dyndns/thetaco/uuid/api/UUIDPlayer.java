package info.dyndns.thetaco.uuid.api;

import info.dyndns.thetaco.uuid.sql.DatabaseManager;
import info.dyndns.thetaco.uuid.thread.DatabasePoolExecutor;
import info.dyndns.thetaco.uuid.thread.DatabaseRunnable;
import info.dyndns.thetaco.uuid.utils.CacheManager;

/**
 * Allows for an object like api usage of the plugin, just pass the player name
 * you want, and everything else works itself out when you use the methods.
 * Holds only a username; the UUID is looked up in the cache on every call rather than stored.
 */
public class UUIDPlayer {
	
	DatabaseManager database = new DatabaseManager();
	
	private String name;
	private CacheManager cache;
	private DatabasePoolExecutor pool;
		
	public UUIDPlayer(String name, CacheManager cache, DatabasePoolExecutor pool) {
		this.name = name;
		this.cache = cache;
		this.pool = pool;
	}
	
	/**
	 * Get the UUID for this Player.
	 * 
	 * @return The UUID of the player.
	 */
	//Gets the UUID of the player
	public String getUUID() {
		return cache.getUUID(name);
	}
	
	/**
	 * Get the names bound to the UUID associated with this player.
	 * 
	 * @return String array of all names bound to the UUID.
	 */
	//Gets the bound names of the player
	public String[] getBoundNames() {
		return cache.getUsernamesByUsername(name);
	}
	
	/**
	 * Add an additional name to the UUID of this user. (Use to add extra names
	 * to a UUID that we somehow have not got the name of.)
	 * 
	 * @param name
	 *            - The name.
	 */
	//Adds a name to the player
	public void addName(String newName) {
		String uuid = getUUID();
		if(uuid == null) return;
		pool.executeDatabaseUpdate(DatabaseRunnable.UpdateType.UPDATE_ENTRY, uuid, newName);
		cache.updateEntry(uuid, newName);
	}
	
	/**
	 * Remove this player's name from its UUID.
	 */
	//Removes the name of the player from its UUID
	public void removeName() {
		// Unlike addName there is no null check, so an unknown name passes a null UUID to both
		// calls.
		pool.executeDatabaseUpdate(DatabaseRunnable.UpdateType.REMOVE_NAME, getUUID(), name);
		cache.removeName(getUUID(), name);
	}
	
	/**
	 * Get the latest known name for this player.
	 * 
	 * @return String with the latest name.
	 */
	//Gets the most recent username bound to the UUID
	public String getLatestName() {
		if(getUUID() == null) return null;
		return cache.getLatestUsername(getUUID());
	}
	
}
