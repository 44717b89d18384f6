/*
 * Runs the inherited UuidApiTest cases against a MySQL database instead of the SQLite file, by
 * overriding how rows are read and how the plug-in is configured, and adds a check that a table
 * without the latest column is upgraded when the plug-in starts.
 */
package info.dyndns.thetaco.uuid;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import info.dyndns.thetaco.uuid.api.Main;

/** The same jobs with Settings.Use-MySQL, against the MariaDB that mariadb.sh starts. */
class UuidApiMySqlTest extends UuidApiTest {

	@Override
	Connection connect() throws Exception {
		return DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/uuidAPI", "uuidAPI", "test-password");
	}

	@Override
	void configure() throws Exception {
		try (Connection c = connect()) {
			// fresh() deletes only the plugins folder, so the MySQL table is dropped here to give
			// each test an empty start.
			c.createStatement().executeUpdate("DROP TABLE IF EXISTS uuid");
		}
		YamlConfiguration config = new YamlConfiguration();
		config.set("Settings.Use-MySQL", true);
		config.set("MySQL.Address", "127.0.0.1");
		config.set("MySQL.Port", 3306);
		config.set("MySQL.Database-Name", "uuidAPI");
		config.set("MySQL.Username", "uuidAPI");
		config.set("MySQL.Password", "test-password");
		// fresh() calls this before the server starts, so enabling reads these MySQL settings.
		config.save(new File("plugins/uuidAPI/config.yml"));
	}

	@Test
	void theLatestColumnIsAddedToAnOlderTable() throws Exception {
		// Stopping first lets the write pool finish before the table is replaced underneath the
		// plug-in.
		server.stop();
		try (Connection c = connect(); Statement s = c.createStatement()) {
			s.executeUpdate("DROP TABLE uuid");
			// The older layout, without a latest column, holding one uuid with two names joined by
			// "//".
			s.executeUpdate("CREATE TABLE uuid(ID Integer NOT NULL AUTO_INCREMENT,names varchar(200),uuid varchar(1000),PRIMARY KEY (ID))");
			s.executeUpdate("INSERT INTO uuid (names, uuid) VALUES ('carl//carlos', 'u-1')");
		}
		server = standin.StandIn.start(getClass().getClassLoader());
		// On the next start the latest column is added and filled with the last name in the list,
		// "carlos" here.
		assertEquals(Map.of("u-1", "carl//carlos|carlos"), rows());
		assertEquals("carlos", new Main().getLatestName("u-1"));
	}
}
