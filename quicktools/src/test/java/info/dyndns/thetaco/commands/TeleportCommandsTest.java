/*
 * Drives each teleport-style command of QuickTools (tp, tpr/tpa/tpd, top, back, spawn, homes,
 * beds, warps) through console lines and checks where players end up with `where`, which cuts the
 * location out of the server's report. Every test starts from `joinPlayers`, so three ops stand at
 * the world spawn holding `quicktools.tp.bypass`, and only
 * `delayedTeleportWaitsAndIsCancelledByMoving` takes that node away to see the delay. `config` is
 * overridden to change only the plug-in's in-memory settings, with no file written and no reload.
 */
package info.dyndns.thetaco.commands;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.time.Duration;

import org.bukkit.Material;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;


/** QuickTools' teleport and place commands on the stand-in server, typed at its console. */
class TeleportCommandsTest extends PeopleServer {

	/**
	 * Giving everyone `quicktools.tp.bypass` keeps teleports immediate; the delay test shows that
	 * without it `/tp` waits.
	 */
	@BeforeEach
	void joinPlayers() {
		// Everyone joins at the world spawn, 0.5 64 0.5, on ground that ends at y=63.
		run("join Alice", "join Bob", "join Carol", "op Alice", "op Bob", "op Carol");
		for (String p : new String[] { "Alice", "Bob", "Carol" }) run("perm " + p + " quicktools.tp.bypass true");
	}

	/** "world x y z" where the player stands. */
	String where(String name) {
		// `run` strips colour codes, so the report reads like "Alice is at world 10.0 64.0 10.0
		// (yaw …" and the cut keeps "world 10.0 64.0 10.0"; the 7 is the length of " is at ".
		String line = run("where " + name);
		return line.substring(line.indexOf(" is at ") + 7, line.indexOf(" (yaw"));
	}

	/**
	 * Unlike the inherited version, nothing is saved to config.yml and `/qtreload` is not run, and
	 * the `throws Exception` is dropped so callers need not declare it.
	 */
	@Override
	void config(String key, Object value) {
		server.getServer().getPlugin("QuickTools").getConfig().set(key, value);
	}

	@Test
	void tpInEachForm() {
		run("move Bob 10 64 10", "Alice: /tp Bob");
		assertEquals("world 10.0 64.0 10.0", where("Alice"));
		run("move Carol 20 64 20", "Alice: /tp Bob Carol");
		assertEquals("world 20.0 64.0 20.0", where("Bob"));
		run("Alice: /tp 30 70 30");
		// The target is 70 but the ground tops out at y=63, so the player lands standing at 64.
		assertEquals("world 30.0 64.0 30.0", where("Alice"), "dropped to the ground");
		// From y=0 the search upward for a safe spot must finish within 10 seconds, or the test
		// fails instead of hanging.
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> run("Alice: /tp 30 0 30"));
		assertEquals("world 30.0 64.0 30.0", where("Alice"), "over the void below y=0, raised to the air");
		run("Alice: /tp world_nether 5 64 5");
		assertEquals("world_nether 5.0 64.0 5.0", where("Alice"));
		assertTrue(run("Alice: /tp Bob world 1 64 1").contains("[to Bob] Teleport intiated by console"));
		assertEquals("world 1.0 64.0 1.0", where("Bob"));
		// Alice is still in world_nether at 5 64 5 from the earlier `/tp`, so Carol lands in the
		// nether.
		run("/tp Carol Alice");
		assertEquals("world_nether 5.0 64.0 5.0", where("Carol"));
		// With no world named, the console form keeps Carol's current world, world_nether, and
		// only changes the coordinates.
		run("/tp Carol 3 64 3");
		assertEquals("world_nether 3.0 64.0 3.0", where("Carol"));
		run("/tp Carol world 7 64 7");
		assertEquals("world 7.0 64.0 7.0", where("Carol"));

