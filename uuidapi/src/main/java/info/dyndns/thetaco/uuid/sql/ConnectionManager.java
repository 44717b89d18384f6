/*
 * Each instance creates its own DatabaseManager; the deprecated connectionLoop has an empty body.
 */
package info.dyndns.thetaco.uuid.sql;

public class ConnectionManager {
	DatabaseManager database = new DatabaseManager();

	@Deprecated
	public void connectionLoop() {
	}
}
