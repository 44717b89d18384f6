/*
 * JUnit tests for what the plugin does when it enables and how it handles player events, run on
 * the server inherited from PeopleServer. A local WebServer serves the files in the web directory.
 * start overrides the inherited setup: it launches that web server, points the JVM's
 * http.proxyHost and http.proxyPort at it, and only then starts the game server. As a result, HTTP
 * requests made while the plugin enables, such as the report from Connect and the check for a
 * newer build, are answered from those files. stopWeb undoes both after each test. The tests set
 * config keys, player files and the shared sets in Global, then restart or type lines and check
 * the output.
 */
package info.dyndns.thetaco.commands;

import static org.junit.jupiter.api.Assertions.*;

import info.dyndns.thetaco.utils.AccessPlayerConfig;
import info.dyndns.thetaco.utils.Global;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.WebServer;

/** The QuickTools core on the stand-in server: enable, the listeners, the snooper and the update check (web stand-in as the proxy). */
class CoreJobsTest extends PeopleServer {

	/**
	 * Null until the first start call on this instance; stopped after each test.
	 */
	WebServer web;
	/**
	 * Writes player state straight to the player files, so conditions can be set up before a join
	 * without typing commands.
	 */
	AccessPlayerConfig files = new AccessPlayerConfig();

	@Override
	void start() {
		try {
			// JUnit makes a new instance for each test by default, so each test gets its own web
			// server, and a later start call on the same instance reuses it.
			if (web == null) {
				// Removes files left in the web directory by earlier tests, so the recorded server
				// count starts from zero. listFiles returns null when the directory is absent,
				// hence the empty array.
				for (File f : new File("web").listFiles() == null ? new File[0] : new File("web").listFiles()) f.delete();
				// Port 0 lets the system pick a free port, which is read back below with getPort.
				web = WebServer.start(0, new File("web"));
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// Set before super.start, so the plain-HTTP connections made during enabling go through
		// the proxy, that is, to the local web server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + web.getPort());
		super.start();
	}

	@AfterEach
	void stopWeb() {
		web.stop();
		// Cleared so that later tests do not send HTTP to a stopped server.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	String started() {
		// Strips each section sign and the character after it, so colour codes do not break the
		// substring checks.
		return String.join("\n", server.output()).replaceAll("\u00a7.", "");
	}

	@Test
	void enableWritesEveryDefaultTopsUpAnOlderFileAndRegistersEveryCommand() throws Exception {
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/QuickTools/config.yml"));
		assertTrue(config.getBoolean("Commands.Mail") && config.getBoolean("Mail.Console-Mailing") && config.getBoolean("Commands.Feed"));
		assertEquals("You have been banned from the server", config.getString("Settings.Default-Ban-Message"));
		// The item database must have been written with content at enable.
		assertTrue(new File("plugins/QuickTools/item-database.ser").length() > 0);
		// Every command in the plugin description must end up with an executor.
		for (String name : server.getServer().getPlugin("QuickTools").getDescription().getCommands().keySet()) {
			assertNotNull(server.getServer().getPluginCommand(name).getExecutor(), name);
		}
		// si is an alias, so both names resolve to the same command object.
		assertSame(server.getServer().getPluginCommand("stackinfo"), server.getServer().getPluginCommand("si"));
		// Removing keys and saving gives an older-looking file. Ping is set to false to check that
		// an existing value is kept rather than overwritten.
		config.set("Commands.Mail", null);
		config.set("Commands.Ping", false);
		// These keys default to false, so after the restart they must be present and false, not
		// merely absent.
		String[] offByDefault = { "Spawn.Global-Spawn", "AFK.Check-On-Movement", "Freeze.Un-Freeze-After-Logout" };
		for (String key : offByDefault) config.set(key, null);
		config.save(new File("plugins/QuickTools/config.yml"));
		restart();
		assertTrue(started().contains("Commands.Mail is missing, adding to config"), started());
		config = YamlConfiguration.loadConfiguration(new File("plugins/QuickTools/config.yml"));
		assertTrue(config.getBoolean("Commands.Mail"));
		for (String key : offByDefault) assertTrue(config.contains(key) && !config.getBoolean(key), key);
		assertFalse(config.getBoolean("Commands.Ping"));
		// A bare /mail answers with the help lines.
		assertTrue(run("join Alice", "op Alice", "Alice: /mail").contains("[to Alice] /mail list - list all current mail in inbox"));
	}

	@Test
	void joinSendsNewPlayersToSpawnAndRestoresWhatIsStored() {
		// Alice sets the spawn at 5 64 5, so Bob, joining for the first time, is placed there.
		run("join Alice", "op Alice", "move Alice 5 64 5", "Alice: /setspawn", "join Bob");
		assertEquals("world 5.0 64.0 5.0", server.getServer().getPlayerExact("Bob").getLocation().toString());
		run("quit Bob");
		// State is written while Bob is offline and takes effect at his next join.
		files.setMuted("Bob", true);
		files.setFrozen("Bob", true);
		files.setAfk("Bob", true);
		run("Alice: /mail send Bob see you at spawn");
		String out = run("join Bob");
		assertTrue(out.contains("[to Bob] You have mail in your inbox\n"), out);
		assertTrue(out.contains("[to Bob] You have been frozen\n"), out);
		// Alice is warned that Bob joined from the same address as her.
		assertTrue(out.contains("[to Alice] Player Bob has joined on the same IP as alice"), out);
		// Frozen players are kept by lower-case name, muted ones by Player object.
		assertTrue(Global.frozenPlayers.contains("bob") && Global.mutedPlayers.contains(server.getServer().getPlayerExact("Bob")));
		// The stored AFK flag is cleared at join.
		assertFalse(files.isAfk("Bob"));
		// the exempt nodes
		run("perm Carl quicktools.frozen.nope true", "op Carl", "perm Carl quicktools.mute.nope true");
		files.setFrozen("Carl", true);
		files.setMuted("Carl", true);
		out = run("join Carl");
		assertFalse(out.contains("You have been frozen") || Global.frozenPlayers.contains("carl"), out);
		assertFalse(Global.mutedPlayers.contains(server.getServer().getPlayerExact("Carl")));
		// Carl is new, so he is teleported to spawn; with no mail waiting, he gets no notice.
		assertTrue(out.contains("teleported Carl to the set spawn") && !out.contains("[to Carl] You have mail"), out);
		files.setFrozen("Dan", true);
		assertTrue(run("join Dan").contains("[to Dan] You have been frozen"), "a freeze stored before the player file existed");
	}

	@Test
	void loginRefusesBannedAndTempBannedPlayersLetsExemptOnesInAndWelcomesNewOnes() {
		// Made before any player has joined, since the ban records below are written directly.
		new File("plugins/QuickTools/players").mkdirs();
		files.setBanned("Eve", true, "Go away");
		// With a null reason, the login falls back to Settings.Default-Ban-Message.
		files.setBanned("Finn", true, null);
		// Gus's temp-ban ends a minute from now; Hal's ended a second ago.
		files.setTempBanned("Gus", true, System.currentTimeMillis() + 60000);
		files.setTempBanned("Hal", true, System.currentTimeMillis() - 1000);
		assertTrue(run("join Eve").contains("[kicked Eve] Go away"));
		assertTrue(run("join Finn").contains("[kicked Finn] You have been banned from the server"));
		// Changed in memory only, with no save or restart, and the next login already uses the new
		// message.
		server.getServer().getPlugin("QuickTools").getConfig().set("Settings.Default-Ban-Message", "Banned by the rules");
		assertTrue(run("join Finn").contains("[kicked Finn] Banned by the rules"));
		assertTrue(run("join Gus").contains("[kicked Gus] You have been temp-banned from the server and cannot join yet"));
		// A refused login leaves no online player.
		assertNull(server.getServer().getPlayerExact("Gus"));
		assertTrue(run("join Hal").contains("[to Hal] Hal joined the game."));
		// An expired temp-ban lets the player in and clears the stored flag.
		assertFalse(playerFile("hal").getBoolean("temp-ban"));
		// The exempt nodes let both players in and also clear their stored ban and temp-ban.
		run("perm Eve quicktools.ban.nope true", "perm Gus quicktools.tempban.nope true");
		assertTrue(run("join Eve", "join Gus").contains("[to Gus] Gus joined the game."));
		assertFalse(files.isBanned("Eve") || playerFile("gus").getBoolean("temp-ban"));
		assertNotNull(server.getServer().getPlayerExact("Eve"));
		// The welcome is given only at a player's first join.
		assertTrue(run("join Ivy").contains("[console] Welcome Ivy, they are new!"));
		assertFalse(run("quit Ivy", "join Ivy").contains("they are new"));
	}

	@Test
	void respawnAtTheBedOrTheSpawnAndDeathStoresTheBackPoint() {
		// Spawn is set at 5 64 5, the bed at 10 64 10, and Alice dies at 20 64 20.
		run("join Alice", "op Alice", "move Alice 5 64 5", "Alice: /setspawn", "move Alice 10 64 10", "Alice sleeps", "move Alice 20 64 20");
		run("Alice dies");
		// With bed respawn on, she comes back at the bed.
		assertEquals("world 10.0 64.0 10.0", server.getServer().getPlayerExact("Alice").getLocation().toString());
		YamlConfiguration alice = playerFile("alice");
		// The death point, x = 20, is kept as the back location and flagged as a death.
		assertEquals(20.0, alice.getDouble("back.x"));
		assertTrue(alice.getBoolean("back.onDeath"));
		server.getServer().getPlugin("QuickTools").getConfig().set("Spawn.Teleport-To-Bed-On-Death", false);
		// With the option off, respawn goes to the set spawn instead.
		assertTrue(run("Alice dies").contains("Alice respawned at world 5.0 64.0 5.0"));
		server.getServer().getPlugin("QuickTools").getConfig().set("Spawn.Teleport-To-Bed-On-Death", true);
		String out = run("join Bob", "move Bob 30 64 30", "Bob dies");
		// Bob never slept, so even with the option on he is sent to spawn with a notice.
		assertTrue(out.contains("[to Bob] No bed was found. Teleporting to spawn") && out.contains("Bob respawned at world 5.0 64.0 5.0"), out);
	}

	@Test
	void movesCommandsAndChatEndAfkFrozenPlayersStayAndMutedPlayersAreNotHeard() throws Exception {
		// Ending AFK on movement is turned on here; ending it on a command or on chat works
		// without any change.
		config("AFK.Check-On-Movement", true);
		run("join Alice", "op Alice", "join Bob");
		assertTrue(run("Alice: /afk", "move Alice 3 64 3").contains("[console] Alice is no longer AFK"));
		assertTrue(run("Alice: /afk", "Alice: /ping").contains("[console] Alice is no longer AFK"));
		String out = run("Alice: /afk", "Alice: hello");
		assertTrue(out.contains("Alice is no longer AFK") && out.contains("[to Bob] <Alice> hello"), out);
		config("AFK.Check-On-Command-Send", false);
		config("AFK.Check-On-Movement", false);
		// With both checks off, neither /ping nor a move ends AFK, so the next /afk is what
		// toggles it off.
		assertFalse(run("Alice: /afk", "Alice: /ping", "move Alice 4 64 4").contains("no longer AFK"));
		assertTrue(run("Alice: /afk").contains("Alice is no longer AFK"));
		// A frozen player's move is undone, leaving Bob at 0 64 0.
		assertTrue(run("/freeze Bob", "move Bob 9 64 9").contains("Bob is at 0 64 0"));
		// Muted through the shared set alone, without touching the player file.
		Global.mutedPlayers.add(server.getServer().getPlayerExact("Bob"));
		out = run("Bob: hi");
		// The muted player is told, staff get a notice, and the chat line itself is not delivered.
		assertTrue(out.contains("[to Bob] You cannot chat while muted") && out.contains("[QuickTools] Player Bob tried to speak while muted"), out);
		assertFalse(out.contains("<Bob> hi"), out);
	}

	@Test
	void quitEndsAfkAndLiftsAFreezePerConfig() throws Exception {
		run("join Alice", "Alice: /afk", "/freeze Alice");
		run("quit Alice");
		// Quitting clears AFK in both the file and the set, but by default the freeze stays in
		// both.
		assertFalse(files.isAfk("Alice") || Global.afkPlayers.contains(server.getServer().getOfflinePlayer("Alice")));
		assertTrue(Global.frozenPlayers.contains("alice") && files.isFrozen("Alice"));
		config("Freeze.Un-Freeze-After-Logout", true);
		assertTrue(run("join Alice", "quit Alice").contains("[console] [QuickTools] Alice has been unfrozen due to logging out"));
		assertFalse(Global.frozenPlayers.contains("alice") || files.isFrozen("Alice"));
	}

	@Test
	void clicksApplyQueuedNamesAndRocketsAndInstantBreaksBlocks() {
		run("join Alice", "op Alice");
		// The spawn reply contains "with id N"; the regex keeps only N.
		String id = run("spawn pig near Alice").replaceAll("(?s).*with id (\\d+).*", "$1");
		// Each command queues an action that the next right-click on an entity applies.
		run("Alice: /name Porky", "Alice right-clicks entity " + id);
		run("Alice: /rocketclick 3", "Alice right-clicks entity " + id);
		// /rocketclick 3 gives an upward velocity of 3.
		assertTrue(run("where " + id).contains("velocity 0.0,3.0,0.0, named Porky"));
		run("Alice: /instant");
		// /instant toggles: the first left-click breaks and drops the block, and after the second
		// /instant the block at 4 63 4 is left alone.
		assertTrue(run("Alice left-clicks 3 63 3").contains("Dropped GRASS x 1 at world 3.0 63.0 3.0"));
		assertFalse(run("Alice: /instant", "Alice left-clicks 4 63 4").contains("Dropped"));
		assertEquals("AIR", server.getServer().getWorld("world").getBlockAt(3, 63, 3).getType().name());
		assertEquals("GRASS", server.getServer().getWorld("world").getBlockAt(4, 63, 4).getType().name());
	}

	@Test
	void snooperReportsAndAnOpIsToldOfANewerBuild() throws Exception {
		// The count is 1 because start emptied the web directory before this run's report.
		assertTrue(started().contains("[TacoInfoServer] Thank you, servers recorded: 1"), started());
		// The report is stored as one line: version 1.0 and port 25565.
		assertEquals("1.0 25565\n", Files.readString(new File("web/quicktools-servers.txt").toPath()));
		assertFalse(run("join Alice", "op Alice", "quit Alice", "join Alice").contains("A newer version"));
		// A listing with a 1.2 build, newer than the running 1.0, makes the check at enable report
		// it.
		Files.writeString(new File("web/quicktools-builds.txt").toPath(), "QuickTools 1.2 (stable)\nQuickTools 1.0 (stable)\n");
		restart();
		assertTrue(started().contains("[QuickTools] A newer version of QuickTools is available: 1.2"), started());
		String out = run("join Alice", "join Bob");
		// Only the op is told; Bob is not op.
		assertTrue(out.contains("[to Alice] A newer version of QuickTools is available: 1.2") && !out.contains("[to Bob] A newer"), out);
		config("Settings.Snooper-Enabled", false);
		config("Settings.Update-Checking", false);
		restart();
		assertTrue(started().contains("[QuickTools] Snooper disabled, skipping.. :(") && !started().contains("TacoInfo"), started());
		assertFalse(run("join Alice").contains("A newer version"));
	}
}
