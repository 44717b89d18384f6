/*
 * Writes and reads each player's history in the bank_statement table. The three log methods insert
 * one row with a type code ('0' deposit, '1' withdrawal, '2' purchase), the amount, and the
 * current epoch milliseconds, all stored as text. The four readers select every row for a uuid and
 * turn them into coloured chat lines with a month/day/year hour:minute:second stamp, either for
 * all types or for one. Every method takes its connection from getConnection and hands it back to
 * closeConnection. Readers return an empty array when there are no rows and null on an
 * SQLException.
 */
package info.dyndns.thetaco.bullion.sql;

import info.dyndns.thetaco.bullion.utils.Global;
import info.dyndns.thetaco.bullion.utils.SimpleLogger;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;

import org.bukkit.ChatColor;

public class BankStatementManager {

	private SimpleLogger log = new SimpleLogger();

	/**
	 * With MySQL each call opens a new connection with auto-commit off, so writers must commit;
	 * otherwise the shared SQLite connection is returned. Throws the SQLException if connecting
	 * fails, for the caller's catch.
	 */
	private Connection getConnection() throws SQLException {
		try {
			if (Global.useMySQL) {
				Connection connection = DriverManager.getConnection("jdbc:mysql://" + Global.DatabaseAddress, Global.DatabaseUsername, Global.DatabasePassword);
				connection.setAutoCommit(false);
				return connection;
			} else {
				return Global.liteConnection;
			}
		} catch (SQLException e) {
			log.log("There was an error while connecting to the database. Reason: " + e.getMessage());
			throw e;
		}
	}

	/**
	 * Closes only under MySQL, because SQLite uses one shared connection that other calls keep
	 * using. A null connection, left behind when getConnection threw, is skipped.
	 */
	private void closeConnection(Connection con) {
		if (Global.useMySQL && con != null) {
			try {
				con.close();
			} catch (SQLException e) {
				// We really can't do anything If this fails, let's just ignore
				// it.
			}
		}
	}

	/**
	 * Inserts a deposit row with type code '0'.
	 */
	public void logDesposit(String uuid, int amount) {
		Connection tempConnection = null;
		try {
			tempConnection = getConnection();
			String sql = "INSERT INTO bank_statement (uuid, type, spent, time) VALUES(?, '0', ?, ?)";
			PreparedStatement statement = tempConnection.prepareStatement(sql);
			statement.setString(1, uuid);
			// The amount and time are stored as strings; the readers parse the time back with
			// Long.parseLong.
			statement.setString(2, Integer.toString(amount));
			statement.setString(3, Long.toString(System.currentTimeMillis()));
			statement.executeUpdate();
			// Under MySQL the row is kept only once committed, since getConnection turns
			// auto-commit off.
			tempConnection.commit();
			statement.close();
			closeConnection(tempConnection);
		} catch (SQLException e) {
			log.log("There was an error while updating a player's bank statment. Message: " + e.getMessage());
			closeConnection(tempConnection);
		}
	}

	/**
	 * Same as logDesposit, but writes type code '1' for withdrawals.
	 */
	public void logWithdrawal(String uuid, int amount) {
		Connection tempConnection = null;
		try {
			tempConnection = getConnection();
			String sql = "INSERT INTO bank_statement (uuid, type, spent, time) VALUES(?, '1', ?, ?)";
			PreparedStatement statement = tempConnection.prepareStatement(sql);
			statement.setString(1, uuid);
			statement.setString(2, Integer.toString(amount));
			statement.setString(3, Long.toString(System.currentTimeMillis()));
			statement.executeUpdate();
			tempConnection.commit();
			statement.close();
			closeConnection(tempConnection);
		} catch (SQLException e) {
			log.log("There was an error while updating a player's bank statment. Message: " + e.getMessage());
			closeConnection(tempConnection);
		}
	}

	/**
	 * Same as logDesposit, but writes type code '2' for purchases.
	 */
	public void logPurchase(String uuid, int amount) {
		Connection tempConnection = null;
		try {
			tempConnection = getConnection();
			String sql = "INSERT INTO bank_statement (uuid, type, spent, time) VALUES(?, '2', ?, ?)";
			PreparedStatement statement = tempConnection.prepareStatement(sql);
			statement.setString(1, uuid);
			statement.setString(2, Integer.toString(amount));
			statement.setString(3, Long.toString(System.currentTimeMillis()));
			statement.executeUpdate();
			tempConnection.commit();
			statement.close();
			closeConnection(tempConnection);
		} catch (SQLException e) {
			log.log("There was an error while updating a player's bank statment. Message: " + e.getMessage());
			closeConnection(tempConnection);
		}
	}

