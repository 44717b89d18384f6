/*
 * Keeps each player's uuid in a table named uuid, with one row per uuid holding its names joined
 * by "//" and a "latest" name. With SQLite it uses a connection kept in Global and shared by every
 * call; with MySQL it opens a new connection for each call. canConnect runs first: it makes the
 * plugins/uuidAPI folder and opens the SQLite connection. populateDatabase then creates the table
 * and fills a "latest" column that an older table lacked. Each data method gets its connection
 * from getConnection, commits its own changes because auto-commit is off, and passes the
 * connection to close(Connection), which closes only MySQL ones. When updateDatabase binds a name
 * to a uuid, it can strip that name from the rows of other uuids. SQL errors are logged and end as
 * null, false or an empty result.
 */
package info.dyndns.thetaco.uuid.sql;

import info.dyndns.thetaco.uuid.utils.Global;

import java.io.File;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class DatabaseManager {

	/**
	 * Creates the plugin folder and then tests the database. For SQLite it opens the connection
	 * that all later calls share, with auto-commit off, so each change must be committed. For
	 * MySQL it only opens and closes a trial connection, because the data methods make their own.
	 * Any failure is logged with its reason and gives false.
	 */
	public boolean canConnect() {
		File pluginDirectory = new File("plugins/uuidAPI");
		try {
			if(!pluginDirectory.exists()) pluginDirectory.mkdir();
		} catch(Exception e) {
			printMsg("Couldn't create the plugin directory: " + e.getMessage());
			return false;
		}
		try {
			Class.forName("org.sqlite.JDBC");
			if(!Global.useMysql) {
				printMsg("Attempting a connection to the local database..");
				Global.liteConnection = DriverManager.getConnection("jdbc:sqlite:plugins/uuidAPI/UUIDs.db");
				Global.liteConnection.setAutoCommit(false);
			} else {
				printMsg("Attempting a connection to the external database..");
				Connection tempConnection = DriverManager.getConnection("jdbc:mysql://" + Global.MySQLAddress, Global.MySQLUsername, Global.MySQLPassword);
				tempConnection.close();
			}
		} catch (Exception e) {
			printMsg("There was an error while interacting with an SQL database: " + e.getMessage());
			return false;
		}
		printMsg("Connected to the database");
		return true;
	}

	@Deprecated
	public void close() {

	}

	/**
	 * For MySQL this returns a new connection with auto-commit off, which the caller commits and
	 * passes to close(Connection). For SQLite it returns the shared connection from canConnect,
	 * which is null before canConnect has run. A connection error is logged and gives null.
	 */
	private Connection getConnection() {
		try {
			if(Global.useMysql) {
				Connection connection = DriverManager.getConnection("jdbc:mysql://" + Global.MySQLAddress, Global.MySQLUsername, Global.MySQLPassword);
				connection.setAutoCommit(false);
				return connection;
			}
			return Global.liteConnection;
		} catch (SQLException e) {
			printMsg("There was an error while connecting to the database. Reason: " + e.getMessage());
			return null;
		}
	}

	//Parameter should NEVER be null
	private void close(Connection con) {
		if(Global.useMysql) {
			try {
				con.close();
			} catch(SQLException e) {
			}
		}
	}

	/**
	 * Deletes every row bearing that uuid and commits, since auto-commit is off.
	 */
	public void removeRow(String uuid) {
		try {
			Connection tempConnection = getConnection();
			String sql = "DELETE FROM uuid WHERE uuid=?";
			PreparedStatement statement = tempConnection.prepareStatement(sql);
			statement.setString(1, uuid);
			statement.executeUpdate();
			tempConnection.commit();
			statement.close();
			close(tempConnection);
		} catch (SQLException e) {
			printMsg("There was an error while removing information from the database: " + e.getMessage());
		}
	}

	/**
	 * Scans every row, splits its names on "//" and returns the uuid of the first row with a
	 * case-insensitive match. For example, a row holding "steve//alex" answers a lookup of "Alex".
	 * Gives null when no row matches or on an SQL error.
	 */
	public String getUUID(String name) {
		String uuid = null;
		try {
			Connection tempConnection = getConnection();
			Statement statement = tempConnection.createStatement();
			String sql = "SELECT * FROM uuid";
			ResultSet rs = statement.executeQuery(sql);
			while(rs.next()) {
				String[] nameSet = rs.getString("names").split("//");
				for(String s : nameSet) {
					if(s.equalsIgnoreCase(name)) {
						uuid = rs.getString("uuid");
						rs.close();
						statement.close();
						close(tempConnection);
						return uuid;
					}
				}
			}
			rs.close();
			statement.close();
			close(tempConnection);
		} catch (SQLException e) {
			printMsg("There was an error in retrieving information from the database");
		}
		return uuid;
	}

	public String[] getBoundNamesByName(String name) {
		// An unknown name gives a null uuid here; bound below, it matches no row under SQL's =
		// comparison, so the method returns null.
		String uuid = getUUID(name);
		try {
			Connection tempConnection = getConnection();
			String sql = "SELECT * FROM uuid WHERE uuid=?";
			PreparedStatement statement = tempConnection.prepareStatement(sql);
			statement.setString(1, uuid);
			ResultSet rs = statement.executeQuery();
			// No matching row answers as no names.
			String[] namesArray = rs.next() ? rs.getString("names").split("//") : null;
			rs.close();
			statement.close();
			close(tempConnection);
			if(namesArray == null) return null;
			// split drops trailing empty strings, so a names value made only of separators, such
			// as "//", splits to an empty array and is caught here.
			if(namesArray.length < 1) return null;
			return namesArray;
		} catch (SQLException e) {
			printMsg("There has been an error in retrieving information from the database");
			return null;
		}
	}

	/**
	 * Reads only the first row with that uuid and returns its names split on "//", or null when
	 * there is no row, no names or an SQL error.
	 */
	public String[] getBoundNamesByUUID(String uuid){
		try {
			Connection tempConnection = getConnection();
			String sql = "SELECT * FROM uuid WHERE uuid=?";
			PreparedStatement statement = tempConnection.prepareStatement(sql);
			statement.setString(1, uuid);
			ResultSet rs = statement.executeQuery();
			String[] namesArray = rs.next() ? rs.getString("names").split("//") : null;
			rs.close();
			statement.close();
			close(tempConnection);
			if(namesArray == null) return null;
			if(namesArray.length < 1) return null;
			return namesArray;
		} catch (SQLException e) {
			printMsg("There has been an error in retrieving information from the database");
			return null;
		}
	}

	/**
	 * Creates the table if missing; the column order differs between MySQL and SQLite, which does
	 * not matter because every read and insert names its columns. Then it makes sure a "latest"
	 * column exists.
	 */
	public boolean populateDatabase() {
		String sql;
		if(Global.useMysql) {
			sql = "CREATE TABLE IF NOT EXISTS uuid(ID Integer NOT NULL AUTO_INCREMENT,names varchar(200),uuid varchar(1000),latest varchar(55),PRIMARY KEY (ID))";
		} else {
			sql = "CREATE TABLE IF NOT EXISTS uuid(ID Integer PRIMARY KEY,names varchar(200),latest varchar(55),uuid varchar(1000))";
		}
		try {
			Connection tempConnection = getConnection();
			Statement statement = tempConnection.createStatement();
			statement.executeUpdate(sql);
			boolean updateDatabase = false;
			DatabaseMetaData md = tempConnection.getMetaData();
			// No metadata row for a "latest" column in table uuid means the table predates it and
			// must be altered.
			ResultSet rs = md.getColumns(null, null, "uuid", "latest");
			if(!rs.next()) {
				printMsg("The database format was not up to date-fixing now");
				sql = "ALTER TABLE uuid ADD latest varchar(55)";
				updateDatabase = true;
			}
			rs.close();
			// This runs sql a second time. If "latest" was missing, sql now holds the ALTER;
			// otherwise it re-runs CREATE TABLE IF NOT EXISTS, which changes nothing.
			statement.executeUpdate(sql);
			if(updateDatabase) {
				sql = "SELECT * FROM uuid";
				ResultSet loopRS = statement.executeQuery(sql);
				String loopSQL = "UPDATE uuid SET latest=? WHERE ID=?";
				PreparedStatement loopStatement = tempConnection.prepareStatement(loopSQL);
				while(loopRS.next()) {
					// Back-fills latest with the last name of each row, because updateDatabase
					// appends new names at the end. For example, "steve//steve2" gives "steve2".
					String[] compiledUsernames = loopRS.getString("names").split("//");
					String latestName = compiledUsernames[(compiledUsernames.length - 1)];
					loopStatement.setString(1, latestName);
					loopStatement.setInt(2, loopRS.getInt("ID"));
					loopStatement.executeUpdate();
				}
			}
			// Auto-commit is off, so without this commit the back-filled values would not be kept.
			tempConnection.commit();
			statement.close();
			close(tempConnection);
			printMsg("Database has been rigged for population");
			return true;
		} catch (SQLException e) {
			printMsg("There was an error in populating the database: " + e.getMessage());
			return false;
		}
	}

	/**
	 * Returns the split names of the first row for the uuid whose names are neither null nor
	 * empty, skipping any other rows; gives null when none qualifies. updateDatabase picks its
	 * path from this result.
	 */
	public String[] getNames(String uuid) {
		String sql = "SELECT * FROM uuid WHERE uuid=?";
		try {
			Connection tempConnection = getConnection();
			PreparedStatement statement = tempConnection.prepareStatement(sql);
			statement.setString(1, uuid);
			ResultSet rs = statement.executeQuery();
			String currentNames;
			while(rs.next()) {
				currentNames = rs.getString("names");
				if(currentNames != null && !currentNames.equalsIgnoreCase("")) {
					rs.close();
					statement.close();
					close(tempConnection);
					return currentNames.split("//");
				}
			}
			rs.close();
			statement.close();
			close(tempConnection);
		} catch (SQLException e) {
			printMsg("There was an error in fetching player information");
			return null;
		}
		return null;
	}

	/**
	 * Same result as getBoundNamesByUUID, but its error message also carries the SQL reason.
	 */
	public String[] getNamesAPI(String uuid) {
		try {
			Connection tempConnection = getConnection();
			String sql = "SELECT * FROM uuid WHERE uuid=?";
			PreparedStatement statement = tempConnection.prepareStatement(sql);
			statement.setString(1, uuid);
			ResultSet rs = statement.executeQuery();
			// No matching row gives null.
			if(!rs.next()) {
				rs.close();
				statement.close();
				close(tempConnection);
				return null;
			}
			String[] nameSet = rs.getString("names").split("//");
			rs.close();
			statement.close();
			close(tempConnection);
			if(nameSet.length <= 0) return null;
			return nameSet;
		} catch (SQLException e) {
			printMsg("There has been an error while fetching information from the database: " + e.getMessage());
			return null;
		}
	}

	public void removeName(String uuid, String name) {
		try {
			Connection tempConnection = getConnection();
			String sql = "SELECT * FROM uuid WHERE uuid=?";
			PreparedStatement statement = tempConnection.prepareStatement(sql);
			statement.setString(1, uuid);
			ResultSet rs = statement.executeQuery();
			// A uuid without a row has no name to remove.
			if(!rs.next()) {
				rs.close();
				statement.close();
				close(tempConnection);
				return;
			}
			// Reads only the first row for the uuid; names are compared case-insensitively, so
			// every spelling of the name is dropped.
			String[] oldNames = rs.getString("names").split("//");
			String latestName = rs.getString("latest");
			ArrayList<String> newNames = new ArrayList<String>();
			for(String s : oldNames) {
				if(!s.equalsIgnoreCase(name)) newNames.add(s);
			}
			// If the removed name was the only one, the row is cleared completely.
			if(newNames.size() < 1) {
				rs.close();
				statement.close();
				close(tempConnection);
				removeRow(uuid);
				return;
			}
			// Joins the remaining names with "//" and no trailing separator. The loop stops before
			// the last entry, which is appended alone, so [a, b, c] gives "a//b//c".
			String formattedNames = "";
			for(int i = 0; i < newNames.size(); i++) {
				if((i + 1) == newNames.size()) break;
				formattedNames += newNames.get(i) + "//";
			}
			formattedNames += newNames.get(newNames.size() - 1);
			// If the removed name was "latest", the last remaining name takes its place.
			if(latestName == null || latestName.equalsIgnoreCase(name)) latestName = newNames.get(newNames.size() - 1);
			// The row is replaced by delete and insert, so it gets a new ID; "latest" is carried over.
			sql = "DELETE FROM uuid WHERE uuid=?";
			PreparedStatement deleteStatement = tempConnection.prepareStatement(sql);
			deleteStatement.setString(1, uuid);
			deleteStatement.executeUpdate();
			deleteStatement.close();
			sql = "INSERT INTO uuid (uuid, names, latest) VALUES (?, ?, ?)";
			PreparedStatement insertStatement = tempConnection.prepareStatement(sql);
			insertStatement.setString(1, uuid);
			insertStatement.setString(2, formattedNames);
			insertStatement.setString(3, latestName);
			insertStatement.executeUpdate();
			insertStatement.close();
			tempConnection.commit();
			statement.close();
			rs.close();
			close(tempConnection);
		} catch(SQLException e) {
			printMsg("There was an error in removing information from the database");
		}
	}
	
	/**
	 * Binds the names one at a time through updateDatabase, in list order. Each call sets latest
	 * to its name, so the last in the list ends up as latest; [a, b] ends with latest "b".
	 */
	public void addEntry(String uuid, ArrayList<String> names) {
		for(String s : names) {
			updateDatabase(uuid, s);
		}
	}

	/**
	 * Binds a lower-cased name to a uuid by one of three paths, chosen from what getNames returns:
	 * the uuid has no names yet, it already holds the name, or the name is new to an existing row.
	 */
	public void updateDatabase(String uuid, String name) {
		String[] checkArray = getNames(uuid);
		List<String> names;
		if(checkArray == null) names = null;
		else names = Arrays.asList(checkArray);
		// The check on names below is an exact contains, so it finds the name only in the
		// lower-case form this method stores.
		String inputedName = name.toLowerCase();
		// First path, for a uuid with no names: every other row holding the name loses it, and a
		// row left without names is deleted. A new row is then inserted with the name as both its
		// names and its latest.
		if(names == null || names.size() < 1) {
			try {
				Connection tempConnection = getConnection();
				String sql = "SELECT * FROM uuid";
				Statement statement = tempConnection.createStatement();
				ResultSet rs = statement.executeQuery(sql);
				while (rs.next()) {
					String[] existingNames = rs.getString("names").split("//");
					String existingUUID = rs.getString("uuid");
					ArrayList<String> rowsToUpdate = new ArrayList<String>();
					for(String existingName : existingNames) {
						// The match is case-insensitive. The row's uuid is queued once for each
						// match, so that uuid's rows are reworked once per match.
						if (existingName.equalsIgnoreCase(inputedName)) {
							rowsToUpdate.add(existingUUID);
							printMsg("The username " + name + " is being used by more than one UUID.. Fixing now..");
						}
					}
					for(String oldUUID : rowsToUpdate) {
						int rowID = 0;
						Statement uuidRemoveStatement = tempConnection.createStatement();
						String rowSql = "SELECT * FROM uuid WHERE uuid=?";
						PreparedStatement selectStatement = tempConnection.prepareStatement(rowSql);
						selectStatement.setString(1, oldUUID);
						ResultSet removeNameSet = selectStatement.executeQuery();
						while(removeNameSet.next())  {
							rowID = rs.getInt("ID");
							String[] currentNames = removeNameSet.getString("names").split("//");
							ArrayList<String> newNames = new ArrayList<String>();
							for(String s : currentNames)
								newNames.add(s.toLowerCase());
							// List.remove(Object) takes out only the first equal entry, so [a, b,
							// a] minus a gives [b, a].
							newNames.remove(inputedName);
							if(newNames.size() < 1) {
								rowSql = "DELETE FROM uuid WHERE ID=" + rowID;
								uuidRemoveStatement.executeUpdate(rowSql);
								tempConnection.commit();
								printMsg("The UUID: '" + oldUUID + "' has been removed from the database entirely because it is no longer needed");
							} else {
								// The string is seeded with the first name, and the loop skips
								// index 0, so [a, b] gives "a//b".
								String newCompiledNames = newNames.get(0);
								int i = 0;
								for(String nameToAdd : newNames) {
									if(i > 0) newCompiledNames += "//" + nameToAdd.toLowerCase();
									i++;
								}
								String latestName = rs.getString("latest");
								// When the removed name was latest, the first remaining name takes
								// over here, unlike removeName, which picks the last.
								if(latestName == null || latestName.equalsIgnoreCase(inputedName)) latestName = newNames.get(0);
								rowSql = "UPDATE uuid SET names=?, latest=? WHERE ID=?";
								PreparedStatement updateStatement = tempConnection.prepareStatement(rowSql);
								updateStatement.setString(1, newCompiledNames);
								updateStatement.setString(2, latestName);
								updateStatement.setInt(3, rowID);
								updateStatement.executeUpdate();
								updateStatement.close();
								tempConnection.commit();
								printMsg("New names have been set for the UUID: " + oldUUID);
							}

						}
						selectStatement.close();
						uuidRemoveStatement.close();
					}
				}
				rs.close();
				// The insert runs after the scan, so the new row is not itself stripped of the
				// name.
				String addNameSql = "INSERT INTO uuid (uuid, names, latest) VALUES (?,?,?)";
				PreparedStatement insertStatement = tempConnection.prepareStatement(addNameSql);
				insertStatement.setString(1, uuid);
				insertStatement.setString(2, inputedName);
				insertStatement.setString(3, inputedName);
				insertStatement.executeUpdate();
				insertStatement.close();
				statement.close();
				tempConnection.commit();
				close(tempConnection);
				printMsg("The UUID: '" + uuid + "' has been added to the database with the username: '" + inputedName + "' attatched to it");
			} catch(SQLException e) {
				printMsg("There was an error while working with the database! Reason: " + e.getMessage());
			}
			return;
		} else if(names.contains(inputedName)) {
			Connection tempConnection = getConnection();
			String sql = "SELECT * FROM uuid WHERE uuid=?";
			try {
				PreparedStatement statement = tempConnection.prepareStatement(sql);
				statement.setString(1, uuid);
				ResultSet rs = statement.executeQuery();
				boolean updated = false;
				while (rs.next()) {
					String latestName = rs.getString("latest");
					if(latestName == null || !latestName.equalsIgnoreCase(inputedName)) {
						printMsg(inputedName + "'s wasn't set to the latest in the database.. fixing now");
						sql = "UPDATE uuid SET latest=? WHERE ID=?";
						PreparedStatement updateStatement = tempConnection.prepareStatement(sql);
						updateStatement.setString(1, inputedName);
						updateStatement.setInt(2, rs.getInt("ID"));
						updateStatement.executeUpdate();
						updateStatement.close();
						updated = true;
						break;
					}
				}
				tempConnection.commit();
				rs.close();
				statement.close();
				close(tempConnection);
				if(!updated) printMsg(name + "'s information is up to date, holding commit");
				return;
			} catch (SQLException e) {
				printMsg("There was an error while updating the player's latest name. Reason: " + e.getMessage());
				return;
			}
		}
		// Third path, for a uuid that has names but not this one: the name is appended to every
		// row of the uuid and becomes its latest. Then the rows of all other uuids are stripped of
		// it, as in the first path.
		Connection tempConnection = getConnection();
		String uuidEntry = "SELECT * FROM uuid WHERE uuid=?";
		try {
			PreparedStatement statement = tempConnection.prepareStatement(uuidEntry);
			statement.setString(1, uuid);
			ResultSet rs = statement.executeQuery();
			while (rs.next())  {
				int rowID = rs.getInt("ID");
				String currentNames = rs.getString("names");
				// Appends with the separator, so "steve" plus "alex" gives "steve//alex".
				currentNames += "//" + inputedName;
				String loopSQL = "UPDATE uuid SET names=?, latest=? WHERE ID=?";
				PreparedStatement loopStatement = tempConnection.prepareStatement(loopSQL);
				loopStatement.setString(1, currentNames);
				loopStatement.setString(2, inputedName);
				loopStatement.setInt(3, rowID);
				loopStatement.executeUpdate();
				loopStatement.close();
				printMsg("Updated UUID: '" + rs.getString("uuid") + "' with new names");
			}
			statement.close();
			rs.close();
			String summonEntireTable = "SELECT * FROM uuid";
			Statement selectStatement = tempConnection.createStatement();
			ResultSet entireTable = selectStatement.executeQuery(summonEntireTable);
			while(entireTable.next()) {
				// Rows of this uuid are skipped, because they have just been given the name.
				if(!entireTable.getString("uuid").equals(uuid)) {
					Statement loopStatement = tempConnection.createStatement();
					String[] currentNames = entireTable.getString("names").split("//");
					ArrayList<String> newNames = new ArrayList<String>();
					for(String s : currentNames)
						newNames.add(s.toLowerCase());
					if(newNames.contains(inputedName)) {
						newNames.remove(inputedName);
						if(newNames.size() > 0) {
							String compiledNames = newNames.get(0);
							int i = 0;
							for(String s : newNames) {
								if(i > 0) compiledNames += "//" + s.toLowerCase();
								i++;
							}
							String latestName = entireTable.getString("latest");
							if(latestName == null || latestName.equalsIgnoreCase(inputedName)) latestName = newNames.get(0);
							String updateRow = "UPDATE uuid SET names=?, latest=? WHERE ID=?";
							PreparedStatement updateStatement = tempConnection.prepareStatement(updateRow);
							updateStatement.setString(1, compiledNames);
							updateStatement.setString(2, latestName);
							updateStatement.setInt(3, entireTable.getInt("ID"));
							updateStatement.executeUpdate();
							updateStatement.close();
							printMsg("Removing name '" + name + "' from UUID: '" + entireTable.getString("uuid") + "' because it is being used by another UUID");
						} else {
							// A row left with no names is deleted by its ID rather than kept with
							// an empty names value.
							String removeRow = "DELETE FROM uuid WHERE ID=" + entireTable.getInt("ID");
							loopStatement.executeUpdate(removeRow);
							printMsg("Remvoed UUID: '" + entireTable.getString("uuid") + "' because it no longer has any usernames tied to it");
						}
					}
					loopStatement.close();
				}
			}
			selectStatement.close();
			tempConnection.commit();
			close(tempConnection);
		} catch (SQLException e) {
			printMsg("There was an error while working with the database! Reason: " + e.getMessage());
		}
	}

	/**
	 * Every row of the table: uuid -> its names joined by "//", as stored. Empty on an error.
	 */
	public Map<String, String> listEntries() {
		return listColumn("names");
	}

	/**
	 * Every row of the table: uuid -> its latest name; a row without one gives its last stored name.
	 * Empty on an error.
	 */
	public Map<String, String> listLatestNames() {
		return listColumn("latest");
	}

	/**
	 * Rows with null names are skipped. Where the column's value is null or empty, the last stored
	 * name takes its place, so names "a//b" with an empty latest gives "b". The map is keyed by
	 * uuid, so when a uuid has several rows, the one read last wins.
	 */
	private Map<String, String> listColumn(String column) {
		Map<String, String> entries = new HashMap<String, String>();
		try {
			Connection tempConnection = getConnection();
			Statement statement = tempConnection.createStatement();
			ResultSet rs = statement.executeQuery("SELECT * FROM uuid");
			while(rs.next()) {
				String names = rs.getString("names");
				if(names == null) continue;
				String value = rs.getString(column);
				if(value == null || value.equals("")) {
					String[] nameSet = names.split("//");
					value = nameSet[nameSet.length - 1];
				}
				entries.put(rs.getString("uuid"), value);
			}
			rs.close();
			statement.close();
			close(tempConnection);
		} catch (SQLException e) {
			printMsg("There was an error in retrieving information from the database: " + e.getMessage());
		}
		return entries;
	}

	/**
	 * Logs at INFO on the "Minecraft" logger, each message prefixed with "[uuidAPI]".
	 */
	private void printMsg(String msg) {
		Logger log = Logger.getLogger("Minecraft");
		log.info("[uuidAPI] " + msg);
	}

}
