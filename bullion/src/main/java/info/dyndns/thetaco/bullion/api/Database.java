package info.dyndns.thetaco.bullion.api;

import info.dyndns.thetaco.bullion.utils.Global;
import info.dyndns.thetaco.bullion.utils.SimpleLogger;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

public class Database {

	SimpleLogger log = new SimpleLogger();
	
	/**
	 * returns a connection to the database
	 * @return the connection, or null if it could not be opened
	 */
	public Connection getRawConnection() {
		
		// The MySQL path opens a new connection on every call, while SQLite hands back the one
		// shared connection.
		try {
			if (Global.useMySQL) {
				Connection connection = DriverManager.getConnection("jdbc:mysql://" + Global.DatabaseAddress,
						Global.DatabaseUsername, Global.DatabasePassword);
				// Autocommit is off, so MySQL writes need an explicit commit before closing.
				connection.setAutoCommit(false);
				return connection;
			}

			return Global.liteConnection;
		} catch (SQLException e) {

			log.log("There was an error while connecting to the database. Reason: " + e.getMessage());
			return null;
		}
	}
	
	/**
	 * closes an SQL connection, usefull if you're using MySQL
	 * @param con - Connection to close
	 */
	public void closeConnection(Connection con) {

		// the shared SQLite connection stays open
		if (Global.useMySQL) {
			try {
				con.close();
			} catch (SQLException e) {

			}
		}
	}
	
	/**
	 * Is bullion using a MySQL db or just sqlite
	 * @return - True if using MySQL, else false
	 */
	public boolean usingMySQL() {
		
		return Global.useMySQL;
	}

	/**
	 * Method to run a addon/removal SQL query
	 * @param sql - SQL statement
	 * @return - True if operation was successful, else false
	 */
	public boolean executeUpdate(String sql) {
		
		Connection con = getRawConnection(); // open a connection
		if (con == null) {
			return false; // getRawConnection has logged why
		}
		try {
			Statement statement = con.createStatement();
			statement.executeUpdate(sql);
			con.commit(); // commit, as autocommit is off
			statement.close(); // close statement
			closeConnection(con); // close connection
			return true;
		} catch (SQLException e) {
			
			log.log("An error occurred while trying to interact with the database. This method was called be an outside source. Error: " + e.getMessage());
			closeConnection(con); // close connection (MySQL), and with it the statement
			return false;
		}
	}

	/**
	 * Method to run a select SQL query
	 * @param sql - SQL statement
	 * @return - Returns a ResultSet with the query information
	 */
	public ResultSet executeQuery(String sql) {
		
		Connection con = getRawConnection(); // open a connection
		if (con == null) {
			return null; // getRawConnection has logged why
		}
		try {
			Statement statement = con.createStatement();
			// Rows are copied before the statement closes, since closing a statement also closes
			// its result set.
			ResultSet rs = statement.executeQuery(sql);
			// copy the rows so they stay readable after the statement is closed
			CachedRowSet cached = RowSetProvider.newFactory().createCachedRowSet();
			cached.populate(rs);
			statement.close(); // close statement
			closeConnection(con); // close connection
			return cached;
		} catch (SQLException e) {

			log.log("An error occurred while trying to interact with the database. This method was called be an outside source. Error: " + e.getMessage());
			closeConnection(con); // close connection (MySQL), and with it the statement
			return null;
		}
	}
			
}
