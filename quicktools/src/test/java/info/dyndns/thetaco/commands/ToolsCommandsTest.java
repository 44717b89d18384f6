/*
 * Checks QuickTools' player and world tools by typing console lines and inspecting live player,
 * entity and world objects as well as the printed lines. Here output is kept raw through `lines`,
 * colour codes included, and each check with `has` names who received the message, such as
 * "[console] " or "[to Bob] ". Every test begins with Alice as an op and Bob as a plain player, so
 * most commands are tried once as allowed, once refused for Bob and once from the console. Some
 * tests edit plugins/QuickTools files directly and then reload or restart to see the plug-in read
 * them back.
 */
package info.dyndns.thetaco.commands;

import static org.junit.jupiter.api.Assertions.*;

import info.dyndns.thetaco.utils.ItemNameStorage;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;


/** QuickTools' player and world tools on the stand-in server: Alice is an op, Bob holds no node. */
class ToolsCommandsTest extends PeopleServer {

	@BeforeEach
	void joinPlayers() {
		// The op is granted before Alice joins, so she is already an op when she first appears.
		lines("op Alice", "join Alice", "join Bob");
	}

	/** Runs console lines; what they printed, as printed. */
	List<String> lines(String... lines) {
		List<String> out = new ArrayList<String>();
		for (String line : lines) out.addAll(server.console(line));
		return out;
	}

	static boolean has(List<String> out, String prefix, String text) {
		// The prefix must open the line and the text may be anywhere in it; an empty prefix
		// matches lines of any origin, such as server notices.
		return out.stream().anyMatch(l -> l.startsWith(prefix) && l.contains(text));
	}

	Player p(String name) {
		return server.getServer().getPlayerExact(name);
	}

	ItemStack hand(String name) {
		return p(name).getItemInHand();
	}

	@Test
	void pingFlyAndGameModes() {
		assertTrue(has(lines("/ping"), "[console] ", "PONG!"));
		assertTrue(has(lines("Alice: /ping"), "[to Alice] ", "PONG!"));
		assertTrue(has(lines("Bob: /ping"), "[to Bob] ", "You do not have the requiried permissions"));

		lines("Alice: /fly");
		assertTrue(p("Alice").getAllowFlight());
		assertTrue(has(lines("Alice: /fly Bob"), "[to Bob] ", "Your flight has been enabled by Alice"));
		assertTrue(p("Bob").getAllowFlight());
		lines("/fly Bob");
		assertFalse(p("Bob").getAllowFlight());
		assertTrue(has(lines("/fly Nobody"), "[console] ", "could not be found"));
		assertTrue(has(lines("/fly"), "[console] ", "/fly [player]"));

		// Each row is typed argument then expected mode; the order changes the mode at every step
		// (CREATIVE, ADVENTURE, SURVIVAL, CREATIVE, ADVENTURE, SURVIVAL), so each assertion sees a
		// real change.
		String[][] modes = { { "1", "CREATIVE" }, { "adventure", "ADVENTURE" }, { "s", "SURVIVAL" }, { "cre", "CREATIVE" }, { "adv", "ADVENTURE" }, { "survival", "SURVIVAL" } };
		for (String[] m : modes) {
			lines("Alice: /gm " + m[0]);
			assertEquals(GameMode.valueOf(m[1]), p("Alice").getGameMode(), m[0]);
		}
		// The loop ended in SURVIVAL, so `/gamemode 0` is reported as already in force.
		assertTrue(has(lines("Alice: /gamemode 0"), "[to Alice] ", "already in gamemode SURVIVAL"));
		assertTrue(has(lines("Alice: /gm fly"), "[to Alice] ", "'fly' is not a recognized gamemode"));
		assertTrue(has(lines("Alice: /gamemode Bob c"), "[to Bob] ", "changed to CREATIVE by Alice"));
		assertEquals(GameMode.CREATIVE, p("Bob").getGameMode());
		lines("/gm Bob 2");
		assertEquals(GameMode.ADVENTURE, p("Bob").getGameMode());
		// From the console the target player and the mode are both needed; "Bob" alone is refused.
		assertTrue(has(lines("/gm Bob"), "[console] ", "requires at least two argument"));
		assertTrue(has(lines("Bob: /gm 1"), "[to Bob] ", "You do not have the required permissions"));
		// Bob's refused `/gm 1` leaves him in ADVENTURE, which the console set just before.
		assertEquals(GameMode.ADVENTURE, p("Bob").getGameMode());
	}

