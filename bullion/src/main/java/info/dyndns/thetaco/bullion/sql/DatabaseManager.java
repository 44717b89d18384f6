package info.dyndns.thetaco.bullion.sql;

import info.dyndns.thetaco.bullion.utils.ConfigManager;
import info.dyndns.thetaco.bullion.utils.Global;
import info.dyndns.thetaco.bullion.utils.SimpleLogger;
import info.dyndns.thetaco.uuid.api.Main;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * Wraps every table access for the plugin, handing out either the single shared SQLite connection
 * or a new MySQL connection for each call.
 */
public class DatabaseManager {

	private SimpleLogger log = new SimpleLogger();
	
	//Creates the directory for the SQLite file if it doesn't exist and opens the database connection
	public boolean canConnect () {
		//Ensure there is a spot to put the SQLite file if that is what we are using
		File pluginDir = new File("plugins/BullionEconomy");
		if (!pluginDir.exists()) {
			pluginDir.mkdir();
		}
		
		try {
				//Load the SQLite JDBC driver
				Class.forName("org.sqlite.JDBC");
				//Decide whether to connect to MySQL or SQLite (if local)
				if (!Global.useMySQL) {
					log.log("Creating connection to local database");
					// SQLite keeps this one connection open for the whole run, and every later
					// call reuses it through getConnection.
					Global.liteConnection = DriverManager.getConnection("jdbc:sqlite:plugins/BullionEconomy/Database.db");
					// Auto-commit is off, so each method that writes to SQLite must call commit
					// itself or its changes stay uncommitted on the shared connection.
					Global.liteConnection.setAutoCommit(false);
				} else {
					log.log("Creating connection to external database");
					// For MySQL this only tests that a connection can be made. It is closed again,
					// because getConnection opens a new one for each operation.
					DriverManager.getConnection("jdbc:mysql://" + Global.DatabaseAddress, Global.DatabaseUsername, Global.DatabasePassword).close();
				}
			} catch (Exception e) {
				//There is an error with the database, false is returned
				log.log("There was an error while interacting with the SQL database. Reason: " + e.getMessage());
				return false;
			}
		//All good captain
		log.log("The connection to the database has been established");
		return true;
	}

	@Deprecated
	public void close() {
	}
	
