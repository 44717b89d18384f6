/*
 * Keeps each player's balance as text in the bank_amounts table and, when Global.useVault is set,
 * applies the same change to the Vault economy held in Global.econ. Each public method takes a
 * connection from getConnection, runs its statements with auto-commit off, commits, then hands the
 * connection to closeConnection. A SQLException is logged and turns into a false return.
 */
package info.dyndns.thetaco.bullion.sql;

import info.dyndns.thetaco.bullion.utils.Global;
import info.dyndns.thetaco.bullion.utils.SimpleLogger;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public class PlayerMoneyManagement {
	
	private SimpleLogger log = new SimpleLogger();
	
	/**
	 * MySQL gets a fresh connection for each call, with auto-commit off so that commit() ends each
	 * operation; SQLite reuses the one shared Global.liteConnection that
	 * DatabaseManager.canConnect opened.
	 */
	private Connection getConnection () throws SQLException {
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
	
	private void closeConnection (Connection con) {
		// Only MySQL connections are closed, because the shared SQLite connection must stay open
		// for later calls. The null check covers getConnection throwing before tempConnection was
		// assigned, since the catch blocks still call this.
		if (Global.useMySQL && con != null) {
			try {
				con.close();
			} catch (SQLException e) {
				/* Can't think of a reason this would fail.. */
			}
		}
	}
	
	public boolean removeAmount (String uuid, int amount) {
		Connection tempConnection = null;
		try {
			//Connect to the database
			tempConnection = this.getConnection();
			
			//Gets bank amount
			String sql = "SELECT money FROM bank_amounts WHERE uuid=?";
			PreparedStatement statement = tempConnection.prepareStatement(sql);
			statement.setString(1, uuid);
			ResultSet rs = statement.executeQuery();
			
			int playerAmount = 0;
			
			// With no row for the uuid, playerAmount stays 0, so any positive withdrawal is
			// refused below.
			if (rs.next()) {
				try {
					playerAmount = Integer.parseInt(rs.getString("money"));
				} catch (Exception ex) {
					//If this happens, there is a serious error in the system
					statement.close();
					this.closeConnection(tempConnection);
					return false;
				}
			}
			
			// Example: a stored "30" minus 50 gives -20, so nothing is written and false is
			// returned; a negative amount raises the balance instead.
			int newAmount = playerAmount - amount;
			
			//Cancels procedure if money goes negative
			if (newAmount < 0) {
				statement.close();
				this.closeConnection(tempConnection);
				return false;
			}
			
			//Subtracts from bank record
			sql = "UPDATE bank_amounts SET money=? WHERE uuid=?";
			// The SELECT statement is closed before the variable is reused for the UPDATE.
			statement.close();
			statement = tempConnection.prepareStatement(sql);
			// The money column holds text, so the new total is written as its decimal string.
			statement.setString(1, Integer.toString(newAmount));
			statement.setString(2, uuid);
			statement.executeUpdate();
			
			//Close resource
			statement.close();
			
			// Here the Vault withdrawal runs before commit(), while depositAmount only touches
			// Vault after its commit.
			if (Global.useVault) {
				OfflinePlayer supposedPlayer = Bukkit.getOfflinePlayer(UUID.fromString(uuid));
				if (supposedPlayer != null) {
					Global.econ.withdrawPlayer(supposedPlayer, amount);
				}
			}
			
			//Commit changes and QUIT
			tempConnection.commit();
			
			this.closeConnection(tempConnection);
			
			return true;
		} catch (SQLException e) {
			log.log("An error occurred while trying to change a player's bank-amount. Error: " + e.getMessage());
			this.closeConnection(tempConnection);
		}
		
		return false;
	}

	public boolean depositAmount(String uuid, int amount) {
		Connection tempConnection = null;
		try {
			//Connects to database
			tempConnection = this.getConnection();
			
			//Queries bank for player's amount in database
			String sql = "SELECT money FROM bank_amounts WHERE uuid=?";
			PreparedStatement statement = tempConnection.prepareStatement(sql);
			statement.setString(1, uuid);
			ResultSet rs = statement.executeQuery();
			
			int playerAmount = 0;
			
			// With no row, playerAmount stays 0 and the UPDATE below matches nothing, yet true is
			// still returned.
			if (rs.next()) {
				try {
					playerAmount = Integer.parseInt(rs.getString("money"));
				} catch (Exception ex) {
					//If this happens, there is a serious error in the system
					statement.close();
					//Closes connection
					this.closeConnection(tempConnection);
					return false;
				}
			}
			
			//Adds amount to main amount
			int newAmount = playerAmount + amount;
			
			
			//Adds amount to bank record
			sql = "UPDATE bank_amounts SET money=? WHERE uuid=?";
			statement.close();
			statement = tempConnection.prepareStatement(sql);
			statement.setString(1, Integer.toString(newAmount));
			statement.setString(2, uuid);
			statement.executeUpdate();
			
			//Close resources
			statement.close();
			
			//Commit changes and QUIT
			tempConnection.commit();
			
			this.closeConnection(tempConnection);

			if (Global.useVault) {
				OfflinePlayer supposedPlayer = Bukkit.getOfflinePlayer(UUID.fromString(uuid));
				if (supposedPlayer != null) {
					Global.econ.depositPlayer(supposedPlayer, amount);
				}
			}
			
			
			return true;
		} catch (SQLException e) {
			log.log("An error occurred while trying to change a player's bank-amount. Error: " + e.getMessage());
			this.closeConnection(tempConnection);
		}
		
		return false;	
	}

	/**
	 * Overwrites the stored balance without reading it. DatabaseManager.bankAmount calls this to
	 * write a rounded-up Vault balance back to the table.
	 */
	public boolean setAmount(String uuid, int amount) {
		Connection tempConnection = null;
		try {
			//Connects to database
			tempConnection = this.getConnection();
			
			//Updates player's amount in database
			String sql = "UPDATE bank_amounts SET money=? WHERE uuid=?";
			PreparedStatement statement = tempConnection.prepareStatement(sql);
			statement.setString(1, Integer.toString(amount));
			statement.setString(2, uuid);
			statement.executeUpdate();
			
			//Close resources
			statement.close();
			
			//Commit changes and QUIT
			tempConnection.commit();
			
			this.closeConnection(tempConnection);
			
			if (Global.useVault) {
				OfflinePlayer supposedPlayer = Bukkit.getOfflinePlayer(UUID.fromString(uuid));
				if (supposedPlayer != null) {
					// Vault is set to the exact amount by withdrawing the whole current balance
					// and then depositing the new one. Example: a Vault balance of 12.5 and amount
					// 40 go to 0 and then to 40.
					Global.econ.withdrawPlayer(supposedPlayer, Global.econ.getBalance(supposedPlayer));
					Global.econ.depositPlayer(supposedPlayer, amount);
				}
			}
			
			return true;
		} catch (SQLException e) {
			log.log("An error occurred while trying to change a player's bank-amount. Error: " + e.getMessage());
			this.closeConnection(tempConnection);
		}
		
		return false;	
	}	

}