	/**
	 * Builds one chat line per row in the order the query returns them, covering all three type
	 * codes. Rows with any other code are skipped, so the array can be shorter than the row count.
	 */
	public String[] getFormattedStatement(String uuid) {
		try {
			Connection tempConnection = getConnection();
			String sql = "SELECT * FROM bank_statement WHERE uuid=?";
			PreparedStatement statement = tempConnection.prepareStatement(sql);
			statement.setString(1, uuid);
			ResultSet rs = statement.executeQuery();
			ArrayList<String> formattedStatements = new ArrayList<>();
			while (rs.next()) {
				// Calendar.getInstance uses the JVM's default time zone, so the stamps follow the
				// server's local time.
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(Long.parseLong(rs.getString("time")));
				int mYear = calendar.get(Calendar.YEAR);
				// Calendar.MONTH is zero-based
				int mMonth = calendar.get(Calendar.MONTH) + 1;
				int mDay = calendar.get(Calendar.DAY_OF_MONTH);
				int mHour = calendar.get(Calendar.HOUR_OF_DAY);
				int mMinute = calendar.get(Calendar.MINUTE);
				int mSecond = calendar.get(Calendar.SECOND);
				// Fields are not zero-padded, so 9:05:07 on 3 March is shown as 3/3/<year> 9:5:7.
				String formattedDate = mMonth + "/" + mDay + "/" + mYear + " " + mHour + ":" + mMinute + ":" + mSecond;
				String type = rs.getString("type");
				if (type.equalsIgnoreCase("0")) {
					formattedStatements.add(ChatColor.AQUA + "DEPOSITED" + ChatColor.GOLD + ": " + ChatColor.DARK_GREEN + rs.getString("spent") + ChatColor.GOLD + " at " + formattedDate);
				} else if (type.equalsIgnoreCase("1")) {
					formattedStatements.add(ChatColor.RED + "WITHDRAWAL" + ChatColor.GOLD + ": " + ChatColor.DARK_GREEN + rs.getString("spent") + ChatColor.GOLD + " at " + formattedDate);
				} else if (type.equalsIgnoreCase("2")) {
					// Purchase lines have no leading colour code, unlike deposits and withdrawals.
					formattedStatements.add("PURCHASE" + ChatColor.GOLD + ": " + ChatColor.DARK_GREEN + rs.getString("spent") + ChatColor.GOLD + " at " + formattedDate);
				}
			}
			// Copies into an array of exact size, so an empty history gives a zero-length array,
			// not null.
			String[] forReturn = new String[formattedStatements.size()];
			forReturn = formattedStatements.toArray(forReturn);
			statement.close();
			closeConnection(tempConnection);
			return forReturn;
		} catch (SQLException e) {
			log.log("There was an error while retrieving a player's bank-statement. Message: " + e.getMessage());
			// Callers must tell null (a database error) apart from an empty array (no history).
			return null;
		}
	}