	/**
	 * Throws the SQLException if the MySQL connect fails, for the caller's catch.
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
		// Only MySQL connections are closed here. Closing the shared SQLite connection would break
		// every later query.
		if (Global.useMySQL) {
			try {
				con.close();
			} catch (SQLException e) {
				/* Can't think of a reason this would fail.. */
			}
		}
	}
	
	public boolean populateDatabase () {
		String bankTableQuery;
		String amountTableQuery;
		String statementTableQuery;
		
		// The two dialects differ only in how the auto-increment ID is declared. SQLite gives an
		// INTEGER PRIMARY KEY its row id automatically.
		if (Global.useMySQL) {
			bankTableQuery = "CREATE TABLE IF NOT EXISTS atm_locations(ID Integer NOT NULL AUTO_INCREMENT,servername varchar(50),world varchar(50),x varchar(10),y varchar(10),z varchar(10),creator varchar(50),PRIMARY KEY (ID))";
			amountTableQuery = "CREATE TABLE IF NOT EXISTS bank_amounts(ID Integer NOT NULL AUTO_INCREMENT,uuid varchar(100),money varchar(100),PRIMARY KEY (ID))";
			statementTableQuery = "CREATE TABLE IF NOT EXISTS bank_statement(ID Integer NOT NULL AUTO_INCREMENT,uuid varchar(100),type varchar(1),spent varchar(100),time varchar(100),PRIMARY KEY (ID))";
		} else {
			bankTableQuery = "CREATE TABLE IF NOT EXISTS atm_locations(ID Integer PRIMARY KEY,servername varchar(50),world varchar(50),x varchar(10),y varchar(10),z varchar(10),creator varchar(50))";
			amountTableQuery = "CREATE TABLE IF NOT EXISTS bank_amounts(ID Integer PRIMARY KEY,uuid varchar(100),money varchar(100))";
			statementTableQuery = "CREATE TABLE IF NOT EXISTS bank_statement(ID Integer PRIMARY KEY,uuid varchar(100),type varchar(1),spent varchar(100),time varchar(100))";
		}
		
		try {
			Connection tempConnection = this.getConnection();
			Statement statement = tempConnection.createStatement();
			
			//Attempts to create tables if they do not exist
			statement.executeUpdate(bankTableQuery);
			statement.executeUpdate(amountTableQuery);
			statement.executeUpdate(statementTableQuery);
			
			//Commits changes
			tempConnection.commit();
				
			//Closes statement
			statement.close();
			
			this.closeConnection(tempConnection);
			
			//Successful
			log.log("Database has been rigged for population");
			return true;
		} catch (SQLException e) {
			//Database Setup has gone awry
			log.log("There was an error in populating the database. Reason: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Returns true only when a row exists and holds a non-empty balance, and only then messages
	 * the player. A missing row means no account yet.
	 */
	public boolean bankCheck(String uuid, Player player) {
		try {
			//Opens connection to DB
			Connection tempConnection = this.getConnection();
			
			//These functions are used for verifying whether a bank account exists or not
			String sql = "SELECT * FROM bank_amounts WHERE uuid=?";
			PreparedStatement statement = tempConnection.prepareStatement(sql);
			statement.setString(1, uuid);
			ResultSet rs = statement.executeQuery();
			
			//Checks to see if a previous row exists for players UUID
			if (rs.next()) {
				//Yes - get the bank balance from the database
				String amount = rs.getString("money");
				//Close connection
				rs.close();
				statement.close();
				this.closeConnection(tempConnection);

				//Return, but don't return null or empty values
				if (amount == null || amount.equalsIgnoreCase("")) {
					// On this path the result set and statement are already closed. The early
					// return only skips the message.
					return false;
				}
				//Tells player how much they currently have
				player.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA +
						"Bullion" + ChatColor.GOLD + "] Your bank account is currently holding " + amount);
				return true;
			}
			rs.close();
			statement.close();
			this.closeConnection(tempConnection);
		} catch (SQLException e) {
			//Logs the error
			log.log("An error was encountered while working with bank information. Reason: " + e.getMessage());
		}
		return false;
	}

	/**
	 * Returns the stored balance, 0 when there is no row, and -1 when the value can't be parsed or
	 * the query fails.
	 */
	public int bankAmount(String uuid) {
		try {
			//Connects to database
			Connection tempConnection = this.getConnection();
				
			//Looks up the player's stored balance
			String sql = "SELECT * FROM bank_amounts WHERE uuid=?";
			PreparedStatement statement = tempConnection.prepareStatement(sql);
			statement.setString(1, uuid);
			ResultSet rs = statement.executeQuery();
				
			int amount = 0;
			
			if (rs.next()) {
				try {
					amount = Integer.parseInt(rs.getString("money"));
					
					ConfigManager config = new ConfigManager(Bukkit.getPluginManager().getPlugin("BullionEconomy"));
					
					// When Vault overrides the database, Vault's balance wins and is rounded up.
					// For example, 12.3 becomes 13, and the database is rewritten to 13.
					if (Global.useVault && config.overidenByVault()) {
						// UUID.fromString throws on a malformed string. The inner catch then turns
						// that into -1.
						OfflinePlayer supposedPlayer = Bukkit.getOfflinePlayer(UUID.fromString(uuid));
						if (supposedPlayer != null) {
							//Uses the Vault balance and only writes it back to the database if it differs
							Double roundedBalance = Math.ceil(Global.econ.getBalance(supposedPlayer));
							amount = roundedBalance.intValue();
							// Compares the stored int with the rounded-up double, so the
							// write-back only happens when the values really differ.
							if (Integer.parseInt(rs.getString("money")) != Math.ceil(Global.econ.getBalance(supposedPlayer))) {
								//Updates database
								PlayerMoneyManagement pMoney = new PlayerMoneyManagement();
								// setAmount also withdraws and redeposits the whole Vault balance,
								// so its rounded-up value is pushed back into Vault.
								pMoney.setAmount(uuid, amount);
							}
						}
					} else {
						amount = Integer.parseInt(rs.getString("money"));
					}
				} catch (Exception e) {
					amount = -1;
				}
			}
				
			rs.close();
			statement.close();
			
			this.closeConnection(tempConnection);
			
			return amount;
		} catch (SQLException e) {
			return -1;
		}
	}

	public HashMap<String, Integer> getAmounts() {
		HashMap<String, Integer> amounts = new HashMap<String, Integer>();
		try {
			//Connects to database
			Connection tempConnection = this.getConnection();
			
			//Reads every stored balance
			String sql = "SELECT uuid, money FROM bank_amounts";
			PreparedStatement statement = tempConnection.prepareStatement(sql);
			ResultSet rs = statement.executeQuery();
			
			while (rs.next()) {
				try {
					amounts.put(rs.getString("uuid"), Integer.parseInt(rs.getString("money")));
				} catch (NumberFormatException e) {
					/* Rows without a readable amount are left out */
				}
			}
			
			rs.close();
			statement.close();
			
			this.closeConnection(tempConnection);
		} catch (SQLException e) {
			//Logs the error
			log.log("An error was encountered while reading bank amounts. Reason: " + e.getMessage());
		}
		return amounts;
	}

	public void bankSignup(String uuid, Player player) {
		try {
			//Opens connection to DB
			Connection tempConnection = this.getConnection();
			
			//SQL Queries needed to perform operations
			String sql = "INSERT INTO bank_amounts(uuid, money) VALUES (?,'0')";
			PreparedStatement statement = tempConnection.prepareStatement(sql);
			statement.setString(1, uuid);
			
			//Executes statement
			statement.executeUpdate();
			
			//Commits changes
			tempConnection.commit();
			
			//Closes statement
			statement.close();
			
			this.closeConnection(tempConnection);
			
			//Logs the new account
			log.log("Created new row in database for UUID " + uuid);
			
			//Tells player this is successful in a colorful manner
			player.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA +
					"Bullion" + ChatColor.GOLD + "] A fresh bank account has been created just for you.. Enjoy!");
		} catch (SQLException e) {
			//Logs the error
			log.log("An error was encountered while creating a new bank account for player + " + player.getName() + ". Reason: " + e.getMessage());
		}
	}

	public void createATM(Player player, Location loc) {
		try {
			String makerName;
			String makerUUID;
			if (player == null) {
				makerName = "an unknown source";
				// "-0" marks an ATM with no player creator. getCreator checks for it before
				// looking up names.
				makerUUID = "-0";
			} else {
				makerName = player.getName();
				makerUUID = player.getUniqueId().toString();
			}
			
			//Connects to database
			Connection tempConnection = this.getConnection();

			// Coordinates are stored as block integers in text form. isAtm, deleteATM and
			// getCreator must build the same strings to match a row.
			String sql = "Insert INTO atm_locations(servername,world,x,y,z,creator) VALUES (?, ?, ?, ?,?, ?)";
			PreparedStatement statement = tempConnection.prepareStatement(sql);
			statement.setString(1, Global.serverName);
			statement.setString(2, loc.getWorld().getName());
			statement.setString(3, String.valueOf(loc.getBlockX()));
			statement.setString(4, String.valueOf(loc.getBlockY()));
			statement.setString(5, String.valueOf(loc.getBlockZ()));
			statement.setString(6, makerUUID);
			
			statement.executeUpdate();
			
			//Commits changes
			tempConnection.commit();
			
			statement.close();
			
			this.closeConnection(tempConnection);
			
			log.log("A new ATM has been created by " + makerName + " at (" + loc.getBlockX() + ", " + loc.getBlockY() + ", " + loc.getBlockZ() + ")");
			
		} catch (SQLException e) {
			e.printStackTrace();
			// If player is null, this line itself throws a NullPointerException while handling the
			// SQL error.
			player.sendMessage(ChatColor.RED + "An error has been encountered while creating an atm at your location. Reason:" + e.getMessage());		}
		
	}

	public boolean isAtm(Location loc) {
		try {
			//Connects to database manager
			Connection tempConnection = this.getConnection();
					
			String sql = "SELECT servername,x,y,z FROM atm_locations WHERE servername=? AND world=? AND x=? AND y=? AND z=?";
			PreparedStatement statement = tempConnection.prepareStatement(sql);
			statement.setString(1, Global.serverName);
			statement.setString(2, loc.getWorld().getName());
			statement.setString(3, String.valueOf(loc.getBlockX()));
			statement.setString(4, String.valueOf(loc.getBlockY()));
			statement.setString(5, String.valueOf(loc.getBlockZ()));
			ResultSet rs = statement.executeQuery();
					
			//Checks for outcome
			if (rs.next()) {
				//Checks to see if the row belongs to this server
				if (!rs.getString("servername").equalsIgnoreCase(Global.serverName)) {
					rs.close();
					statement.close();
					this.closeConnection(tempConnection);
					return false;
				}
				//Block is atm
				rs.close();
				statement.close();
				this.closeConnection(tempConnection);
				return true;
			}
			rs.close();
			statement.close();
			this.closeConnection(tempConnection);
					
		} catch (SQLException e) {
			//Logs the error
			log.log("An error was encountered while checking the location of an ATM. Reason: " + e.getMessage());
		}
		return false;
	}

	public void deleteATM(Location loc) {
		try {
			//Connects to database
			Connection tempConnection = this.getConnection();
					
			//Removes ATM from database
			String sql = "DELETE FROM atm_locations WHERE servername=? AND world=? AND x=? AND y=? AND z=?";
			PreparedStatement statement = tempConnection.prepareStatement(sql);
			statement.setString(1, Global.serverName);
			statement.setString(2, loc.getWorld().getName());
			statement.setString(3, String.valueOf(loc.getBlockX()));
			statement.setString(4, String.valueOf(loc.getBlockY()));
			statement.setString(5, String.valueOf(loc.getBlockZ()));
			statement.executeUpdate();
					
			//Commits changes
			tempConnection.commit();
					
			//Closes resources
			statement.close();
			
			this.closeConnection(tempConnection);
					
			log.log("ATM removed at location (" + loc.getBlockX() + ", " + loc.getBlockY() + ", " + loc.getBlockZ() + ")");
					
					
		} catch (SQLException e) {
			//Logs the error
			log.log("An error was encountered while destroying an ATM. Reason: " + e.getMessage());
		}
	}

	/**
	 * Builds a readable list of names for the ATM's creator UUID, or returns null on a database
	 * error.
	 */
	public String getCreator(Location loc) {
		try {
			
			//Connects to database manager
			Main main = new Main();
			Connection tempConnection = this.getConnection();

			String sql = "SELECT creator FROM atm_locations WHERE servername=? AND world=? AND x=? AND y=? AND z=?";
			PreparedStatement statement = tempConnection.prepareStatement(sql);
			statement.setString(1, Global.serverName);
			statement.setString(2, loc.getWorld().getName());
			statement.setString(3, String.valueOf(loc.getBlockX()));
			statement.setString(4, String.valueOf(loc.getBlockY()));
			statement.setString(5, String.valueOf(loc.getBlockZ()));
			ResultSet rs = statement.executeQuery();
					
			//Get creator
			String creator = "";
					
			if (rs.next()) {
				creator = rs.getString("creator");
			}
					
			//ATMs without a known creator
			if (creator.equalsIgnoreCase("-0")) {
				statement.close();
				this.closeConnection(tempConnection);
				return "an unknown source";
			}
					
			//Gets all names
			String[] names = main.getNames(creator);
					
			String totalNames = "";
					
			if (names == null || names.length < 1) {
				totalNames = "unknown";
			} else if (names.length == 1) {
				totalNames = names[0];
			} else if (names.length == 2) {
				totalNames = names[0] + " or " + names[1];
			} else {
				// For three or more names, every name but the last gets ", " after it. For
				// example, a, b, c gives "a, b,  or c", with a double space.
				int nameAmount = names.length;
				for (String s : names) {
					if (nameAmount == 1) {
						break;
					}
					totalNames = totalNames + s + ", ";
					nameAmount -= 1;
				}
						
				totalNames = totalNames + " or " + names[names.length - 1];
			}
					
			statement.close();
			
			this.closeConnection(tempConnection); 
					
			//Returns the concatenated names
			return totalNames;
					
		} catch (SQLException e) {
			//Logs the error
			log.log("There was an error while retrieving information about an ATM's creator. Reason: " + e.getMessage());
		}
		return null;
	}

	public Location[] getATMs() {
		try {
			//Connects to database
			Connection tempConnection = this.getConnection();
					
			//Create Query
			String sql = "SELECT * FROM atm_locations WHERE servername=?";
			PreparedStatement statement = tempConnection.prepareStatement(sql);
			statement.setString(1, Global.serverName);
			ResultSet rs = statement.executeQuery();
					
			ArrayList<Location> locationArray = new ArrayList<Location>();
					
			//Parses results
			while (rs.next()) {
				// Bukkit.getWorld returns null for a world that isn't loaded, so the Location has
				// a null world. Text coordinates that don't parse throw NumberFormatException,
				// which is not caught here.
				locationArray.add(new Location(Bukkit.getWorld(rs.getString("world")), Double.parseDouble(rs.getString("x")), Double.parseDouble(rs.getString("y")), Double.parseDouble(rs.getString("z"))));
			}
					
			Location[] returnArray = new Location[locationArray.size()];
			returnArray = locationArray.toArray(returnArray);
					
			statement.close();
			
			this.closeConnection(tempConnection);
					
			return returnArray;
					
		} catch (SQLException e) {
			//Logs the error
			log.log("There was an error while retreiving information on an ATM. Reason: " + e.getMessage());
		}
		return null;
	}
	
	/**
	 * Returns the row ID, -1 when there is no row or a query fails, and 0 when the ID can't be
	 * parsed.
	 */
	public int getUserID (String uuid) {
		//Connects to database
		try {
			Connection tempConnection = this.getConnection();
			
			//To get the ID we basically need to search the DB for their row
			String sql = "SELECT ID FROM bank_amounts WHERE uuid=?";
			PreparedStatement statement = tempConnection.prepareStatement(sql);
			statement.setString(1, uuid);
			ResultSet rs = statement.executeQuery();
			
			//Checks to see if results exist
			if (rs.next()) {
				//Gets ID
				try {
					int id = Integer.parseInt(rs.getString("ID"));
					
					//Close connection and return
					statement.close();
					
					this.closeConnection(tempConnection);
					
					return id;
				} catch (Exception ex) {
					//There was an error
					statement.close();
					
					this.closeConnection(tempConnection);
					
					return 0;
				}
			}
			statement.close();
			this.closeConnection(tempConnection);
			
		} catch (SQLException e) {
			log.log("An error has ocurred while fetching a user's banking ID. Reason: " + e.getMessage());
		}
		return -1;
	}

}
