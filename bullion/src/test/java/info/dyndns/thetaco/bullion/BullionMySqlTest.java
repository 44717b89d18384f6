package info.dyndns.thetaco.bullion;

import static org.junit.jupiter.api.Assertions.*;

import info.dyndns.thetaco.bullion.api.BullionEconomy;
import info.dyndns.thetaco.bullion.api.BullionPlayer;
import info.dyndns.thetaco.bullion.utils.Global;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The same jobs with sql.Use-External-Database, against the MariaDB that mariadb.sh starts; uuidAPI stays on SQLite. */
class BullionMySqlTest extends BullionTest {

	static final String[] TABLES = { "atm_locations", "bank_amounts", "bank_statement" };

	@BeforeAll
	static void begin() throws Exception {
		try (Connection c = mysql(); Statement s = c.createStatement()) {
			// IF EXISTS keeps the very first run, on an empty database, from throwing.
			for (String t : TABLES) s.executeUpdate("DROP TABLE IF EXISTS " + t);
		}
		start("sql:\n  Use-External-Database: true\n  Database-Address: 127.0.0.1\n  Database-Port: 3306\n"
				+ "  Database-Name: BullionEconomy\n  Database-User: BullionEconomy\n  Database-Password: test-password\n");
	}

	static Connection mysql() throws SQLException {
		// Same address, database and user as the sql block in begin, so the test reads and writes
		// the plug-in's own tables.
		return DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/BullionEconomy", "BullionEconomy", "test-password");
	}

	@Override
	Connection connect() throws SQLException {
		return mysql();
	}

	@BeforeEach
	void clear() throws Exception {
		try (Connection c = mysql(); Statement s = c.createStatement()) {
			// This database is not recreated per class, so rows from earlier tests or runs are
			// removed before each test.
			for (String t : TABLES) s.executeUpdate("DELETE FROM " + t);
		}
	}

	@Test
	void anUnreachableServerIsAFailureNotAThrow() {
		String address = Global.DatabaseAddress;
		// Port 1 on the local host, where nothing is expected to listen, so every connection
		// attempt the plug-in makes fails.
		Global.DatabaseAddress = "127.0.0.1:1/BullionEconomy";
		try {
			BullionPlayer gil = new BullionPlayer(Player.uuidOf("Gil"));
			gil.getStatement().addDeposit(5);
			assertEquals(-1, gil.getBank().getBalance());
			assertFalse(gil.getBank().deposit(5));
			assertFalse(new BullionEconomy().getDatabase().executeUpdate("DELETE FROM bank_amounts"));
		} finally {
			// The address is restored in finally, so the after-each check and later tests still
			// reach the real server when an assertion fails.
			Global.DatabaseAddress = address;
		}
	}

	/** The plug-in opens a connection a call: each must be closed again (an open one holds its transaction and locks). */
	@AfterEach
	void noConnectionIsLeftOpen() throws Exception {
		int open = 0;
		try (Connection c = mysql()) {
			// This polls up to 20 times, 50 ms apart (about one second), until exactly one session
			// is left. For example, a plug-in connection that closes after 120 ms is gone by the
			// third poll.
			for (int i = 0; i < 20 && open != 1; i++, Thread.sleep(50)) {
				// The checking connection logs in as the same user, so it counts itself, and 1
				// means no plug-in session remains.
				try (ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM information_schema.processlist WHERE user='BullionEconomy'")) {
					rs.next();
					open = rs.getInt(1);
				}
			}
		}
		assertEquals(1, open, "connections of the plug-in left open");
	}
}
