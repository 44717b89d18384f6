/*
 * JUnit tests for the moderation and player-info commands, each typed on the server inherited from
 * PeopleServer. Besides checking the replies, several tests read a player's YAML file through
 * playerFile to confirm the stored flag, count or timestamp. Some tests restart the server to show
 * that a mute or a freeze survives it. Protection recurs throughout: ops or holders of a command's
 * .nope node are refused as targets. Config keys such as Settings.Anyone-Kickable and
 * Mute.Allow-Console-Mute-Anyone change who may be targeted.
 */
package info.dyndns.thetaco.commands;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/** ban, unban, tempban, banlist, kick, warn, mute, freeze, sudo, pinfo, afk and list, typed on the stand-in server. */
class PeopleCommandsTest extends PeopleServer {

	@Test
	void banWithAndWithoutReasonOnlineAndOffline() {
		run("join Alice", "op Alice", "join Bob", "join Carol", "quit Carol");
		// A console ban kicks Bob with the reason and tells online ops, naming the banner CONSOLE
		// and giving the message on a second line.
		String out = run("/ban Bob griefing the spawn");
		assertTrue(out.contains("[kicked Bob] griefing the spawn"), out);
		assertTrue(out.contains("[to Alice] Player CONSOLE has banned player Bob\n[to Alice] Message: griefing the spawn"), out);
		// The reason is stored, so the rejoin is refused with it.
		assertTrue(run("join Bob").contains("[kicked Bob] griefing the spawn"));
		// a later ban without a reason shows the default message, not the earlier reason
		run("/unban Bob", "join Bob", "Alice: /ban Bob");
		assertTrue(run("join Bob").contains("[kicked Bob] You have been banned from the server"));
		out = run("Alice: /ban Carol");
		// Banning an offline player confirms to the banner instead of kicking, and sets the flag
		// in the player file.
		assertTrue(out.contains("[to Alice] Carol has been banned successfully"), out);
		assertTrue(run("join Carol").contains("[kicked Carol] You have been banned from the server"));
		assertTrue(playerFile("carol").getBoolean("banned"));
		// who cannot be banned, and by whom
		run("join Dave", "op Dave", "join Eve", "perm Eve quicktools.ban.nope true", "join Finn");
		assertTrue(run("Alice: /ban Dave").contains("[to Alice] You cannot ban this person!"));
		assertTrue(run("Alice: /ban Eve bye").contains("[to Alice] You cannot ban this person!"));
		assertTrue(run("Finn: /ban Eve").contains("[to Finn] You don't have the required permissions to run this command"));
		assertTrue(run("Alice: /ban Nobody").contains("[to Alice] The specified user couldn't be found"));
		assertTrue(run("/ban Nobody").contains("[console] [QuickTools] The specified user couldn't be found"));
		out = run("Alice: /ban");
		assertTrue(out.contains("[to Alice] This command must have at least one argument\n[to Alice] /ban <player> [reason]"), out);
		// Refused bans leave no flag in the target's file.
		assertFalse(playerFile("eve").getBoolean("banned") || playerFile("dave").getBoolean("banned"));
	}

	@Test
	void unbanLetsThePlayerBackIn() {
		// Alice is not op, so later she may not unban.
		run("join Bob", "/ban Bob", "join Alice");
		assertTrue(run("/unban Bob").contains("[console] [QuickTools] Player Bob has been unbanned"));
		assertTrue(run("join Bob").contains("[to Bob] Bob joined the game."));
		assertTrue(run("Alice: /unban Bob").contains("[to Alice] You don't have the required permissions"));
		assertTrue(run("/unban Ghost").contains("The specified player couldn't be found or is not banned"));
		assertTrue(run("/unban").contains("This command requires one argument"));
	}