	/**
	 * Runs the same query as getFormattedStatement but keeps only type '0' rows. The filter runs
	 * in Java, so every row for the player is still read.
	 */
	public String[] getDesposits(String uuid) {
		try {
			Connection tempConnection = getConnection();
			String sql = "SELECT * FROM bank_statement WHERE uuid=?";
			PreparedStatement statement = tempConnection.prepareStatement(sql);
			statement.setString(1, uuid);
			ResultSet rs = statement.executeQuery();
			ArrayList<String> totalList = new ArrayList<>();
			while (rs.next()) {
				if (rs.getString("type").equalsIgnoreCase("0")) {
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(Long.parseLong(rs.getString("time")));
					int mYear = calendar.get(Calendar.YEAR);
					// Calendar.MONTH is zero-based
					int mMonth = calendar.get(Calendar.MONTH) + 1;
					int mDay = calendar.get(Calendar.DAY_OF_MONTH);
					int mHour = calendar.get(Calendar.HOUR_OF_DAY);
					int mMinute = calendar.get(Calendar.MINUTE);
					int mSecond = calendar.get(Calendar.SECOND);
					String formattedDate = mMonth + "/" + mDay + "/" + mYear + " " + mHour + ":" + mMinute + ":" + mSecond;
					totalList.add(ChatColor.AQUA + "DEPOSITED" + ChatColor.GOLD + ": " + ChatColor.DARK_GREEN + rs.getString("spent") + ChatColor.GOLD + " at " + formattedDate);
				}
			}
			statement.close();
			closeConnection(tempConnection);
			String[] returnArray = new String[totalList.size()];
			returnArray = totalList.toArray(returnArray);
			return returnArray;
		} catch (SQLException e) {
			log.log("There was an error while retreiving a player's bank-statement. Message: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Like getDesposits, but keeps only type '1' rows and labels them WITHDRAWAL.
	 */
	public String[] getWithdrawals(String uuid) {
		try {
			Connection tempConnection = getConnection();
			String sql = "SELECT * FROM bank_statement WHERE uuid=?";
			PreparedStatement statement = tempConnection.prepareStatement(sql);
			statement.setString(1, uuid);
			ResultSet rs = statement.executeQuery();
			ArrayList<String> totalList = new ArrayList<>();
			while (rs.next()) {
				if (rs.getString("type").equalsIgnoreCase("1")) {
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(Long.parseLong(rs.getString("time")));
					int mYear = calendar.get(Calendar.YEAR);
					// Calendar.MONTH is zero-based
					int mMonth = calendar.get(Calendar.MONTH) + 1;
					int mDay = calendar.get(Calendar.DAY_OF_MONTH);
					int mHour = calendar.get(Calendar.HOUR_OF_DAY);
					int mMinute = calendar.get(Calendar.MINUTE);
					int mSecond = calendar.get(Calendar.SECOND);
					String formattedDate = mMonth + "/" + mDay + "/" + mYear + " " + mHour + ":" + mMinute + ":" + mSecond;
					totalList.add(ChatColor.RED + "WITHDRAWAL" + ChatColor.GOLD + ": " + ChatColor.DARK_GREEN + rs.getString("spent") + ChatColor.GOLD + " at " + formattedDate);
				}
			}
			statement.close();
			closeConnection(tempConnection);
			String[] returnArray = new String[totalList.size()];
			returnArray = totalList.toArray(returnArray);
			return returnArray;
		} catch (SQLException e) {
			log.log("There was an error while retreiving a player's bank-statement. Message: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Like getDesposits, but keeps only type '2' rows and labels them PURCHASE, with no leading
	 * colour.
	 */
	public String[] getPurchases(String uuid) {
		try {
			Connection tempConnection = getConnection();
			String sql = "SELECT * FROM bank_statement WHERE uuid=?";
			PreparedStatement statement = tempConnection.prepareStatement(sql);
			statement.setString(1, uuid);
			ResultSet rs = statement.executeQuery();
			ArrayList<String> totalList = new ArrayList<>();
			while (rs.next()) {
				if (rs.getString("type").equalsIgnoreCase("2")) {
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(Long.parseLong(rs.getString("time")));
					int mYear = calendar.get(Calendar.YEAR);
					// Calendar.MONTH is zero-based
					int mMonth = calendar.get(Calendar.MONTH) + 1;
					int mDay = calendar.get(Calendar.DAY_OF_MONTH);
					int mHour = calendar.get(Calendar.HOUR_OF_DAY);
					int mMinute = calendar.get(Calendar.MINUTE);
					int mSecond = calendar.get(Calendar.SECOND);
					String formattedDate = mMonth + "/" + mDay + "/" + mYear + " " + mHour + ":" + mMinute + ":" + mSecond;
					totalList.add("PURCHASE" + ChatColor.GOLD + ": " + ChatColor.DARK_GREEN + rs.getString("spent") + ChatColor.GOLD + " at " + formattedDate);
				}
			}
			statement.close();
			closeConnection(tempConnection);
			String[] returnArray = new String[totalList.size()];
			returnArray = totalList.toArray(returnArray);
			return returnArray;
		} catch (SQLException e) {
			log.log("There was an error while retreiving a player's bank-statement. Message: " + e.getMessage());
			return null;
		}
	}
}