		assertTrue(run("Alice: /tp Nobody").contains("The player Nobody cannot be found"));
		assertTrue(run("Alice: /tp nowhere 1 2 3").contains("The specified world doesn't exist"));
		assertTrue(run("Alice: /tp a b c").contains("Invalid location input"));
		assertTrue(run("/tp Carol").contains("there must be at least 2 arguments"));
		// Both nodes are turned off; the two refusals below carry different wording, one for the
		// two-player form and one for the player-plus-location form.
		run("perm Alice quicktools.tp.other false", "perm Alice quicktools.teleport.other false");
		assertTrue(run("Alice: /tp Bob Carol").contains("You don't have the required permissions to teleport other players"));
		assertTrue(run("Alice: /tp Bob world 9 64 9").contains("You don't have the required permissions to teleport another player"));
		// Bob is still at 1 64 1 from the console-initiated move, so the refused `/tp` did not
		// move him.
		assertEquals("world 1.0 64.0 1.0", where("Bob"));
		// Alice keeps `quicktools.tp.bypass`, yet without op she is refused the command itself.
		run("deop Alice");
		assertTrue(run("Alice: /tp Bob").contains("You don't have the required permissions to run this command"));
	}

	@Test
	void requestsAreAcceptedOrDenied() {
		// Alice's spot, 10 64 10, is where an accepted request must bring Bob.
		run("move Alice 10 64 10");
		assertTrue(run("Alice: /tpa").contains("You have no teleport requests"));
		String out = run("Bob: /tpr Alice");
		assertTrue(out.contains("[to Alice] Player Bob has sent your a teleport request"));
		assertTrue(out.contains("[to Bob] A teleport request has been sent to player Alice"));
		assertTrue(run("Alice: /tpa").contains("[to Bob] Alice has accepted your teleport"));
		assertEquals("world 10.0 64.0 10.0", where("Bob"));
		// An accepted request is used up, so a second `/tpa` finds none.
		assertTrue(run("Alice: /tpa").contains("You have no teleport requests"));

		run("Carol: /tpr Alice");
		assertTrue(run("Alice: /tpd").contains("[to Carol] Alice has denied your teleport"));
		// A denied request leaves Carol at the join spawn, 0.5 64 0.5.
		assertEquals("world 0.5 64.0 0.5", where("Carol"));
		assertTrue(run("Alice: /tpd").contains("You have no teleport requests"));
		assertTrue(run("Alice: /tpr Nobody").contains("The requested user couldn't be found"));
	}

	@Test
	void topAndBack() {
		// A single stone block at y=70 above 5,5 makes `/top` place Alice on it at y=71, not on
		// the ground at 64.
		server.getServer().getWorld("world").setTypeAt(5, 70, 5, Material.STONE, (byte) 0);
		run("move Alice 5 64 5", "Alice: /top");
		assertEquals("world 5.0 71.0 5.0", where("Alice"));
		assertTrue(run("/top").contains("cannot be ran from the console"));
		run("Alice: /back");
		// `/top` stored the point Alice left, 5 64 5, as her back point.
		assertEquals("world 5.0 64.0 5.0", where("Alice"), "back to the point /top stored");

		assertTrue(run("Carol: /back").contains("You don't have a place to teleport back too!"));
		run("Alice: /tp 20 64 20", "Alice: /back");
		assertEquals("world 5.0 64.0 5.0", where("Alice"));
		run("Alice: /back");
		// Each `/back` stores the place it leaves, so two in a row swap between 5 64 5 and 20 64
		// 20.
		assertEquals("world 20.0 64.0 20.0", where("Alice"), "back again undoes the back");

		// A death point needs quicktools.back.ondeath; the refusal leaves no other player reading Bob's file.
		run("perm Bob quicktools.back.ondeath false", "move Bob 40 64 40", "Bob dies");
		// After death Bob respawns at the join spawn, while his death point 40 64 40 is kept.
		assertEquals("world 0.5 64.0 0.5", where("Bob"));
		assertTrue(run("Bob: /back").contains("You don't have the required permissions to teleport back on death"));
		// Alice's own back point, 5 64 5, is unaffected by Bob's refused death point.
		run("Alice: /back");
		assertEquals("world 5.0 64.0 5.0", where("Alice"));
		run("perm Bob quicktools.back.ondeath true", "Bob: /back");
		assertEquals("world 40.0 64.0 40.0", where("Bob"));
	}

	@Test
	void spawnPerWorldAndGlobal() {
		assertTrue(run("Alice: /spawn").contains("Spawn does not exist for this world or is not properly set up yet"));
		assertTrue(run("move Alice 10 64 10", "Alice: /setspawn").contains("Spawn has successfully been set at your location for world world"));
		assertTrue(new File("plugins/QuickTools/spawns/spawn-world.txt").exists());
		// The spawn location prints with ".0" on each coordinate; removing those gives "world 10
		// 64 10" to compare.
		assertEquals("world 10 64 10", server.getServer().getWorld("world").getSpawnLocation().toString().replace(".0", ""));
		run("move Alice 30 64 30", "Alice: /spawn");
		assertEquals("world 10.0 64.0 10.0", where("Alice"));
		run("Alice: /tp world_nether 0 64 0");
		// The spawn set in "world" does not apply to world_nether, which has none of its own.
		assertTrue(run("Alice: /spawn").contains("Spawn does not exist for this world"));

		// The overridden `config` turns on the global spawn in memory only.
		config("Spawn.Global-Spawn", true);
		assertTrue(run("Alice: /setspawn").contains("\"Global-Default-Spawn\" is set to TRUE"));
		// With the global spawn on, `/setspawn` is refused and writes no per-world file for the
		// nether.
		assertFalse(new File("plugins/QuickTools/spawns/spawn-world_nether.txt").exists());
		run("Alice: /spawn");
		// From world_nether, `/spawn` now uses the spawn set in "world", 10 64 10.
		assertEquals("world 10.0 64.0 10.0", where("Alice"));
	}

	@Test
	void homesOfAPlayerWithCapitals() {
		assertTrue(run("Alice: /home").contains("You don't have any homes set"));
		assertTrue(run("move Alice 10 64 10", "Alice: /sethome").contains("Your home 'home' has been set at your current location"));
		run("move Alice 30 64 30", "Alice: /home");
		assertEquals("world 10.0 64.0 10.0", where("Alice"));

		// Settings.Home-Set-Amount is 1: a second, named home needs quicktools.sethome.bypass.
		assertTrue(run("move Alice 20 64 20", "Alice: /sethome Base!").contains("You don't have the required permissions to set more than '1' home(s)"));
		run("perm Alice quicktools.sethome.bypass true", "Alice: /sethome Base!");
		// "Base!" is stored as "base": lower case with the "!" removed.
		assertTrue(run("Alice: /home").contains("Homes: home and base"));
		run("Alice: /home base");
		assertEquals("world 20.0 64.0 20.0", where("Alice"));
		assertTrue(run("Alice: /home nope").contains("This home doesn't exist"));

		assertTrue(run("Alice: /listhomes").contains("[Your homes] home, base"));
		assertTrue(run("Bob: /listhomes Alice").contains("[Alice's homes] home, base"));
		assertTrue(run("/listhomes Alice").contains("[Alice's homes] home, base"));
		assertTrue(run("Carol: /listhomes").contains("You don't have any homes set, yet"));

		run("Bob: /tohome Alice base");
		assertEquals("world 20.0 64.0 20.0", where("Bob"));
		// Alice is offline and the names are typed in other cases, "alice" and "Home!", yet Bob
		// still reaches her default home.
		run("quit Alice", "Bob: /tohome alice Home!");
		assertEquals("world 10.0 64.0 10.0", where("Bob"));
		assertTrue(run("Bob: /tohome Alice nope").contains("The requested home doesn't exist"));
		assertTrue(run("Bob: /tohome Nobody home").contains("The requested user couldn't be found"));

		run("join Alice");
		assertTrue(run("Alice: /delhome Base!").contains("Deleted home 'base' sucessfully"));
		assertTrue(run("Alice: /delhome base").contains("Home 'base' doesn't exist"));
		// The trailing newline proves "home" is the last name on the line, with "base" gone.
		assertTrue(run("Alice: /listhomes").contains("[Your homes] home\n"));

		// Carol at the limit of 1: her named home can be set again, a first default home is one too many.
		run("Carol: /sethome base");
		assertTrue(run("Carol: /sethome base").contains("Home 'base' has been set at your current location"));
		assertTrue(run("Carol: /sethome").contains("You don't have the required permissions to set more than 1 homes"));
	}

	@Test
	void bedsOfOnlineAndOfflinePlayers() {
		assertTrue(run("Alice: /bed").contains("You don't have a bed set or it is obstructed"));
		// "Alice sleeps" records her bed at 10 64 10 before she walks away.
		run("move Alice 10 64 10", "Alice sleeps", "move Alice 30 64 30", "Alice: /bed");
		assertEquals("world 10.0 64.0 10.0", where("Alice"));
		run("Bob: /bed Alice");
		assertEquals("world 10.0 64.0 10.0", where("Bob"));
		run("quit Alice", "move Bob 0 64 0", "Bob: /bed Alice");
		// Alice has quit, so her bed is read for an offline player.
		assertEquals("world 10.0 64.0 10.0", where("Bob"), "an offline player's bed");
		assertTrue(run("Bob: /bed Carol").contains("There is no bed found for this player"));
		run("perm Bob quicktools.bed.other false");
		assertTrue(run("Bob: /bed Alice").contains("You don't have the required permissions to teleport to other player's beds"));
	}

	@Test
	void warps() {
		assertTrue(run("Alice: /warp").contains("There are no warps set"));
		// The warp is stored as "mine", and "/warp MINE" below finds it regardless of case.
		assertTrue(run("move Alice 10 64 10", "Alice: /setwarp Mine!").contains("Warp 'mine' set at your current location"));
		run("move Alice 20 64 20", "Alice: /setwarp farm");
		assertTrue(run("Bob: /warp").contains("Warps: "));
		assertTrue(run("Bob: /warp").contains("mine"));
		run("Bob: /warp MINE");
		assertEquals("world 10.0 64.0 10.0", where("Bob"));
		assertTrue(run("Bob: /warp nope").contains("This warp does not exist"));
		assertTrue(run("Alice: /delwarp Mine!").contains("Warp 'mine' deleted sucessfully"));
		assertTrue(run("Bob: /warp mine").contains("This warp does not exist"));
		assertTrue(run("Alice: /delwarp mine").contains("The specified warp does not exist"));
	}

	@Test
	void delayedTeleportWaitsAndIsCancelledByMoving() {
		// One second of delay in memory; `wait 1.1` below runs the server just past it.
		config("Tp.Delay-Time-In-Seconds", 1);
		run("perm Alice quicktools.tp.bypass false");
		assertTrue(run("Alice: /tp 20 64 20").contains("Teleporting.. Don't move for 1 seconds"));
		assertEquals("world 0.5 64.0 0.5", where("Alice"));
		assertTrue(run("wait 1.1").contains("[to Alice] Teleported"));
		assertEquals("world 20.0 64.0 20.0", where("Alice"));

		run("Alice: /tp 40 64 40", "move Alice 22 64 22");
		assertTrue(run("wait 1.1").contains("You moved, teleport cancelled"));
		// Moving to 22 64 22 during the delay cancels the teleport, so Alice stays where she
		// moved.
		assertEquals("world 22.0 64.0 22.0", where("Alice"));

		config("Tp.Delay-Teleports", false);
		run("Alice: /tp 40 64 40");
		// With delays off, the teleport is immediate even though Alice has no bypass node.
		assertEquals("world 40.0 64.0 40.0", where("Alice"));
	}

	@Test
	void eachBackKeyOff() {
		// All five Back switches go off before any point is stored, through the in-memory
		// override.
		for (String key : new String[] { "On-Teleport", "On-Warp", "On-Bed-Teleport", "On-Home", "On-Spawn-Command" }) config("Back." + key, false);
		// The bed, home, warp "w" and spawn all sit at 10 64 10, so every command below moves
		// Alice.
		run("move Alice 10 64 10", "Alice sleeps", "Alice: /sethome", "Alice: /setwarp w", "Alice: /setspawn", "move Alice 30 64 30");
		String noPoint = "You don't have a place to teleport back too!";
		// Each command must teleport and leave no back point; if one stored a point, the `/back`
		// after it would succeed and its assertion, labelled with that command, would fail.
		for (String cmd : new String[] { "/tp 5 64 5", "/top", "/warp w", "/bed", "/home", "/tohome Alice home", "/spawn" }) {
			String out = run("Alice: " + cmd);
			assertTrue(out.contains("Teleported"), cmd + ": " + out);
			assertTrue(run("Alice: /back").contains(noPoint), cmd);
		}
	}
}
