package info.dyndns.thetaco.uuid.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool executor for the databasemanager
 */
public class DatabasePoolExecutor {

	/**
	 * One thread, so updates run in the order they were submitted.
	 */
	private ThreadPoolExecutor executor = (ThreadPoolExecutor)Executors.newFixedThreadPool(1);
	
	
	public DatabasePoolExecutor() {
		//nothing really needed here.
	}
	
	/**
	 * Updates the database after the argument has been verified.
	 * 
	 * @param type - Valid input: REMOVE_ROW, REMOVE_NAME, UPDATE_ENTRY.
	 * @param uuid - An uuid
	 * @param username - A username
	 */
	public void executeDatabaseUpdate(final DatabaseRunnable.UpdateType type, final String uuid, final String username){
		// Null arguments and unlisted types are dropped here without a runnable ever being
		// created.
		if(type == DatabaseRunnable.UpdateType.REMOVE_ROW){
			if(uuid == null) return;
			DatabaseRunnable worker = new DatabaseRunnable(DatabaseRunnable.UpdateType.REMOVE_ROW, uuid);
			executor.execute(worker);
		}
		else if(type == DatabaseRunnable.UpdateType.REMOVE_NAME){
			if(uuid == null || username == null) return;
			DatabaseRunnable worker = new DatabaseRunnable(DatabaseRunnable.UpdateType.REMOVE_NAME, uuid, username);
			executor.execute(worker);
		}
		else if(type == DatabaseRunnable.UpdateType.UPDATE_ENTRY){
			if(uuid == null || username == null) return;
			DatabaseRunnable worker = new DatabaseRunnable(DatabaseRunnable.UpdateType.UPDATE_ENTRY, uuid, username);
			executor.execute(worker);
		}
	}
	
	/**
	 * Shuts down the executor
	 */
	public void shutdownExecutor(){
		// Already submitted updates still run, and are waited for; new calls to
		// executeDatabaseUpdate are rejected by the executor.
		executor.shutdown();
		try {
			executor.awaitTermination(60, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
	
}