	@Test
	void tempbanHoldsUntilItExpires() throws Exception {
		run("join Alice", "op Alice", "join Bob", "join Carol");
		long before = System.currentTimeMillis();
		// "2 h" means two hours, and the kick message names the unit.
		assertTrue(run("/tempban Bob 2 h").contains("[kicked Bob] You have been temp banned for 2 hour(s)"));
		assertTrue(run("join Bob").contains("[kicked Bob] You have been temp-banned from the server and cannot join yet"));
		long until = playerFile("bob").getLong("temp-ban-date");
		// The stored end is the ban time plus 2 × 3,600,000 = 7,200,000 ms, so it must lie between
		// the test start and now, each plus that amount.
		assertTrue(until >= before + 7200000L && until <= System.currentTimeMillis() + 7200000L, "" + until);
		assertTrue(run("Alice: /tempban Carol 3 m").contains("[kicked Carol] You have been temp banned for 3 minute(s)"));
		// an op is let in, and the temp-ban lifted
		assertTrue(run("/tempban Alice 1 d").contains("[kicked Alice] You have been temp banned for 1 day(s)"));
		assertTrue(run("join Alice").contains("[to Alice] Alice joined the game."));
		assertFalse(playerFile("alice").getBoolean("temp-ban"));
		// expired
		YamlConfiguration bob = playerFile("bob");
		// Moving the stored end a second into the past and saving makes the ban count as expired
		// at the next join.
		bob.set("temp-ban-date", System.currentTimeMillis() - 1000);
		bob.save(new File("plugins/QuickTools/players/bob.yml"));
		assertTrue(run("join Bob").contains("[to Bob] Bob joined the game."));
		// "w" is not a known unit and "two" is not a number, and each gets its own message.
		assertTrue(run("/tempban Bob 2 w").contains("Improper date inputed"));
		assertTrue(run("/tempban Bob two m").contains("Improper time input"));
		assertTrue(run("/tempban Bob").contains("This command requires at least 3 arguments\n[console] /tempban <player> <amount> <m/h/d>"));
		assertTrue(run("Bob: /tempban Alice 1 m").contains("[to Bob] You don't have the required permissions"));
	}

	@Test
	void banlistNamesTheBanned() {
		// With nobody banned, the list reads none.
		assertTrue(run("/banlist").contains("[console] Banned-Players: none"));
		run("join Alice", "op Alice", "join Bob", "/ban Bob");
		// Banned names are listed in lower case.
		assertTrue(run("/banlist").contains("[console] Banned-Players: bob\n"));
		assertTrue(run("Alice: /banlist").contains("[to Alice] Banned-Players: bob\n"));
		run("join Carol");
		assertTrue(run("Carol: /banlist").contains("[to Carol] You don't have the required permissions"));
	}

	@Test
	void kickWithReasonOrDefaultAndProtectedTargets() throws Exception {
		// Dave may kick, but may not give a reason.
		run("join Alice", "op Alice", "join Bob", "join Carol", "join Dave", "perm Dave quicktools.kick true", "perm Dave quicktools.kick.message false");
		assertTrue(run("/kick Bob go away").contains("[kicked Bob] go away"));
		// Without a reason, the default kick message is used.
		assertTrue(run("Dave: /kick Carol").contains("[kicked Carol] You have been kicked from the server"));
		assertTrue(run("Dave: /kick Alice").contains("[to Dave] This user cannot be kicked"));
		// The op protection is checked before the reason permission, so Dave is refused as for a
		// protected user.
		assertTrue(run("Dave: /kick Alice now").contains("[to Dave] This user cannot be kicked"));
		run("join Bob");
		assertTrue(run("Dave: /kick Bob now").contains("[to Dave] You don't have the required permissions to kick users with a message"));
		assertTrue(run("/kick Nobody").contains("The specified user couldn't be found"));
		assertTrue(run("/kick").contains("This command requires at least 1 argument\n[console] /kick <player> [reason]"));
		// With Anyone-Kickable on, even an op is kicked.
		config("Settings.Anyone-Kickable", true);
		assertTrue(run("/kick Alice").contains("[kicked Alice] You have been kicked from the server"));
	}

	@Test
	void warnCountsAndClears() {
		// Carol may warn but may not clear warnings.
		run("join Alice", "op Alice", "join Bob", "join Carol", "perm Carol quicktools.warn true", "perm Carol quicktools.warn.clear false");
		// A console warning is signed "console".
		assertTrue(run("/warn Bob spamming chat").contains("[to Bob] You have been warned by console! REASON: spamming chat"));
		assertTrue(run("Carol: /warn Bob again").contains("[to Bob] You have been warned by Carol! REASON: again"));
		// Each warning adds one to the stored count.
		assertEquals(2, playerFile("bob").getInt("warnings"));
		assertTrue(run("Carol: /warn Bob clear").contains("[to Carol] You don't have the required permission to clear warnings"));
		// "clear" in place of a reason resets the count to 0.
		assertTrue(run("Alice: /warn Bob clear").contains("[to Alice] Bob's warn amount have been reset to 0"));
		assertEquals(0, playerFile("bob").getInt("warnings"));
		run("perm Bob quicktools.warn.nope true");
		assertTrue(run("/warn Bob x").contains("This user cannot be warned!"));
		assertTrue(run("/warn Nobody x").contains("The requested user cannot be found"));
		assertTrue(run("Alice: /warn Bob").contains("[to Alice] This command requires 2 arguments \n[to Alice] /warn <player> <reason|clear>"));
	}