	@Test
	void healFeedKillAndSuicide() {
		Player bob = p("Bob");
		// Health 4, food 3, fire and poison are all set so one `/heal` can be seen to reset each
		// of them.
		bob.setHealth(4);
		bob.setFoodLevel(3);
		bob.setFireTicks(100);
		bob.addPotionEffect(new PotionEffect(new PotionEffectType("POISON"), 200, 1));
		assertTrue(has(lines("Alice: /heal Bob"), "[to Bob] ", "You have been healed by Alice"));
		assertEquals(20.0, bob.getHealth());
		assertEquals(20, bob.getFoodLevel());
		assertEquals(0, bob.getFireTicks());
		assertTrue(bob.getActivePotionEffects().isEmpty());
		p("Alice").setHealth(1);
		lines("Alice: /heal");
		assertEquals(20.0, p("Alice").getHealth());
		assertTrue(has(lines("/heal"), "[console] ", "/heal [player]"));
		assertTrue(has(lines("Bob: /heal"), "[to Bob] ", "You do not have permission"));

		bob.setFoodLevel(2);
		p("Alice").setFoodLevel(5);
		// From the console the fed player is told the feeder is "CONSOLE".
		assertTrue(has(lines("/feed Bob"), "[to Bob] ", "You have been fed by CONSOLE"));
		lines("Alice: /feed");
		assertEquals(20, bob.getFoodLevel());
		assertEquals(20, p("Alice").getFoodLevel());
		assertTrue(has(lines("Alice: /feed Nobody"), "[to Alice] ", "couldn't be found"));

		// health 0 kills: the player dies, respawns and QuickTools keeps the death point for /back
		List<String> killed = lines("Alice: /kill Bob");
		assertTrue(has(killed, "[to Bob] ", "You have been killed by Alice"));
		assertTrue(has(killed, "", "Bob respawned at"));
		assertEquals(20.0, bob.getHealth());
		// Player files are named in lower case, so Bob's is read as "bob".
		assertTrue(playerFile("bob").getBoolean("back.onDeath"));
		assertTrue(has(lines("Alice: /kill"), "[to Alice] ", "/kill <player>"));
		assertTrue(has(lines("Bob: /suicide"), "[to Bob] ", "You don't have the required permissions"));
		List<String> suicide = lines("Alice: /suicide");
		assertTrue(has(suicide, "[to Alice] ", "It didn't have to end this way.."));
		assertTrue(has(suicide, "", "Alice respawned at"));
		assertTrue(playerFile("alice").getBoolean("back.onDeath"));
		assertTrue(has(lines("/suicide"), "[console] ", "cannot be ran from the console"));
	}

	@Test
	void heldStacks() {
		assertTrue(has(lines("Alice: /more"), "[to Alice] ", "Please hold the item"));
		lines("Alice: /give sand 3");
		// Sand has ID 12 and no durability; the colour codes between label and value are part of
		// the raw line.
		assertTrue(has(lines("Alice: /stackinfo"), "[to Alice] ", "ID: \u00a7b12\u00a7e Durability: \u00a7bnone"));
		assertTrue(has(lines("Alice: /more"), "[to Alice] ", "Item stack set to 64"));
		assertEquals(64, hand("Alice").getAmount());
		lines("Alice: /clearinventory", "Alice: /give 332", "Alice: /more");
		// `/more` fills to a different count per item: 64 for sand, 16 for id 332 and 1 for the
		// sword.
		assertEquals(16, hand("Alice").getAmount());
		lines("Alice: /clearinventory", "Alice: /give ironsword", "Alice: /more");
		assertEquals(1, hand("Alice").getAmount());
		lines("Alice: /clearinventory", "Alice: /give 35:14");
		assertTrue(has(lines("Alice: /si"), "[to Alice] ", "ID: \u00a7b35\u00a7e Durability: \u00a7b14"));
		lines("Alice: /infitem");
		// `/infitem` marks the held stack with the amount -1.
		assertEquals(-1, hand("Alice").getAmount());

		assertTrue(has(lines("Alice: /hat"), "[to Alice] ", "Enjoy your new hat"));
		assertEquals(Material.WOOL, p("Alice").getInventory().getHelmet().getType());
		assertEquals(Material.AIR, hand("Alice").getType());
		// The infinite amount -1 travels with the wool to the helmet slot.
		assertTrue(has(lines("inventory Alice"), "", "helmet WOOL:14 x -1"));
		lines("give Alice stone 1", "Alice: /hat");
		assertEquals(Material.STONE, p("Alice").getInventory().getHelmet().getType());
		assertEquals(Material.WOOL, hand("Alice").getType(), "the old hat comes back to the hand");
		assertTrue(has(lines("Bob: /more"), "[to Bob] ", "You don't have the required permissions"));
		assertTrue(has(lines("/more"), "[console] ", "You can't run this command from console"));
		assertTrue(has(lines("/hat"), "[console] ", "You cannot execute this command from the console"));
	}

