package info.dyndns.thetaco.uuid.api;

import info.dyndns.thetaco.uuid.sql.DatabaseManager;

public class UUIDPlayer {

	/**
	 * Every lookup reads the database again; the UUID is never cached in this object.
	 */
	DatabaseManager database = new DatabaseManager();
	private String name;

	public UUIDPlayer(String name) {
		this.name = name;
	}

	public String getUUID() {
		return database.getUUID(name);
	}

	public String[] getBoundNames() {
		return database.getBoundNamesByName(name);
	}

	public void addName(String name) {
		String uuid = getUUID();
		if(uuid == null) return;
		database.updateDatabase(uuid, name);
	}

	/**
	 * Removes only this player's own name from its UUID's list.
	 */
	public void removeName() {
		database.removeName(getUUID(), name);
	}

}
