/*
 * Runs the SwearFilter plug-in end to end on the StandIn server. Each test starts with no plugins
 * folder or standin.yml, feeds console lines such as "join Alice", "Alice: text" or "wait 1.1",
 * and checks the printed lines and the YAML files left on disk. restartWith edits config.yml
 * between server runs, so settings and player files carry over to later steps of the same test.
 */
package info.dyndns.thetaco.chatfilter;

import static org.junit.jupiter.api.Assertions.*;

import info.dyndns.thetaco.chatfilter.utils.Global;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandIn;

/** SwearFilter (with uuidAPI) on the stand-in server, driven by console lines. */
class SwearFilterTest {

	/**
	 * The uuid that names Alice's player file; it is derived from the name, so it stays the same
	 * across restarts.
	 */
	static final String ALICE = Player.uuidOf("Alice").toString();
	static final File CONFIG = new File("plugins/SwearFilter/config.yml");
	StandIn server;

	@BeforeEach
	void fresh() throws Exception {
		// Deleting in reverse path order removes each folder's files before the folder, since
		// File.delete fails on a non-empty directory.
		for (String f : new String[] { "plugins", "standin.yml" }) {
			if (new File(f).exists()) Files.walk(Path.of(f)).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		}
		// Starting here lets the plug-in write a fresh config.yml and Language.yml, which the
		// first test checks.
		start();
	}

	@AfterEach
	void stop() {
		server.stop();
	}

	/** A real server loads the plug-in's classes anew at each start; here they stay, so the list onDisable drops is given back. */
	void start() {
		Global.allowingPlayers = new ArrayList<String>();
		server = StandIn.start(getClass().getClassLoader());
	}

	/** Sets config.yml values (path, value, ...) and restarts the server. */
	void restartWith(Object... settings) throws Exception {
		// Stopped before the edit so the changed file is what the next start loads; settings are
		// path/value pairs, and an odd count throws on the missing value.
		server.stop();
		YamlConfiguration config = YamlConfiguration.loadConfiguration(CONFIG);
		for (int i = 0; i < settings.length; i += 2) config.set((String) settings[i], settings[i + 1]);
		// Keys not named keep their saved values, so a later restartWith in the same test builds
		// on the earlier one.
		config.save(CONFIG);
		start();
	}

	/** Runs console lines; what they printed, without colour codes and uuidAPI's own log (written from its pool), a line each. */
	String run(String... lines) {
		StringBuilder out = new StringBuilder();
		for (String line : lines) {
			for (String printed : server.console(line)) {
				if (!printed.startsWith("[uuidAPI]")) out.append(printed.replaceAll("\u00a7.", "")).append('\n');
			}
		}
		return out.toString();
	}

	static int cussAmount(String uuid) {
		// A missing file or key reads as 0.
		return YamlConfiguration.loadConfiguration(new File("plugins/SwearFilter/players/" + uuid + ".yml")).getInt("cuss-amount");
	}