	@Test
	void give() {
		// Names, aliases and ids are all accepted: "cobble" gives COBBLESTONE, "3 7" gives 7 of id
		// 3, "35:14" gives WOOL:14 and "spruceplank" gives WOODEN_PLANK:1, each filling the next
		// slot with an amount of 1 unless one is given.
		lines("/give Alice cobble 5", "/give Alice 3 7", "/give Alice 35:14 2", "/give Alice spruceplank");
		ItemStack[] inv = p("Alice").getInventory().getContents();
		assertEquals("COBBLESTONE x 5", inv[0].toString());
		assertEquals("DIRT x 7", inv[1].toString());
		assertEquals("WOOL:14 x 2", inv[2].toString());
		assertEquals("WOODEN_PLANK:1 x 1", inv[3].toString());
		assertTrue(has(lines("Alice: /give Bob diamond 2"), "[to Bob] ", "has given you some diamond"));
		assertEquals("DIAMOND x 2", p("Bob").getInventory().getContents()[0].toString());
		lines("Alice: /give 2267", "Alice: /give enderchest 3");
		// These two gives fill slots 4 and 5, after the four from the console.
		assertTrue(has(lines("inventory Alice"), "", "4=DISK_WAIT x 1, 5=ENDER_CHEST x 3"));

		assertTrue(has(lines("/give Alice unobtainium"), "[console] ", "The requested item doesn't exist"));
		assertTrue(has(lines("Alice: /give unobtainium"), "[to Alice] ", "Item name not found"));
		// an id with no material is refused, not given as air
		assertTrue(has(lines("/give Bob 9999"), "[console] ", "The requested item doesn't exist"));
		assertTrue(has(lines("Alice: /give 9999"), "[to Alice] ", "Item name not found"));
		// Slot 6 stays empty, so the refused ids 9999 and "unobtainium" added nothing.
		assertNull(p("Alice").getInventory().getContents()[6]);
		List<String> bad = lines("Alice: /give stone lots");
		assertTrue(has(bad, "[to Alice] ", "Incorrect amount given"));
		assertTrue(has(bad, "[to Alice] ", "/give"));
		assertTrue(has(lines("/give Alice 1:2 many"), "[console] ", "Incorrect amount given"));
		assertTrue(has(lines("/give Nobody stone"), "[console] ", "couln't be found"));
		assertTrue(has(lines("Bob: /give stone"), "[to Bob] ", "You don't have the required permissions"));
		// Slot 0 holds Bob's diamonds, so an empty slot 1 shows his refused `/give` added nothing.
		assertNull(p("Bob").getInventory().getContents()[1]);
		lines("/give Bob chest", "/give Bob enderpearl", "/give Bob rawfish", "/give Bob wheat");
		assertTrue(has(lines("inventory Bob"), "", "Bob inventory [0=DIAMOND x 2, 1=CHEST x 1, 2=ENDER_PEARL x 1, 3=RAW_FISH x 1, 4=WHEAT x 1]"));
	}