	@Test
	void muteRefusesChatAndIsKeptAcrossARejoin() throws Exception {
		run("join Alice", "op Alice", "join Bob", "join Carol", "op Carol");
		// /mute toggles: the same command later unmutes.
		assertTrue(run("Alice: /mute Bob").contains("[to Alice] Bob has been muted"));
		String out = run("Bob: hello");
		assertTrue(out.contains("[to Bob] You cannot chat while muted") && !out.contains("<Bob> hello"), out);
		restart();
		run("join Bob", "join Alice");
		// After the restart, Bob is still refused, so the mute was read back from storage.
		assertTrue(run("Bob: hello").contains("[to Bob] You cannot chat while muted"));
		assertTrue(run("Alice: /mute Bob").contains("[to Alice] Bob has been unmuted"));
		assertTrue(run("Bob: hello").contains("[to Alice] <Bob> hello"));
		// Unmuting also clears the stored flag.
		assertFalse(playerFile("bob").getBoolean("muted"));
		// an op is protected from players, and from the console only when the override is off
		run("join Carol");
		assertTrue(run("Alice: /mute Carol").contains("[to Alice] This player cannot be muted"));
		// By default the console may mute an op; turning Allow-Console-Mute-Anyone off protects
		// ops from it too.
		assertTrue(run("/mute Carol").contains("[console] [QuickTools] Carol has been muted"));
		config("Mute.Allow-Console-Mute-Anyone", false);
		assertTrue(run("/mute Carol").contains("This player cannot be muted"));
		assertTrue(run("Bob: /mute Alice").contains("[to Bob] You don't have the required permissions"));
		assertTrue(run("/mute Nobody").contains("The requested user couldn't be found"));
	}

	@Test
	void freezeHoldsThePlayerUntilUnfrozenOrLoggedOut() throws Exception {
		run("join Alice", "op Alice", "join Bob");
		String out = run("/freeze Bob");
		// The console confirms, and Bob is told who froze him.
		assertTrue(out.contains("[console] [QuickTools] The specified player has been frozen\n[to Bob] You have been frozen by CONSOLE"), out);
		// A move while frozen is undone, so Bob stays at 0 64 0.
		assertTrue(run("move Bob 5 64 5").contains("Bob is at 0 64 0"));
		restart();
		out = run("join Bob");
		// The freeze survives the restart and is announced at rejoin.
		assertTrue(out.contains("[to Bob] You have been frozen"), out);
		assertTrue(run("move Bob 5 64 5").contains("Bob is at 0 64 0"));
		run("join Alice");
		// /freeze on a frozen player unfreezes him.
		assertTrue(run("Alice: /freeze Bob").contains("[to Bob] You have been un-frozen by Alice"));
		assertTrue(run("move Bob 5 64 5").contains("Bob is at 5 64 5"));
		// With Un-Freeze-After-Logout on, quitting lifts the freeze, so after rejoining Bob moves
		// freely.
		config("Freeze.Un-Freeze-After-Logout", true);
		run("/freeze Bob");
		assertTrue(run("quit Bob").contains("Bob has been unfrozen due to logging out"));
		run("join Bob");
		assertTrue(run("move Bob 6 64 6").contains("Bob is at 6 64 6"));
		run("perm Bob quicktools.freeze.nope true");
		assertTrue(run("/freeze Bob").contains("This player cannot be frozen"));
		assertTrue(run("Bob: /freeze Alice").contains("[to Bob] You don't have the required permissions"));
	}