	@Test
	void chatWithAListedWordIsHiddenOrStarredAndCounted() throws Exception {
		assertTrue(CONFIG.exists());
		assertTrue(new File("plugins/SwearFilter/Language.yml").exists());
		// Bob turns viewing on and Carol becomes an op, giving one raw viewer, one admin and the
		// speaker.
		run("join Alice", "join Bob", "join Carol", "op Carol", "Bob: /togglecuss");
		assertTrue(new File("plugins/SwearFilter/players/" + ALICE + ".yml").exists());
		String out = run("Alice: hello there");
		assertTrue(out.contains("[to Alice] <Alice> hello there\n[to Bob] <Alice> hello there\n[to Carol] <Alice> hello there"), out);
		assertEquals(0, cussAmount(ALICE));

		// With stars off, only Bob, who views cussing, gets the line; Alice gets none and Carol
		// only the admin notice.
		out = run("Alice: you PONY");
		assertTrue(out.contains("[to Bob] <Alice> you PONY"), out);
		assertFalse(out.contains("[to Carol] <Alice>"), out);
		assertFalse(out.contains("[to Alice] <Alice>"), out);
		assertTrue(out.contains("[SwearFilter] Player Alice has been prevented from chatting due to cuss attempt"), out);
		assertTrue(out.contains("[to Alice] The word pony is not allowed on this server"), out);
		assertTrue(out.contains("[to Carol] Player Alice has attempted to say pony"), out);
		assertFalse(out.contains("[to Bob] Player Alice has attempted"), out);
		assertEquals(1, cussAmount(ALICE));

		// The count and Bob's view setting live in files, so both survive the restart.
		restartWith("Settings.Replace-With-Stars", true);
		out = run("join Alice", "join Bob", "join Carol", "Alice: you PONY, dick");
		// The speaker now gets the starred copy too, each word starred per character whatever its
		// case.
		assertTrue(out.contains("[to Carol] <Alice> you ****, ****"), out);
		assertTrue(out.contains("[to Alice] <Alice> you ****, ****"), out);
		assertTrue(out.contains("[to Bob] <Alice> you PONY, dick"), out);
		assertFalse(out.contains("prevented from chatting"), out);
		assertEquals(2, cussAmount(ALICE));

		// a line another plug-in cancelled (as QuickTools' mute does) is left alone
		server.getServer().getPluginManager().registerEvents(new Listener() {
			@EventHandler (priority = EventPriority.LOW)
			public void mute(AsyncPlayerChatEvent event) {
				event.setCancelled(event.getPlayer().getName().equals("Alice"));
			}
		}, server.getServer().getPluginManager().getPlugin("SwearFilter"));
		out = run("Alice: shit happens", "Carol: shit");
		assertFalse(out.contains("<Alice>") || out.contains("Alice has attempted"), out);
		// Alice still receives others' lines, starred, and her count stays at 2.
		assertTrue(out.contains("[to Alice] <Carol> ****"), out);
		assertEquals(2, cussAmount(ALICE));
	}

	@Test
	void passingTheLimitBansKicksAnnouncesAndResets() throws Exception {
		// With the default limit of 3, three offences are only counted.
		String out = run("join Alice", "join Bob", "Alice: shit", "Alice: shit", "Alice: shit");
		assertFalse(out.contains("banned"), out);
		// The fourth passes the limit: ban, announcement and reset are immediate.
		out = run("Alice: shit");
		assertTrue(out.contains("[to Bob] Player Alice has been banned for cussing too many times"), out);
		assertTrue(out.contains("[SwearFilter] Reset Cuss-Amount for player Alice"), out);
		assertFalse(out.contains("[kicked Alice]"), out);
		assertEquals(0, cussAmount(ALICE));
		// The kick only shows after a wait of over a second.
		out = run("wait 1.1");
		assertTrue(out.contains("[kicked Alice] You have been banned for cussing too many times"), out);
		// The name ban refuses the rejoin.
		assertEquals("[kicked Alice] You are banned from this server!\n", run("join Alice"));

		// without Ban-On-Cuss the count only grows; without Reset-Count-After-Ban a ban keeps it
		restartWith("Settings.Ban-On-Cuss", false, "Settings.Amount-Till-Ban", 0);
		// With limit 0 and bans off, two offences leave Bob at 2 and unbanned.
		out = run("join Bob", "Bob: shit", "Bob: shit", "wait 1.1");
		assertFalse(out.contains("banned"), out);
		assertEquals(2, cussAmount(Player.uuidOf("Bob").toString()));
		// The limit stays 0 from the previous restart, so Bob's third offence bans him and, with
		// reset off, the count stays 3.
		restartWith("Settings.Ban-On-Cuss", true, "Settings.Reset-Count-After-Ban", false);
		out = run("join Bob", "Bob: shit", "wait 1.1");
		assertTrue(out.contains("[kicked Bob] You have been banned"), out);
		assertFalse(out.contains("Reset Cuss-Amount"), out);
		assertEquals(3, cussAmount(Player.uuidOf("Bob").toString()));
	}