	@Test
	void itemList() {
		Pattern name = Pattern.compile("Name: ([^,]*), ID:");
		List<String> first = lines("/itemlist list");
		// The list shows 20 names a page, so the page count rounds up; for example 45 names give
		// (45+19)/20 = 3 pages.
		int pages = (ItemNameStorage.itemValues.size() + 19) / 20;
		assertTrue(has(first, "[console] ", "(Page 1 of " + pages + ")"));
		Set<String> listed = new HashSet<String>();
		for (int page = 1; page <= pages; page++) {
			int before = listed.size();
			for (String line : lines("/itemlist list " + page)) {
				Matcher m = name.matcher(line);
				while (m.find()) listed.add(m.group(1));
			}
			// Counting only names not seen before proves no name appears on two pages; a full page
			// adds 20 and the last adds the remainder, 45 - 40 = 5 in the example.
			assertEquals(page < pages ? 20 : ItemNameStorage.itemValues.size() - 20 * (pages - 1), listed.size() - before, "page " + page);
		}
		// Together with the counts above, every stored name is listed exactly once and nothing
		// else is.
		assertEquals(ItemNameStorage.itemValues.keySet(), listed);
		assertTrue(has(lines("/itemlist list " + (pages + 1)), "[console] ", "Page count cannot exceed " + pages));
		assertTrue(has(lines("/itemlist list two"), "[console] ", "A number was not given"));

		assertTrue(has(lines("/itemlist add ruby 388:3"), "[console] ", "Added ruby to the database"));
		assertTrue(has(lines("/itemlist add ruby 388:x"), "[console] ", "Unusuable item ID entered"));
		// An id ending in ":" with nothing after it is refused, the same as a non-numeric data
		// value.
		assertTrue(has(lines("/itemlist add ruby 388:"), "[console] ", "Unusuable item ID entered"));
		assertTrue(has(lines("Alice: /itemlist add ruby 388:"), "[to Alice] ", "Unusuable item ID entered"));
		lines("/give Alice ruby");
		// The new name maps to id 388 with data 3, which the give shows as EMERALD:3.
		assertEquals("EMERALD:3 x 1", hand("Alice").toString());
		assertTrue(has(lines("/itemlist remove"), "[console] ", "Usage: /itemlist remove <name>"));
		assertTrue(has(lines("Alice: /itemlist remove"), "[to Alice] ", "Usage: /itemlist remove <name>"));
		assertTrue(has(lines("Alice: /itemlist remove ruby"), "[to Alice] ", "has been deleted from the database"));
		assertTrue(has(lines("/itemlist remove ruby"), "[console] ", "doesn't exist in the database"));
		lines("/itemlist remove stone");
		// Removing a built-in name also works, and `restoredefault` below brings it back.
		assertFalse(ItemNameStorage.itemValues.containsKey("stone"));
		assertTrue(has(lines("Alice: /itemlist restoredefault"), "[to Alice] ", "The default item database has been restored"));
		assertTrue(ItemNameStorage.itemValues.containsKey("stone"));
		// To a player the page number is coloured, unlike the console's line.
		assertTrue(has(lines("Alice: /itemlist list"), "[to Alice] ", "(Page \u00a7b1"));
		assertTrue(has(lines("Bob: /itemlist list"), "[to Bob] ", "You don't have the required permissions"));
	}

	@Test
	void aDamagedItemDatabaseCanBeRestored() throws Exception {
		Path db = Path.of("plugins/QuickTools/item-database.ser");
		byte[] bytes = Files.readAllBytes(db);
		// Keeping only the first half of the saved item database leaves a damaged file for the
		// restart to read.
		Files.write(db, Arrays.copyOf(bytes, bytes.length / 2));
		// The restart builds a new server over the same folder, so the names are loaded again from
		// the damaged file.
		restart();
		assertTrue(has(lines("join Alice", "Alice: /give stone"), "[to Alice] ", "Item name not found"));
		assertTrue(has(lines("Alice: /itemlist restoredefault"), "[to Alice] ", "The default item database has been restored"));
		lines("Alice: /give stone");
		assertEquals("STONE x 1", hand("Alice").toString());
	}

