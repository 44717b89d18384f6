package info.dyndns.thetaco.uuid.api;

import info.dyndns.thetaco.uuid.sql.DatabaseManager;

import java.util.ArrayList;

/**
 * Each call makes a new DatabaseManager; connection state lives in Global, so no instance is kept
 * between calls.
 */
public class Main {

	public UUIDPlayer getPlayer(String name) {
		return new UUIDPlayer(name);
	}

	public void removeEntry(UUIDPlayer player) {
		// A name that is in no row has no UUID, so there is nothing to remove.
		if (player.getUUID() == null) return;
		DatabaseManager database = new DatabaseManager();
		database.removeRow(player.getUUID());
	}

	public String[] getNames(String uuid) {
		DatabaseManager database = new DatabaseManager();
		return database.getNamesAPI(uuid);
	}
	
	public void addEntry(String uuid, ArrayList<String> names) {
		DatabaseManager database = new DatabaseManager();
		database.addEntry(uuid, names);
	}

}