	@Test
	void aTempBanHoldsUntilItExpires() throws Exception {
		// Limit 0 makes the first offence ban; the temp length is the default one day.
		restartWith("Settings.Temp-Ban", true, "Settings.Amount-Till-Ban", 0);
		String out = run("join Alice", "Alice: dick", "wait 1.1");
		assertTrue(out.contains("Player Alice has been banned for cussing too many times"), out);
		assertTrue(out.contains("[kicked Alice] You have been banned"), out);
		out = run("join Alice");
		// A temporary ban names its expiry in the refusal, unlike the permanent one.
		assertTrue(out.startsWith("[kicked Alice] You are banned from this server until "), out);
		assertTrue(out.endsWith(": You have been banned for cussing too many times\n"), out);

		// a ban of no length is over at once
		restartWith("Temp-Ban.Days", 0);
		// Temp-Ban stays on from before; with Days 0 and hours and minutes at their default 0, the
		// ban ends at once and Bob can rejoin.
		out = run("join Bob", "Bob: dick", "wait 1.1");
		assertTrue(out.contains("[kicked Bob] You have been banned"), out);
		assertTrue(run("join Bob").contains("[console] Bob joined the game"));
	}

	@Test
	void aCommandWithAListedWordIsCancelled() {
		// The whole command text is checked, so the argument bitch cancels /togglecuss before it
		// runs and no toggle message appears.
		String out = run("join Alice", "join Carol", "op Carol", "Alice: /togglecuss bitch");
		assertTrue(out.contains("[to Alice] That type of language is not allowed on this server! :("), out);
		// Only the op Carol gets the notice, which names the command's first word.
		assertTrue(out.contains("[to Carol] Alice has attempted to run the command /togglecuss with the word: bitch"), out);
		assertFalse(out.contains("view cussing"), out);
		assertFalse(out.contains("[to Alice] Alice has attempted"), out);
		assertTrue(run("Alice: /togglecuss").contains("[to Alice] You now CAN view cussing in chat!"));
		// /swearfilter passes, so a word can be removed in game
		assertTrue(run("Carol: /swearfilter remove bitch").contains("[to Carol] Cussword removed from the config"));
		// Once the word is removed, the same command passes the filter.
		assertFalse(run("Alice: /togglecuss bitch").contains("not allowed"));
	}

	@Test
	void swearfilterFromTheConsole() {
		// Each bad form prints its usage lines; add without a word gives its own message without
		// the [SwearFilter] prefix.
		String out = run("/swearfilter", "/swearfilter info", "/swearfilter reset", "/swearfilter add", "/swearfilter bogus");
		assertEquals("[console] [SwearFilter] Incorrect usage\n[console] Avaible sub-commands: reset, info, add, list, and remove\n"
				+ "[console] [SwearFilter] Incorrect usage\n[console] A playername is required to check a player's info\n[console] [SwearFilter] /swearfilter info <playername>\n"
				+ "[console] [SwearFilter] Incorrect usage\n[console] A playername is required to reset a cuss amount\n[console] [SwearFilter] /swearfilter reset <playername>\n"
				+ "[console] Incorrect usage\n[console] This subcommand requires at least 2 arguments\n"
				+ "[console] [SwearFilter] Incorrect usage\n[console] Avaible sub-commands: reset, info, add, list, and remove\n", out);
		assertEquals("[console] Only letters and numbers are allowed for adding\n", run("/swearfilter add b@d"));
		assertEquals("[console] Only letters and numbers are allowed for adding\n", run("/swearfilter remove b4d"));
		// Added words are stored lower-cased: Zebra12 is listed as zebra12.
		assertEquals("[console] Cussword added to the config\n", run("/swearfilter add Zebra12"));
		run("/swearfilter remove pony");
		// The list keeps config order with the new word last and pony gone, joined by commas.
		assertEquals("[console] Cuss-words that are currently blocked:\n[console] fuck, cunt, bitch, dick, shit, asshole, zebra12\n", run("/swearfilter list"));
		assertTrue(YamlConfiguration.loadConfiguration(CONFIG).getStringList("Settings.Cuss-List").contains("zebra12"));
		for (String w : new String[] { "fuck", "cunt", "bitch", "dick", "shit", "asshole", "zebra12" }) run("/swearfilter remove " + w);
		// An empty list still prints its header and an empty line.
		assertEquals("[console] Cuss-words that are currently blocked:\n[console] \n", run("/swearfilter list"));

		// info and reset: online, offline through uuidAPI, and never seen
		run("/swearfilter add pony", "join Alice", "Alice: pony", "Alice: pony");
		// Player names are matched whatever their case.
		assertEquals("[console] SwearFilter information for player\n[console] Cuss-Amount: 2\n", run("/swearfilter info ALICE"));
		run("quit Alice");
		// After the quit, the offline name is resolved through uuidAPI to the same file.
		assertEquals("[console] SwearFilter information for player\n[console] Cuss-Amount: 2\n", run("/swearfilter info alice"));
		assertEquals("[console] Successfully Reset " + ALICE + "'s cuss-amount\n", run("/swearfilter reset alice"));
		assertEquals(0, cussAmount(ALICE));
		// A name with no player file gets the same message from info and reset.
		assertEquals("[console] The requested user config does not exist\n", run("/swearfilter info nobody"));
		assertEquals("[console] The requested user config does not exist\n", run("/swearfilter reset nobody"));
	}