	@Test
	void inventoriesAndEnderChests() {
		lines("Alice: /invsee Bob");
		// `assertSame` shows `/invsee` opens Bob's own inventory object, not a copy, so edits
		// reach him directly.
		assertSame(p("Bob").getInventory(), p("Alice").getOpenInventory().getTopInventory());
		lines("Alice: /invsee Bob e");
		assertSame(p("Bob").getEnderChest(), p("Alice").getOpenInventory().getTopInventory());
		lines("Alice: /ec");
		assertSame(p("Alice").getEnderChest(), p("Alice").getOpenInventory().getTopInventory());
		lines("Alice: /invsee Bob");
		lines("Alice: /enderchest");
		// `/enderchest` replaces the view of Bob's inventory that was open.
		assertSame(p("Alice").getEnderChest(), p("Alice").getOpenInventory().getTopInventory());
		assertTrue(has(lines("Alice: /invsee Bob chest"), "[to Alice] ", "chest is not something I'm familiar with"));
		assertTrue(has(lines("Alice: /invsee Nobody"), "[to Alice] ", "couldn't be found"));
		assertTrue(has(lines("Alice: /invsee"), "[to Alice] ", "/invsee"));
		assertTrue(has(lines("/invsee Bob"), "[console] ", "cannot be run from console"));
		assertTrue(has(lines("/ec"), "[console] ", "You cannot run this command from console"));
		assertTrue(has(lines("Bob: /ec"), "[to Bob] ", "You don't have the required permissions"));
		// Bob's refused `/ec` leaves his open view on his own inventory.
		assertSame(p("Bob").getInventory(), p("Bob").getOpenInventory().getTopInventory());

		lines("/give Bob stone 64", "/give Bob dirt 3");
		// A helmet is added so the clearing can be seen to empty armour as well as the slots.
		p("Bob").getInventory().setHelmet(new ItemStack(Material.IRON_HELMET));
		assertTrue(has(lines("/clearinventory Bob"), "[to Bob] ", "Your inventory has been cleared by the console"));
		// A single `/clearinventory Bob` emptied the hand, helmet, armour and every slot.
		assertTrue(has(lines("inventory Bob"), "", "Bob holds AIR x 0, helmet null, armour []"));
		assertTrue(has(lines("inventory Bob"), "", "Bob inventory []"));
		lines("Alice: /give stone", "Alice: /clearinventory");
		assertNull(p("Alice").getInventory().getContents()[0]);
		lines("/give Bob stone");
		assertTrue(has(lines("Bob: /clearinventory"), "[to Bob] ", "You don't have the required permissions"));
		lines("Alice: /clearinventory Bob");
		assertNull(p("Bob").getInventory().getContents()[0]);
		assertTrue(has(lines("/clearinventory"), "[console] ", "requires at least 1 argument"));
	}

	@Test
	void rockets() {
		lines("Alice: /rocket 3");
		// The number given becomes the upward velocity, so `/rocket 3` sets Y to 3.0.
		assertEquals(3.0, p("Alice").getVelocity().getY());
		assertTrue(has(lines("Alice: /rocket 2 Bob"), "[to Bob] ", "You have been rocketed by Alice"));
		assertEquals(2.0, p("Bob").getVelocity().getY());
		assertTrue(has(lines("Alice: /rocket 6"), "[to Alice] ", "Launch amount can only be 1-5"));
		assertTrue(has(lines("Alice: /rocket 9 Bob"), "[to Alice] ", "Launch amount can only be 1-5"));
		assertTrue(has(lines("Alice: /rocket high"), "[to Alice] ", "Invalid input"));
		// The console takes the player first and the amount second, the reverse of a player's "2
		// Bob".
		lines("/rocket Bob 4");
		assertEquals(4.0, p("Bob").getVelocity().getY());
		// 5.5 is refused with the range message, not accepted as a number inside 1-5.
		assertTrue(has(lines("/rocket Bob 5.5"), "[console] ", "Launch amount can only be 1-5"));
		assertTrue(has(lines("/rocket Nobody 1"), "[console] ", "couldn't be found"));
		assertTrue(has(lines("Bob: /rocket 1"), "[to Bob] ", "You don't have the required permissions"));
		// Bob still moves up at 4.0 from the console's rocket, so his refused `/rocket 1` changed
		// nothing.
		assertTrue(has(lines("status Bob"), "", "velocity 0.0,4.0,0.0"));
	}

