package info.dyndns.thetaco.uuid;

import static org.junit.jupiter.api.Assertions.*;

import info.dyndns.thetaco.uuid.api.Main;
import info.dyndns.thetaco.uuid.api.UUIDPlayer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandIn;

/** uuidAPI on the stand-in server, driven as the console and as another plug-in would. */
class UuidApiTest {

	static final String ALICE = Player.uuidOf("Alice").toString(), BOB = Player.uuidOf("Bob").toString();
	StandIn server;

	@BeforeEach
	void fresh() throws Exception {
		for (String f : new String[] { "plugins", "standin.yml" }) {
			if (new File(f).exists()) Files.walk(Path.of(f)).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
		configure();
		server = StandIn.start(getClass().getClassLoader());
	}

	/** The database the plug-in is set to, before it starts: SQLite by default. */
	void configure() throws Exception {
	}

	Connection connect() throws Exception {
		return DriverManager.getConnection("jdbc:sqlite:plugins/uuidAPI/UUIDs.db");
	}

	@AfterEach
	void stop() {
		server.stop();
	}

	/** Restarts the server: the write pool runs out on stop. */
	void restart() {
		server.stop();
		server = StandIn.start(getClass().getClassLoader());
	}

	/** uuid -> "names|latest", as stored in UUIDs.db. */
	Map<String, String> rows() throws Exception {
		Map<String, String> rows = new TreeMap<String, String>();
		try (Connection c = connect(); ResultSet rs = c.createStatement().executeQuery("SELECT * FROM uuid")) {
			while (rs.next()) rows.put(rs.getString("uuid"), rs.getString("names") + "|" + rs.getString("latest"));
		}
		return rows;
	}

	@Test
	void loginsAreRecordedAndKeptAcrossARestart() throws Exception {
		assertTrue(new File("plugins/uuidAPI/config.yml").exists());
		server.console("join Alice");
		server.console("join Bob");
		server.console("quit Alice");
		assertEquals(ALICE, new Main().getPlayer("ALICE").getUUID());
		restart();
		assertEquals(Map.of(ALICE, "alice|alice", BOB, "bob|bob"), rows());
		assertEquals(BOB, new Main().getPlayer("bob").getUUID());
		assertEquals("bob", new Main().getLatestName(BOB));
	}

	@Test
	void apiChangesShowInTheCacheAtOnceAndInTheDatabaseAfterThePool() throws Exception {
		server.console("join Alice");
		UUIDPlayer alice = new Main().getPlayer("alice");
		alice.addName("ally");
		assertArrayEquals(new String[] { "alice", "ally" }, new Main().getPlayer("ally").getBoundNames());
		assertEquals("ally", alice.getLatestName());
		new Main().getPlayer("alice").removeName();
		assertArrayEquals(new String[] { "ally" }, new Main().getNames(ALICE));
		assertNull(new Main().getPlayer("alice").getUUID());
		// a uuid's only name goes with its row; the name is matched ignoring case
		new Main().addEntry("kit-uuid", Arrays.asList("kit"));
		new Main().getPlayer("KIT").removeName();
		assertNull(new Main().getNames("kit-uuid"));
		// a uuid the cache does not hold has no name to remove, and lookups go on as before
		uuidAPI.getCache().removeName("kit-uuid", "kit");
		assertEquals(ALICE, new Main().getPlayer("ally").getUUID());
		new Main().addEntry(BOB, Arrays.asList("bob", "robert"));
		assertEquals("robert", new Main().getLatestName(BOB));
		new Main().removeEntry(new Main().getPlayer("ally"));
		assertNull(new Main().getNames(ALICE));
		restart();
		assertEquals(Map.of(BOB, "bob//robert|robert"), rows());
		assertArrayEquals(new String[] { "bob", "robert" }, new Main().getNames(BOB));
		assertNull(new Main().getPlayer("ally").getUUID());
	}

	@Test
	void aNameMovesToItsNewOwner() throws Exception {
		server.console("join Alice");
		server.console("join Bob");
		new Main().getPlayer("bob").addName("robert");
		// Alice's uuid takes "robert" from Bob, who keeps "bob"; then Alice's only other name goes to a new uuid.
		new Main().getPlayer("alice").addName("robert");
		assertEquals(ALICE, new Main().getPlayer("robert").getUUID());
		assertArrayEquals(new String[] { "bob" }, new Main().getNames(BOB));
		assertEquals("bob", new Main().getLatestName(BOB));
		// the name is taken ignoring case
		new Main().addEntry("new-uuid", Arrays.asList("Alice"));
		assertEquals("new-uuid", new Main().getPlayer("alice").getUUID());
		assertArrayEquals(new String[] { "robert" }, new Main().getNames(ALICE));
		// Bob's uuid takes the only name of the new one, whose entry goes.
		new Main().getPlayer("bob").addName("alice");
		assertEquals(BOB, new Main().getPlayer("alice").getUUID());
		assertNull(new Main().getNames("new-uuid"));
		restart();
		assertEquals(Map.of(ALICE, "robert|robert", BOB, "bob//alice|alice"), rows());
	}

	@Test
	void aLoginUnderAnOlderNameMakesItTheLatestAgain() throws Exception {
		server.console("join Alice");
		new Main().getPlayer("alice").addName("ally");
		server.console("quit Alice");
		server.console("join Alice");
		assertEquals("alice", new Main().getLatestName(ALICE));
		restart();
		assertEquals(Map.of(ALICE, "alice//ally|alice"), rows());
		assertEquals("alice", new Main().getLatestName(ALICE));
		// removing a name that is not the latest keeps the latest in the database too
		new Main().getPlayer("alice").addName("al");
		server.console("join Alice");
		new Main().getPlayer("ally").removeName();
		restart();
		assertEquals(Map.of(ALICE, "alice//al|alice"), rows());
	}
}