	@Test
	void swearfilterInGameChecksEachPermission() {
		// Bob joins and quits so his player file exists for info and reset later.
		run("join Alice", "join Bob", "quit Bob");
		assertEquals("[to Alice] You don't have permission to do this\n", run("Alice: /swearfilter list"));
		run("perm Alice swearfilter.swearfilter true");
		// swearfilter.swearfilter alone opens no sub-command; each needs its own permission, with
		// or without arguments.
		for (String sub : new String[] { "list", "add", "remove", "info", "reset", "add x", "remove pony", "info alice", "reset alice" }) {
			assertEquals("[to Alice] You don't have permission to do this\n", run("Alice: /swearfilter " + sub), sub);
		}
		run("op Alice");
		// As an op Alice passes each permission check and reaches the argument checks.
		assertEquals("[to Alice] Incorrect usage\n[to Alice] A playername is required to reset a cuss amount\n", run("Alice: /swearfilter reset"));
		assertEquals("[to Alice] Incorrect usage\n[to Alice] Avaible sub-commands: reset, info, add, list, and remove\n", run("Alice: /swearfilter"));
		assertEquals("[to Alice] Only letters and numbers are allowed for adding\n", run("Alice: /swearfilter add x_y"));
		assertEquals("[to Alice] Cussword added to the config\n", run("Alice: /swearfilter add xyz"));
		assertTrue(run("Alice: /swearfilter list").contains("[to Alice] fuck, cunt, bitch, dick, pony, shit, asshole, xyz\n"));
		assertEquals("[to Alice] SwearFilter information for player\n[to Alice] Cuss-Amount: 0\n", run("Alice: /swearfilter info bob"));
		assertEquals("[to Alice] Successfully Reset " + Player.uuidOf("Bob") + "'s cuss-amount\n", run("Alice: /swearfilter reset bob"));
		// In game the missing-config message carries the [SwearFilter] prefix, unlike at the
		// console.
		assertEquals("[to Alice] [SwearFilter] The requested user config does not exist\n", run("Alice: /swearfilter info nobody"));
	}

	@Test
	void togglecussOnAndOffAndItsRefusals() throws Exception {
		assertEquals("[console] I'm sorry sir, but you have to view cussing no matter what! D:\n", run("/togglecuss"));
		run("join Alice", "join Bob");
		assertEquals("[to Alice] You now CAN view cussing in chat!\n", run("Alice: /togglecuss"));
		// The toggle is written to the player's file as viewCuss.
		assertTrue(YamlConfiguration.loadConfiguration(new File("plugins/SwearFilter/players/" + ALICE + ".yml")).getBoolean("viewCuss"));
		assertTrue(run("Bob: cunt").contains("[to Alice] <Bob> cunt"));
		assertEquals("[to Alice] You now CANNOT view cussing in chat!\n", run("Alice: /togglecuss"));
		assertFalse(run("Bob: cunt").contains("[to Alice] <Bob>"));
		// Setting swearfilter.togglecuss to false refuses the toggle to a player who could use it
		// before.
		run("perm Alice swearfilter.togglecuss false");
		assertEquals("[to Alice] You don't have permission to do this\n", run("Alice: /togglecuss"));

		// viewers are read back from their files at start
		run("Bob: /togglecuss");
		// Bob's viewCuss stays true in his file and is read back at start, so he still sees the
		// raw line though toggling is now off.
		restartWith("Settings.Allow-Cuss-Toggle", false);
		assertTrue(run("join Alice", "join Bob", "Alice: cunt").contains("[to Bob] <Alice> cunt"));
		assertEquals("[to Bob] This server has Cuss-Toggling disabled\n", run("Bob: /togglecuss"));
	}
}
