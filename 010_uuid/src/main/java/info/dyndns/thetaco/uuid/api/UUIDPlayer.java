package info.dyndns.thetaco.uuid.api;

import info.dyndns.thetaco.uuid.sql.DatabaseManager;

/**
 * Allows for an object like api usage of the plugin, just pass the player name
 * you want, and everything else works itself out when you use the methods.
 */
public class UUIDPlayer {
	/**
	 * Only the name is kept; the UUID is looked up again on every call, so it follows database
	 * changes.
	 */
	DatabaseManager database = new DatabaseManager();
	private String name;

	public UUIDPlayer(String theName) {
		name = theName;
	}

	/**
	 * Get the UUID for this Player.
	 * 
	 * @return The UUID of the player.
	 */
	public String getUUID() {
		return database.getUUID(name);
	}

	/**
	 * Get the names bound to the UUID associated with this player.
	 * 
	 * @return String array of all names bound to the UUID.
	 */
	public String[] getBoundNames() {
		return database.getBoundNamesByName(name);
	}

	/**
	 * Add an additional name to the UUID of this user. (Use to add extra names
	 * to a UUID that we somehow have not got the name of.)
	 * 
	 * @param name
	 *            - The name.
	 */
	public void addName(String name) {
		String uuid = getUUID();
		// Nothing is added when the current name has no UUID yet.
		if (uuid == null)
			return;
		database.updateDatabase(uuid, name);
	}

	/**
	 * Remove this player's name from its UUID.
	 */
	public void removeName() {
		// Unlike addName, this passes getUUID() through even when it is null.
		database.removeName(getUUID(), name);
	}

	/**
	 * Get the latest known name for this player.
	 * 
	 * @return String with the latest name.
	 */
	public String getLatestName() {
		// Runs two lookups, one for the null check and one for the query.
		if (getUUID() == null)
			return null;
		return database.getLatestName(getUUID());
	}
}
