package info.dyndns.thetaco.uuid.api;

import info.dyndns.thetaco.uuid.sql.DatabaseManager;
import info.dyndns.thetaco.uuid.thread.DatabasePoolExecutor;
import info.dyndns.thetaco.uuid.thread.DatabaseRunnable;
import info.dyndns.thetaco.uuid.utils.CacheManager;

/**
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
	
	//Gets the UUID of the player
	public String getUUID() {
		return cache.getUUID(name);
	}
	
	//Gets the bound names of the player
	public String[] getBoundNames() {
		return cache.getUsernamesByUsername(name);
	}
	
	//Adds a name to the player
	public void addName(String newName) {
		String uuid = getUUID();
		if(uuid == null) return;
		pool.executeDatabaseUpdate(DatabaseRunnable.UpdateType.UPDATE_ENTRY, uuid, newName);
		cache.updateEntry(uuid, newName);
	}
	
	//Removes the name of the player from its UUID
	public void removeName() {
		// Unlike addName there is no null check, so an unknown name passes a null UUID to both
		// calls.
		pool.executeDatabaseUpdate(DatabaseRunnable.UpdateType.REMOVE_NAME, getUUID(), name);
		cache.removeName(getUUID(), name);
	}
	
	//Gets the most recent username bound to the UUID
	public String getLatestName() {
		if(getUUID() == null) return null;
		return cache.getLatestUsername(getUUID());
	}
	
}