	@Test
	void instantBreaking() {
		assertTrue(has(lines("Alice: /instant"), "[to Alice] ", "Instant block breaking enabled"));
		// The ground top is grass at y=63 with stone below at y=62, the blocks clicked here.
		assertTrue(has(lines("Alice left-clicks 3 63 3"), "", "Dropped GRASS x 1"));
		assertEquals(Material.AIR, p("Alice").getWorld().getBlockAt(3, 63, 3).getType());
		// After the break the block is air, so a second click drops nothing.
		assertFalse(has(lines("Alice left-clicks 3 63 3"), "", "Dropped"));
		// Instant breaking is per player; Bob never turned it on.
		assertFalse(has(lines("Bob left-clicks 4 63 4"), "", "Dropped"));
		assertTrue(has(lines("Alice: /instant"), "[to Alice] ", "Instant block breaking disabled"));
		assertFalse(has(lines("Alice left-clicks 3 62 3"), "", "Dropped"));
		assertEquals(Material.STONE, p("Alice").getWorld().getBlockAt(3, 62, 3).getType());
		lines("Alice: /instant", "Alice: /qtreload");
		// Alice turned it on again before `/qtreload`, and the reload keeps her setting.
		assertTrue(has(lines("Alice left-clicks 3 62 3"), "", "Dropped STONE x 1"), "still on after /qtreload");
		assertTrue(has(lines("Bob: /instant"), "[to Bob] ", "You do not have the required permissions"));
		assertTrue(has(lines("/instant"), "[console] ", "can only be executed by a player"));
	}

	@Test
	void namesAndRocketsOnTheNextClickedEntity() {
		// The spawn report includes "with id N"; the replacement keeps only N for later
		// right-clicks.
		String pig = lines("spawn pig near Bob").get(0).replaceAll(".* with id (\\d+) .*", "$1");
		int alice = p("Alice").getEntityId(), bob = p("Bob").getEntityId();
		assertTrue(has(lines("Alice: /name &cRex"), "[to Alice] ", "Please right click the entity"));
		assertTrue(has(lines("Alice right-clicks entity " + pig), "[to Alice] ", "Naming entity.."));
		assertTrue(has(lines("where " + pig), "", "named \u00a7cRex"));
		lines("perm Bob quicktools.name true", "Bob: /name Max");
		// Bob holds `quicktools.name`, yet an entity that already has a name is refused to him.
		assertTrue(has(lines("Bob right-clicks entity " + pig), "[to Bob] ", "You don't have the required permissions to overwright"));
		lines("Alice: /name Long Tail", "Alice right-clicks entity " + pig);
		// A name typed without "&" gets no colour code, and spaces are kept.
		assertTrue(lines("where " + pig).get(0).endsWith("named Long Tail"), "no colour code added");
		assertTrue(has(lines("Alice: /name Abcdefghijklmnop"), "[to Alice] ", "Entity names can only be '15' characters long"));
		// "Abcdefghijklmnop" is 16 characters, one over the limit of 15, so no naming is left
		// pending and the next click does nothing.
		assertFalse(has(lines("Alice right-clicks entity " + pig), "", "Naming"));
		lines("Alice: /name Rex");
		assertTrue(has(lines("Alice right-clicks entity " + bob), "[to Alice] ", "You can't name a player"));
		assertTrue(has(lines("Alice: /name"), "[to Alice] ", "/name"));

		assertTrue(has(lines("Alice: /rocketclick 3"), "[to Alice] ", "Please right click the entity you would like to rocket"));
		lines("Alice right-clicks entity " + pig);
		assertTrue(has(lines("where " + pig), "", "velocity 0.0,3.0,0.0"));
		// A pending rocket is used by one click; the second click does nothing.
		assertFalse(has(lines("Alice right-clicks entity " + pig), "", "Rocketing"));
		lines("Alice: /rocketclick 2");
		assertTrue(has(lines("Alice right-clicks entity " + bob), "[to Bob] ", "You have been rocket-clicked by Alice"));
		assertEquals(2.0, p("Bob").getVelocity().getY());
		lines("perm Bob quicktools.rocketclick true", "Bob: /rocketclick 1");
		assertTrue(has(lines("Bob right-clicks entity " + alice), "[to Bob] ", "You don't have the required permissions to rocket a player"));
		// Bob's refused rocket leaves Alice with no upward velocity.
		assertEquals(0.0, p("Alice").getVelocity().getY());
		assertTrue(has(lines("Alice: /rocketclick 6"), "[to Alice] ", "Launch amount can only be 1-5"));
		String cart = lines("spawn minecart near Bob").get(0).replaceAll(".* with id (\\d+) .*", "$1");
		lines("Alice: /name Cart");
		// The minecart is not a living entity: naming is refused, but the rocket below still moves
		// it.
		assertTrue(has(lines("Alice right-clicks entity " + cart), "[to Alice] ", "You can only name living entities"));
		lines("Alice: /rocketclick 2", "Alice right-clicks entity " + cart);
		assertTrue(has(lines("where " + cart), "", "velocity 0.0,2.0,0.0"));
		assertTrue(has(lines("/rocketclick 1"), "[console] ", "cannot be executed from the console"));
		assertTrue(has(lines("/name Rex"), "[console] ", "cannot be executed from the console"));
	}

