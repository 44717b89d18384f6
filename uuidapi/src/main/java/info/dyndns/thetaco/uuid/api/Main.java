package info.dyndns.thetaco.uuid.api;

import info.dyndns.thetaco.uuid.thread.DatabasePoolExecutor;
import info.dyndns.thetaco.uuid.thread.DatabaseRunnable;
import info.dyndns.thetaco.uuid.utils.CacheManager;
import info.dyndns.thetaco.uuid.uuidAPI;

import java.util.List;

/**
 * Captures cache and pool when constructed, so an instance made before onEnable succeeds holds
 * nulls.
 */
public class Main{
	
	private CacheManager cache = uuidAPI.getCache();
	private DatabasePoolExecutor pool = uuidAPI.getPoolManager();
	
	/**
	 * Get an object (the UUIDPlayer) for the given player name. (using current
	 * player name)
	 * 
	 * @param name
	 *            - Name of the player.
	 * @return UUIDPlayer object.
	 */
	//Gets a UUIDPlayer by their username
	public UUIDPlayer getPlayer(String playerUsername) {
		return new UUIDPlayer(playerUsername, cache, pool);
	}
	
	/**
	 * Send an object to remove a UUID entry, and all of it's names from the
	 * database.
	 * 
	 * @param player
	 *            - The player object to remove.
	 */
	//Completely removes an entry from the cache and the database
	public void removeEntry(UUIDPlayer player) {
		// Entries are keyed by UUID, so a player with no known UUID has nothing to remove.
		if(player.getUUID() == null) return;
		String playerUUID = player.getUUID();
		// The database write is queued on the pool while the cache changes at once, so reads see
		// the change before it is stored.
		pool.executeDatabaseUpdate(DatabaseRunnable.UpdateType.REMOVE_ROW, playerUUID, null);
		cache.removeEntry(playerUUID);
	}
	
	/**
	 * Get the names bound to a UUID without needing a player object.
	 * 
	 * @param uuid
	 *            - The player uuid to look up.
	 * @return String array of the names bound to the UUID.
	 */
	//Gets all the usernames bound to a UUID
	public String[] getNames(String playerUUID) {
		if(playerUUID == null) return null;
		return cache.getUsernamesByUUID(playerUUID);
	}
	
	/**
	 * Add an entry to the database.
	 * 
	 * @param uuid
	 *            - The unique UUID that we use as an identifier.
	 * @param names
	 *            - The names that are bound to this UUID.
	 */
	//adds list of usernames to a certain UUID
	public void addEntry(String playerUUID, List<String> usernames) {
		// An empty list does nothing; each name is queued and cached one at a time.
		for(String username : usernames) {
			pool.executeDatabaseUpdate(DatabaseRunnable.UpdateType.UPDATE_ENTRY, playerUUID, username);
			cache.updateEntry(playerUUID, username);
		}
	}
	
	/**
	 * Get the latest name for the given UUID.
	 * 
	 * @param uuid
	 *            - The UUID to get the latest name for.
	 * @return String of the latest name, or null if the UUID is null.
	 */
	//Gets the most recent username of a UUID
	public String getLatestName(String uuid) { 
		if(uuid == null) return null;
		return cache.getLatestUsername(uuid);
	}

}
