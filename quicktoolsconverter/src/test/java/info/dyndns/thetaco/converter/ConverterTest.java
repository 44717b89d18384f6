/*
 * Runs each Essentials-to-QuickTools conversion against a StandIn server and checks the result
 * through QuickTools' own commands. Before every test, fresh wipes plugins and standin.yml, writes
 * a fixed set of Essentials files and starts the server, and stop shuts it down afterwards.
 * console sends one command line and returns the lines it produced, which the tests match exactly
 * or by containment; a line that starts with a player's name and a colon is sent as that player.
 * join and at give the tests online players and their positions as comparable strings.
 */
package info.dyndns.thetaco.converter;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandIn;

/** QuickTools and the converter on the stand-in server: Essentials files converted, then used through QuickTools' commands. */
class ConverterTest {

	StandIn server;

	/**
	 * Creates any missing parent folders first, so nested paths such as userdata/ work.
	 * Files.writeString truncates an existing file, which lets a test later replace spawn.yml.
	 */
	static void write(String path, String yaml) throws Exception {
		Files.createDirectories(Path.of(path).getParent());
		Files.writeString(Path.of(path), yaml);
	}

	@BeforeEach
	void fresh() throws Exception {
		for (String f : new String[] { "plugins", "standin.yml" }) {
			// Reverse order deletes children before their folders, since File.delete cannot remove
			// a folder that still has entries.
			if (new File(f).exists()) Files.walk(Path.of(f)).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
		String e = "plugins/Essentials/";
		// Steve has two homes, one with whole-number coordinates, which come back as 1.0 and 2.0
		// once converted.
		write(e + "userdata/steve.yml", "homes:\n  home: {world: world, x: 100.5, y: 64.0, z: -20.5, yaw: 90.0, pitch: 10.0}\n  base: {world: world_nether, x: 1, y: 64, z: 2, yaw: 0, pitch: 0}\n");
		write(e + "userdata/alex.yml", "homes:\n  cabin: {world: world, x: -30.25, y: 64.0, z: 45.75, yaw: 180.0, pitch: -5.5}\n");
		// Griefer's ban has a reason and troll's has none, so the ban test sees both the stored
		// reason and the default message.
		write(e + "userdata/griefer.yml", "ban:\n  reason: Griefing\n  timeout: 0\n");
		write(e + "userdata/troll.yml", "ban:\n  timeout: 0\n");
		write(e + "warps/market.yml", "world: world\nx: 10.5\ny: 64.0\nz: -5.5\nyaw: 180.0\npitch: 0.0\n");
		write(e + "warps/arena.yml", "world: world_nether\nx: -100\ny: 64\nz: 200\nyaw: 90.5\npitch: 12.0\n");
		write(e + "spawn.yml", "spawns:\n  default: {world: world, x: 12.5, y: 64.0, z: -7.5, yaw: 45.0, pitch: 0.0}\n");
		server = StandIn.start(getClass().getClassLoader());
	}

	@AfterEach
	void stop() {
		server.stop();
	}

	/** An operator who teleports at once. */
	Player join(String name) {
		server.console("op " + name);
		server.console("perm " + name + " quicktools.tp.bypass true");
		server.console("join " + name);
		// Gives null when the player did not end up online, which assertNotNull at the call sites
		// uses to detect a refused login.
		return server.getServer().getPlayerExact(name);
	}

	static String at(Player p) {
		Location l = p.getLocation();
		// Uses Java's double and float formatting, so an integer coordinate 1 prints as "1.0" and
		// yaw 90 prints as "90.0".
		return l.getWorld().getName() + " " + l.getX() + " " + l.getY() + " " + l.getZ() + " " + l.getYaw() + " " + l.getPitch();
	}

	@Test
	void homesAreConvertedOnceAndUsedByHomeAndListhomes() {
		// The lowercase "ehomes" is accepted. The second run checks that repeating the conversion
		// adds nothing, which the amount of 2 below confirms.
		assertTrue(server.console("/convert ehomes iamsure").contains("[console] [QuickToolsConverter] Finished :)"));
		server.console("/convert eHomes iamsure");
		Player steve = join("steve"), alex = join("alex");
		// Matched exactly, including the colour codes, and in the order the homes appear in
		// steve's file.
		assertTrue(server.console("steve: /listhomes").contains("[to steve] §5[Your homes] §bhome§e, §bbase"));
		server.console("steve: /home home");
		assertEquals("world 100.5 64.0 -20.5 90.0 10.0", at(steve));
		server.console("steve: /home base");
		assertEquals("world_nether 1.0 64.0 2.0 0.0 0.0", at(steve));
		server.console("alex: /home cabin");
		assertEquals("world -30.25 64.0 45.75 180.0 -5.5", at(alex));
		assertEquals(2, YamlConfiguration.loadConfiguration(new File("plugins/QuickTools/homes.yml")).getInt("steve.amount"));
	}

	@Test
	void warpsAreConvertedOnceAndUsedByWarp() {
		server.console("/convert eWarps iamsure");
		// The repeated run still reports 2 files, and the Warp-List below names each warp once.
		assertTrue(server.console("/convert eWarps iamsure").contains("[console] [QuickToolsConverter] 2 total warp files"));
		Player steve = join("steve");
		assertEquals(List.of("market", "arena"), YamlConfiguration.loadConfiguration(new File("plugins/QuickTools/warps.yml")).getStringList("Warp-List"));
		server.console("steve: /warp market");
		assertEquals("world 10.5 64.0 -5.5 180.0 0.0", at(steve));
		server.console("steve: /warp arena");
		assertEquals("world_nether -100.0 64.0 200.0 90.5 12.0", at(steve));
	}

	@Test
	void theDefaultSpawnIsUsedBySpawn() {
		assertTrue(server.console("/convert eSpawn iamsure").contains("[console] [QuickToolsConverter] Default spawn for world world has been converted"));
		Player steve = join("steve");
		// Moves steve away first, so the /spawn teleport is visible in his position.
		steve.teleport(new Location(steve.getWorld(), 50, 64, 50));
		server.console("steve: /spawn");
		assertEquals("world 12.5 64.0 -7.5 45.0 0.0", at(steve));
	}

	@Test
	void bannedPlayersAreRefusedWithTheirReason() {
		List<String> out = server.console("/convert eBans iamsure");
		// Counts griefer and troll only; steve's file has no ban section.
		assertTrue(out.contains("[console] [QuickToolsConverter] 2 total players banned"));
		assertEquals(List.of("[kicked griefer] Griefing"), server.console("join griefer"));
		assertEquals(List.of("[kicked troll] You have been banned from the server"), server.console("join troll"));
		// A player without a ban still gets in after the conversion.
		assertNotNull(join("steve"));
	}

	@Test
	void nothingIsConvertedWithoutConfirmationFromAPlayerOrWithoutEssentialsFiles() throws Exception {
		// With no argument, only the error and the usage line are printed.
		assertEquals(List.of("[console] [QuickToolsConverter] §4This command requires at least 1 argument", "[console] /convert <eHomes|eWarps|eSpawn|eBans> iamsure"), server.console("/convert"));
		for (String kind : new String[] { "eHomes", "eWarps", "eSpawn", "eBans" }) {
			// Without "iamsure", each kind prints only a warning and the exact confirmation
			// command, spelled with its usual capitals even when it was typed in lowercase.
			List<String> out = server.console("/convert " + kind.toLowerCase());
			assertEquals(2, out.size());
			assertTrue(out.get(0).contains("!!WARNING!!") && out.get(1).contains("'convert " + kind + " iamsure'"), kind);
		}
		join("steve");
		assertEquals(List.of("[to steve] §4This command §lMUST§r§4 be ran from the console"), server.console("steve: /convert eBans iamsure"));
		// Refused and unconfirmed runs wrote no QuickTools file, and griefer can still log in
		// below, so no ban was applied.
		assertFalse(new File("plugins/QuickTools/homes.yml").exists() || new File("plugins/QuickTools/warps.yml").exists() || new File("plugins/QuickTools/spawns/spawn-world.txt").exists());
		assertNotNull(join("griefer"));

		// A spawns map without a default entry makes the spawn conversion stop with its own
		// message.
		write("plugins/Essentials/spawn.yml", "spawns: {}\n");
		assertTrue(server.console("/convert eSpawn iamsure").contains("[console] [QuickToolsConverter] The Essentials 'spawn.yml' folder doesn't contain a default spawn, aborting"));
		// With the whole Essentials folder gone, each kind reports its missing source; the
		// messages are checked word for word.
		Files.walk(Path.of("plugins/Essentials")).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		assertTrue(server.console("/convert eHomes iamsure").contains("[console] [QuickToolsConverter] §4The Essentials 'userdata' folder doesn't cannot be found, aborting"));
		assertTrue(server.console("/convert eWarps iamsure").contains("[console] [QuickToolsConverter] §4The Essentials 'warp' folder cannot be found, aborting"));
		assertTrue(server.console("/convert eSpawn iamsure").contains("[console] [QuickToolsConverter] §4The Essentials 'spawn.yml' file cannot be found, aborting"));
		assertTrue(server.console("/convert eBans iamsure").contains("[console] [QuickToolsConverter] §4The Essentials 'userdata' folder doesn't cannot be found, aborting"));
	}
}