	@Test
	void sudoRunsACommandAsThePlayer() {
		run("join Alice", "op Alice", "join Bob");
		// The words after the target become the command Alice runs, so "say hi there" reaches Bob
		// as "[Server] hi there".
		String out = run("/sudo Alice say hi there");
		assertTrue(out.contains("[to Alice] You have been forced to run the command /say"), out);
		assertTrue(out.contains("[to Bob] [Server] hi there"), out);
		assertTrue(out.contains("[console] [QuickTools] Player Alice has been successfully sudoed"), out);
		run("perm Bob quicktools.sudo.nope true");
		// Bob's nope node blocks both the console and Alice, even though she is op, until Alice
		// gets the override node.
		assertTrue(run("/sudo Bob list").contains("This user cannot be sudoed!"));
		assertTrue(run("Alice: /sudo Bob list").contains("This user cannot be sudoed!"));
		run("perm Alice quicktools.sudo.override true");
		assertTrue(run("Alice: /sudo Bob list").contains("[to Bob] You have been forced to run the command /list"));
		assertTrue(run("Bob: /sudo Alice list").contains("[to Bob] You don't have the required permissions"));
		assertTrue(run("/sudo Nobody list").contains("The specified player couldn't be found"));
		assertTrue(run("/sudo Bob").contains("This command requires 2 arguments"));
	}

	@Test
	void pinfoShowsWhoAndWhere() {
		run("join Alice", "op Alice", "join Bob");
		// The display name differs from the username so that both lines can be told apart.
		server.getServer().getPlayerExact("Bob").setDisplayName("Bobby");
		String out = run("Alice: /pinfo Bob");
		// Each field is on its own line, and the location is given in whole blocks.
		for (String line : new String[] { "Bob's info:", "Base-Username: Bob", "Display-Name: Bobby", "Simple-Location: (world,0,64,0)", "IP-Adress: 127.0.0.1", "Gamemode: SURVIVAL" })
			assertTrue(out.contains("[to Alice] " + line + "\n"), out);
		assertTrue(run("/pinfo Bob").contains("[console] IP-Adress: 127.0.0.1"));
		assertTrue(run("Bob: /pinfo Alice").contains("[to Bob] You don't have the required permission"));
		assertTrue(run("/pinfo Nobody").contains("The requested player couldn't be found"));
		assertTrue(run("/pinfo").contains("This command requires one argument\n[console] /pinfo <player>"));
	}

	@Test
	void afkIsShownByListAndEndedByTheConfiguredActions() throws Exception {
		// Bob is not op and gets only the afk node.
		run("join Alice", "op Alice", "join Bob", "perm Bob quicktools.afk true");
		config("AFK.Check-On-Movement", true);
		assertTrue(run("Bob: /afk").contains("[to Alice] Bob is now AFK"));
		assertTrue(playerFile("bob").getBoolean("afk"));
		// The list marks an AFK player with [AFK] before the name.
		assertTrue(run("/list").contains("[console] [Total-Players] Alice and [AFK]Bob\n"));
		assertTrue(run("Bob: /afk").contains("[to Alice] Bob is no longer AFK"));
		assertFalse(playerFile("bob").getBoolean("afk"));
		run("Bob: /afk");
		// With movement checking on, a command, chat and a move each end AFK in turn.
		assertTrue(run("Bob: /list").contains("[to Alice] Bob is no longer AFK"));
		run("Bob: /afk");
		assertTrue(run("Bob: hi").contains("[to Alice] Bob is no longer AFK"));
		run("Bob: /afk");
		assertTrue(run("move Bob 1 64 1").contains("[to Alice] Bob is no longer AFK"));
		// Quitting while AFK leaves the stored flag false, so after he rejoins the list shows no
		// marker.
		run("Bob: /afk", "quit Bob");
		assertFalse(playerFile("bob").getBoolean("afk"));
		run("join Bob");
		assertTrue(run("/list").contains("[Total-Players] Alice and Bob\n"));
		// The console cannot go AFK.
		assertTrue(run("/afk").contains("This command cannot be ran from the console"));
		run("perm Bob quicktools.afk false");
		assertTrue(run("Bob: /afk").contains("[to Bob] You don't have the required permissions"));
	}

	@Test
	void listUsesDisplayNamesPerConfig() throws Exception {
		assertTrue(run("/list").contains("There are no players online"));
		run("join Alice", "op Alice", "join Bob", "join Carol");
		server.getServer().getPlayerExact("Bob").setDisplayName("Bobby");
		// Display names are used by default. Three names are joined with commas and a final "and";
		// two names read "Alice and Bob".
		assertTrue(run("Alice: /list").contains("[to Alice] [Total-Players] Alice, Bobby, and Carol\n"));
		config("List.Use-Display-Names", false);
		assertTrue(run("/list").contains("[console] [Total-Players] Alice, Bob, and Carol\n"));
		assertTrue(run("Bob: /list").contains("[to Bob] You don't have the required permissions"));
	}
}