	@Test
	void weatherThunderAndTime() {
		lines("/weather storm world");
		// `world <name>` reports a world's time, storm and thunder, here after setting a storm in
		// "world".
		assertTrue(has(lines("world world"), "", "world time 0, storm true, thunder false"));
		// "all" clears both worlds, then thunder goes on in world_nether only, and Alice's
		// `/weather rain` with no world applies to the world she is in, "world".
		lines("/weather sun all", "/thunder on world_nether", "Alice: /weather rain");
		assertTrue(has(lines("world world_nether"), "", "storm false, thunder true"));
		assertTrue(has(lines("world world"), "", "storm true"));
		// After "/thunder all off" both worlds are clear, which the check on "world" confirms.
		lines("Alice: /weather clear world", "Alice: /thunder on", "Alice: /thunder all off");
		assertTrue(has(lines("world world"), "", "storm false, thunder false"));
		assertTrue(has(lines("/weather storm mars"), "[console] ", "The requested world doesn't exist"));
		assertTrue(has(lines("/thunder maybe world"), "[console] ", "Invalid input"));

		lines("/time world 6000");
		assertTrue(has(lines("world world"), "", "world time 6000"));
		lines("/time all night");
		// "night" sets time 14000 in every world, as the check on world_nether shows.
		assertTrue(has(lines("world world_nether"), "", "time 14000"));
		// Alice's `/time 1234` applies to her own world; the named world_nether gets "day", time
		// 0.
		lines("Alice: /time 1234", "Alice: /time world_nether day");
		assertTrue(has(lines("world world"), "", "time 1234"));
		assertTrue(has(lines("world world_nether"), "", "time 0"));
		assertTrue(has(lines("Alice: /time soon"), "[to Alice] ", "Invalid time input"));
		assertTrue(has(lines("/time world"), "[console] ", "requires at least 2 arguments"));

		lines("Alice: /night", "/day world_nether");
		assertTrue(has(lines("world world"), "", "time 14000"));
		assertTrue(has(lines("world world_nether"), "", "time 0"));
		lines("/night all", "Alice: /day all");
		assertTrue(has(lines("world world_nether"), "", "time 0"));
		// Two world names are read as one unknown world, not as two worlds.
		assertTrue(has(lines("/day world world_nether"), "[console] ", "That world does not exist!"));
		assertTrue(has(lines("/day mars"), "[console] ", "That world does not exist!"));
		assertTrue(has(lines("Bob: /day"), "[to Bob] ", "You don't have the required permissions"));
		assertTrue(has(lines("Bob: /weather sun"), "[to Bob] ", "You don't have the required permissions"));
	}

