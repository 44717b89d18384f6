package info.dyndns.thetaco.uuid.thread;

import info.dyndns.thetaco.uuid.sql.DatabaseManager;

import org.bukkit.Bukkit;

/**
 * Runnable that applies a single update to the database
 */
public class DatabaseRunnable implements Runnable {
	
	private DatabaseManager database = new DatabaseManager();
	
	public enum UpdateType {
		
		REMOVE_ROW, REMOVE_NAME, UPDATE_ENTRY
		
	}
	
	private UpdateType type;
	private String uuid;
	private String username;
	
	/**
	 * This flag is shared by every runnable and is read and written without synchronisation, so it
	 * only spaces out updates and does not exclude them.
	 */
	private static boolean databaseActive = false;
	
	/**
	 * Initiates the database for uuid's only
	 * 
	 * @param type - Valid: REMOVE_ROW only
	 * @param uuid - The uuid
	 */
	public DatabaseRunnable(final UpdateType type, final String uuid){
		// A wrong type is logged rather than thrown, so the object is still built with a null type
		// and run() then does nothing.
		try{
			if(type == UpdateType.REMOVE_ROW){
				this.type = type;
				this.uuid = uuid;
			}
			else{
				throw new WrongInputException(type);
			}
		}catch(WrongInputException wie){
			logMsg("There was an error while updating the database. Reason: " + wie.getMessage());
		}
	}
	
	/**
	 * Initiates the database for usernames
	 * 
	 * @param type - Valid: REMOVE_NAME and UPDATE_ENTRY only
	 * @param uuid - The uuid
	 * @param username - The username
	 */
	public DatabaseRunnable(final UpdateType type, final String uuid, final String username){
		try{
			// Any type other than REMOVE_ROW is accepted here, including null.
			if(type != UpdateType.REMOVE_ROW){
				this.type = type;
				this.uuid = uuid;
				this.username = username;
			}
			else{
				throw new WrongInputException(type);
			}
		}catch(WrongInputException wie){
			logMsg("There was an error while updating the database. Reason: " + wie.getMessage());
		}
	}

	private void removeRow(final String uuid){
		database.removeRow(uuid);
	}
	
	private void removeName(final String uuid, final String username){
		database.removeName(uuid, username);
	}
	
	private void updateEntry(final String uuid, final String username){
		database.updateDatabase(uuid, username);
	}
	
	private void logMsg(final String msg){
		Bukkit.getLogger().info("[uuidAPI] " + msg);
	}
	
	private class WrongInputException extends Exception{
		private static final long serialVersionUID = 1445511L;

		public WrongInputException(UpdateType type){
			super("Type: " + type + " is not acceptable for the constructor selected");
		}
	}
	
	@Override
	public void run(){
		
		// Wait a limited number of rounds while another update is running
		int breakLoop = 0;
		// This waits at most six rounds of four seconds, about 24 seconds, and then runs anyway
		// even if the flag is still set.
		while(databaseActive && breakLoop <= 5){
			try {
				Thread.sleep(4000L);
				breakLoop++;
			} catch (InterruptedException e) {
			}
		}
		
		if(this.type == UpdateType.REMOVE_ROW){
			// A null type or missing argument falls through every branch, so the run ends without
			// touching the database.
			if(this.uuid == null) return;
			databaseActive = true;
			removeRow(this.uuid);
			// If removeRow throws, this reset is skipped and later runs wait out their full limit.
			databaseActive = false;
		}
		else if(this.type == UpdateType.REMOVE_NAME){
			if(this.uuid == null || this.username == null) return;
			databaseActive = true;
			removeName(this.uuid, this.username);
			databaseActive = false;
		}
		else if(this.type == UpdateType.UPDATE_ENTRY){
			if(this.uuid == null || this.username == null) return;
			databaseActive = true;
			updateEntry(this.uuid, this.username);
			databaseActive = false;
		}
		
	}

}
