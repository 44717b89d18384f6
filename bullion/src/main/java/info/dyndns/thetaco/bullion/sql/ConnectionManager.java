/*
 * Holds a DatabaseManager and an empty, deprecated connectionLoop method.
 */
package info.dyndns.thetaco.bullion.sql;

public class ConnectionManager {

	DatabaseManager database = new DatabaseManager();

	@Deprecated
	public void connectionLoop() {
	}
}