	@Test
	void reloadAndSwitches() throws Exception {
		File alice = new File("plugins/QuickTools/players/alice.yml");
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(alice);
		// Marking Alice as afk in her file lets the check below show that a reload writes afk back
		// to false.
		yml.set("afk", true);
		yml.save(alice);
		assertTrue(has(lines("/qtreload"), "[console] ", "Main plugin's configuration file has been reloaded sucessfully"));
		assertFalse(YamlConfiguration.loadConfiguration(alice).getBoolean("afk"));
		assertTrue(has(lines("Bob: /qtreload"), "[to Bob] ", "You do not have the required permissons"));

		// Each entry is "ConfigKey command with arguments": the first word becomes the key under
		// Commands and the rest is typed by Alice.
		String[] switches = { "Ping ping", "Fly fly", "Gamemode gm", "Gamemode gamemode", "Heal heal", "Feed feed", "Kill kill Bob",
				"Suicide suicide", "Hat hat", "More more", "Infitem infitem", "Stackinfo stackinfo", "Stackinfo si", "Instant instant",
				"Invsee invsee Bob", "Enderchest enderchest", "Enderchest ec", "Clearinventory clearinventory", "Rocket rocket 1",
				"Rocketclick rocketclick 1", "Name name Rex", "Weather weather sun", "Thunder thunder on", "Time time day",
				"Day day", "Night night" };
		File config = new File("plugins/QuickTools/config.yml");
		YamlConfiguration c = YamlConfiguration.loadConfiguration(config);
		for (String s : switches) c.set("Commands." + s.split(" ")[0], false);
		c.save(config);
		lines("/qtreload");
		for (String s : switches) {
			String command = s.substring(s.indexOf(' ') + 1);
			assertTrue(has(lines("Alice: /" + command), "[to Alice] ", "This command has been disabled in the config"), command);
		}
		// The switch also stops the console form of `/day`.
		assertTrue(has(lines("/day"), "[console] ", "This command has been disabled in the config"));

		// Saved but not reloaded yet; the next reload is done by a player.
		c.set("Commands.Qtreload", false);
		c.set("Commands.Heal", true);
		c.save(config);
		// Alice's `/qtreload` still runs with Commands.Qtreload false, and it picks up Heal turned
		// back on, as her `/heal` shows.
		assertTrue(has(lines("Alice: /qtreload"), "[to Alice] ", "All events for QuickTools have been unregistered/reset"));
		assertTrue(has(lines("Alice: /heal"), "[to Alice] ", "You have been healed"));
		// The console's `/qtreload` is refused under the same setting.
		assertTrue(has(lines("/qtreload"), "[console] ", "This command has been disabled in the config"));
	}

	@Test
	void reloadByAPlayerKeepsTheListenersOnce() {
		lines("Alice: /mute Bob", "Alice: /freeze Bob", "join Carol", "/ban Carol", "Alice: /qtreload");
		// Exactly one mute notice shows the chat listener is registered once after a player's
		// reload; two copies would print it twice.
		assertEquals(1, lines("Bob: hello").stream().filter(l -> l.equals("[to Bob] \u00a74You cannot chat while muted")).count());
		// Bob is still frozen: the move is undone and he is reported at 0 64 0.
		assertTrue(has(lines("move Bob 9 64 9"), "", "Bob is at 0 64 0"));
		// The ban on Carol from before the reload still holds when she tries to join again.
		assertTrue(has(lines("join Carol"), "[kicked Carol] ", "You have been banned from the server"));
	}

	@Test
	void reloadWithoutAPlayersFolder() throws Exception {
		File players = new File("plugins/QuickTools/players");
		// The folder must be empty before `delete` can remove it, which the assertion below
		// requires.
		for (File f : players.listFiles()) f.delete();
		assertTrue(players.delete());
		File config = new File("plugins/QuickTools/config.yml");
		YamlConfiguration c = YamlConfiguration.loadConfiguration(config);
		c.set("Commands.Ping", false);
		c.save(config);
		// The reload succeeds without the players folder and still applies the edited setting, as
		// the disabled `/ping` shows.
		assertTrue(has(lines("/qtreload"), "[console] ", "Main plugin's configuration file has been reloaded sucessfully"));
		assertTrue(has(lines("/ping"), "[console] ", "This command has been disabled in the config"));
		// A player's reload reports success in different wording from the console's.
		assertTrue(has(lines("Alice: /qtreload"), "[to Alice] ", "Plugin configuration file has been reloaded successfully"));
	}
}
