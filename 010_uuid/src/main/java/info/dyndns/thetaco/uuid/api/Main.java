package info.dyndns.thetaco.uuid.api;

import info.dyndns.thetaco.uuid.sql.DatabaseManager;

import java.util.ArrayList;

/**
 * The class to use for ALL your api interactions with this plugin.
 * 
 */
public class Main {

	/**
	 * Get an object (the UUIDPlayer) for the given player name. (using current
	 * player name)
	 * 
	 * @param name
	 *            - Name of the player.
	 * @return UUIDPlayer object.
	 */
	public UUIDPlayer getPlayer(String name) {
		return new UUIDPlayer(name);
	}

	/**
	 * Send an object to remove a UUID entry, and all of it's names from the
	 * database.
	 * 
	 * @param player
	 *            - The player object to remove.
	 */
	public void removeEntry(UUIDPlayer player) {
		// A name with no stored UUID has nothing to remove, so no database call is made.
		if (player.getUUID() == null)
			return;
		DatabaseManager database = new DatabaseManager();
		database.removeRow(player.getUUID());
	}

	/**
	 * Get the names bound to a UUID without needing a player object.
	 * 
	 * @param uuid
	 *            - The player uuid to look up.
	 * @return String array of the names bound to the UUID.
	 */
	public String[] getNames(String uuid) {
		// Each call builds its own DatabaseManager; none is shared between calls.
		DatabaseManager database = new DatabaseManager();
		return database.getNamesAPI(uuid);
	}

	/**
	 * Add an entry to the database.
	 * 
	 * @param uuid
	 *            - The unique UUID that we use as an identifier.
	 * @param names
	 *            - The names that are bound to this UUID.
	 */
	public void addEntry(String uuid, ArrayList<String> names) {
		// The names are passed through unchanged; this method does not lower-case them.
		DatabaseManager database = new DatabaseManager();
		database.addEntry(uuid, names);
	}

	/**
	 * Get the latest name for the given UUID.
	 * 
	 * @param uuid
	 *            - The UUID to get the latest name for.
	 * @return String of the latest name, or null if the UUID is null.
	 */
	public String getLatestName(String uuid) {
		// A null UUID returns null without touching the database.
		if (uuid == null)
			return null;
		DatabaseManager database = new DatabaseManager();
		return database.getLatestName(uuid);
	}
}
