/*
 * Drives the plug-in through console lines on a server started once for the class, and checks
 * printed lines, inventories and balances read back through the plug-in's API. Each test joins its
 * own players and uses ATM coordinates no other test uses, so the tests share one database without
 * clearing it. begin and connect are the two hooks that BullionMySqlTest replaces to rerun every
 * case against MySQL.
 */
package info.dyndns.thetaco.bullion;

import static org.junit.jupiter.api.Assertions.*;

import info.dyndns.thetaco.bullion.api.ATM;
import info.dyndns.thetaco.bullion.api.Bank;
import info.dyndns.thetaco.bullion.api.BullionEconomy;
import info.dyndns.thetaco.bullion.api.BullionPlayer;
import info.dyndns.thetaco.bullion.api.Purchase;
import info.dyndns.thetaco.bullion.utils.PlayerSellingManager;
import info.dyndns.thetaco.uuid.api.Main;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** BullionEconomy on the stand-in server without Vault, a job a test, each with players of its own. */
class BullionTest extends BullionServer {

	@BeforeAll
	static void begin() throws Exception {
		// With null, no config.yml is written, and the server starts without the Vault plug-in.
		start(null);
	}

	/** A connection of its own to the plug-in's database. */
	java.sql.Connection connect() throws java.sql.SQLException {
		// start deletes the plugins folder first, so this SQLite file belongs to the current test
		// class only.
		return java.sql.DriverManager.getConnection("jdbc:sqlite:plugins/BullionEconomy/Database.db");
	}

	static boolean isAtm(int x, int y, int z) {
		// The ATM is looked up by block location in the world named "world", so the x, y, z given
		// must match where the sign was placed.
		return new BullionEconomy().getATM(new Location(server.getServer().getWorld("world"), x, y, z)).isATM();
	}

	@Test
	void signsWithAtmBecomeAtmsForThoseAllowed() {
		// Only Abe is op, which gives him the permission to create ATMs that Ann lacks.
		run("join Ann", "join Abe", "op Abe");
		List<String> out = run("Ann places sign 1 64 1 [atm]|bank");
		// A refused sign keeps its text as typed. The accepted one below has its marker, matched
		// in upper case on the second line, rewritten in colour.
		assertHas(out, "[to Ann] §6[§bBullion§6] You don't have the required permissions to create an ATM", "sign at 1 64 1: [atm]|bank||");
		assertFalse(isAtm(1, 64, 1));
		out = run("Abe places sign 2 64 1 hi|[ATM]");
		assertHas(out, "An ATM has been created at your current location", "sign at 2 64 1: hi|§9[ATM]||");
		assertTrue(isAtm(2, 64, 1));
	}

	@Test
	void rightClickOpensTheAtmChestUnlessCreativeOrNotAllowed() {
		run("join Bea", "join Bo", "op Bo", "Bo places sign 3 64 1 [atm]");
		List<String> out = run("Bea right-clicks 3 64 1");
		assertHas(out, "[to Bea] §6[§bBullion§6] ATM created by bo", "Bea opened Acount #:");
		assertEquals(Material.HOPPER, p("Bea").getOpenInventory().getItem(0).getType());
		// a maker uuidAPI has no names for
		new Main().removeEntry(new Main().getPlayer("bo"));
		// Once the maker has no uuidAPI entry, the chest still opens, but the maker is shown as
		// unknown.
		assertHas(run("Bea closes", "Bea right-clicks 3 64 1"), "ATM created by unknown", "Bea opened Acount #:");
		out = run("Bea closes", "gamemode Bea creative", "Bea right-clicks 3 64 1");
		assertHas(out, "Access to ATMs while in creative is not allowed on this server");
		assertFalse(has(out, "opened"));
		// An explicit false on the access node is enough to refuse a survival player.
		out = run("gamemode Bea survival", "perm Bea bullion.atm.access false", "Bea right-clicks 3 64 1");
		assertHas(out, "You don't have the required permissions to view ATM's");
		assertFalse(has(out, "opened"));
	}

	@Test
	void notesPutOnTheDepositSlotRaiseTheBalance() {
		// From the deposits below, a diamond is worth 100 and a coal:1 is worth 5, while stone is
		// no currency at all.
		run("join Cid", "join Cy", "op Cy", "Cy places sign 5 64 1 [atm]", "give Cid diamond 2", "give Cid coal:1 3", "give Cid stone 1");
		run("Cid right-clicks 5 64 1", "Cid cursor stone 1");
		assertHas(run("Cid clicks slot 0"), "This is not a form of currency");
		run("Cid closes", "Cid right-clicks 5 64 1", "Cid cursor diamond 2");
		assertHas(run("Cid clicks slot 0"), "You have deposited 200", "Cid opened Acount #:");
		run("Cid cursor coal:1 3");
		assertHas(run("Cid clicks slot 0"), "You have deposited 15");
		// 2 × 100 + 3 × 5 = 215.
		assertEquals(215, balance("Cid"));
		assertFalse(has(run("inventory Cid"), "DIAMOND"));
		assertHas(run("Cid: /bankstatement"), "DEPOSITED§6: §2200", "DEPOSITED§6: §215");
	}

	@Test
	void withdrawalGivesTheNotesPickedAndLowersTheBalance() {
		run("join Dan", "join Di", "op Di", "Di places sign 6 64 1 [atm]", "/setbalance Dan 136", "Dan right-clicks 6 64 1");
		assertHas(run("Dan clicks slot 8"), "Dan opened Acount #:");
		// The picks add up to 121, as the lore checked below shows. Slot 31's note would take the
		// total past the balance of 136, so it is refused.
		run("Dan clicks slot 30", "Dan clicks slot 32", "Dan clicks slot 34", "Dan clicks slot 35", "Dan clicks slot 43");
		assertHas(run("Dan clicks slot 31"), "You do not have enough money to withdrawl that much!");
		assertEquals(List.of("§2$121"), p("Dan").getOpenInventory().getItem(47).getItemMeta().getLore());
		assertHas(run("Dan clicks slot 8"), "You have just withdrawled: §2121", "Dan closed");
		// 136 - 121 = 15 remains after the withdrawal.
		assertEquals(15, balance("Dan"));
		assertHas(run("inventory Dan"), "DIAMOND x 1 \"§2$100\"", "SLIME_BALL x 1 \"§2$20\"", "COAL x 1 \"§2$1\"");
		assertHas(run("Dan: /bankstatement"), "WITHDRAWAL§6: §2121");
		// a second session pays what it picks, the $5 too, though the first added and removed one
		run("Dan right-clicks 6 64 1", "Dan clicks slot 8", "Dan clicks slot 34", "Dan clicks slot 35");
		// The second session pays 5 + 1 = 6, leaving 15 - 6 = 9.
		assertHas(run("Dan clicks slot 8"), "You have just withdrawled: §26");
		assertHas(run("inventory Dan"), "COAL:1 x 1 \"§2$5\"", "COAL x 2 \"§2$1\"");
		assertEquals(9, balance("Dan"));
		// a first add refused for want of money, then Finish: nothing happens
		run("join Dot", "Dot right-clicks 6 64 1", "Dot clicks slot 8");
		assertHas(run("Dot clicks slot 35"), "You do not have enough money");
		List<String> out = run("Dot clicks slot 8");
		assertTrue(out.isEmpty(), out.toString());
		assertEquals(0, balance("Dot"));
	}

	@Test
	void atmsAreBrokenOnlyWithPermission() {
		run("join Eve", "join Ed", "op Ed", "Ed places sign 7 64 1 [atm]", "Ed places sign 8 64 1 [atm]");
		assertHas(run("Eve breaks 7 64 1"), "You are not allowed to destroy ATMs!", "Eve could not break SIGN_POST");
		// The grass under the sign counts as part of the ATM, so a player without permission
		// cannot break it either.
		assertHas(run("Eve breaks 7 63 1"), "You are not allowed to destroy ATMs!", "Eve could not break GRASS");
		assertTrue(isAtm(7, 64, 1));
		assertHas(run("Ed breaks 7 63 1"), "ATM destroyed!", "Ed broke GRASS");
		assertHas(run("Ed breaks 8 64 1"), "ATM destroyed!", "Ed broke SIGN_POST");
		assertFalse(isAtm(7, 64, 1) || isAtm(8, 64, 1));
		// Grass under a spot with no ATM sign breaks freely.
		assertHas(run("Eve breaks 9 63 1"), "Eve broke GRASS");
		// a block beside a sign does not hold it up
		run("Ed places sign 11 63 1 [atm]");
		assertHas(run("Eve breaks 12 63 1"), "Eve broke GRASS");
		// Breaking the neighbouring block neither asks for permission nor removes the ATM at 11 63
		// 1.
		assertFalse(has(run("Ed breaks 10 63 1"), "ATM destroyed!"));
		assertTrue(isAtm(11, 63, 1));
	}

	@Test
	void notesCannotBeCrafted() {
		run("join Fay", "/setbalance Fay 6");
		// Returns 0 here, and the inventory check below shows the 6 was paid as a $5 note and a $1
		// note.
		assertEquals(0, new Purchase().makeSale(p("Fay"), 6));
		// A recipe using a coal:1 note is refused, while plain stone still crafts.
		assertHas(run("Fay crafts coal_block coal:1"), "Fay could not craft COAL_BLOCK");
		run("give Fay coal 1");
		assertHas(run("inventory Fay"), "COAL:1 x 1 \"§2$5\"", "COAL x 1 \"§2$1\"");
		run("give Fay stone 1");
		assertHas(run("Fay crafts stone_button stone"), "Fay crafted STONE_BUTTON");
	}

	@Test
	void joiningOpensAnAccountOrTellsTheBalanceAndShowsTheNotices() {
		List<String> out = run("join Gus");
		// A first join creates the account and shows the broadcast line from the web notices file,
		// with its colour code turned into a section sign. A non-op gets no update notice.
		assertHas(out, "[to Gus] §6[§bBullion§6] A fresh bank account has been created just for you.. Enjoy!", "[to Gus] §6[§bBullion§6] §fWelcome to the §abank");
		assertFalse(has(out, "An update is available"));
		run("quit Gus", "/setbalance Gus 12", "op Gus");
		out = run("join Gus");
		// Now that Gus is op, the update notice appears with the latest_version from the notices
		// file, beside the stored balance of 12.
		assertHas(out, "Your bank account is currently holding 12", "An update is available for BullionEconomy! The latest version is 2.5");
	}

	@Test
	void balanceSetbalanceAndBankstatement() {
		run("join Hal", "join Hua", "op Hua", "quit Hua");
		assertHas(run("/setbalance Hal 40"), "[console] Hal's balance has been set to: 40");
		// Hua has quit, so this exercises the offline path, which answers in its own wording.
		assertHas(run("/setbalance Hua 7"), "[console] hua's balance has been set to 7");
		assertHas(run("/setbalance Nobody 7"), "[console] The specified player doesn't exist");
		assertHas(run("/setbalance Hal lots"), "[console] lots is not an amount!");
		assertHas(run("Hal: /setbalance Hua 9"), "You don't have the required permissions to set player's balances");
		assertHas(run("Hal: /balance"), "[to Hal] §6[§bBullion§6] Your balance is: §2$40");
		assertHas(run("Hal: /balance Hua"), "You don't have the required permissions to check other player's balances");
		assertHas(run("/balance Hua"), "[console] §6[§bBullion§6] The specified player's balance is §2$7");
		assertHas(run("/balance Nobody"), "The specified player couldn't be found");
		new BullionPlayer(Player.uuidOf("Hal")).getStatement().addDeposit(5);
		// Together these make 11 entries. They fill two pages, and the deposit, written first,
		// shows on page 1.
		for (int i = 0; i < 10; i++) new BullionPlayer(Player.uuidOf("Hal")).getStatement().addWithdrawal(1);
		assertHas(run("Hal: /bankstatement 2"), "(§b2§6 of §b2§6)", "WITHDRAWAL§6: §21");
		assertHas(run("Hal: /bankstatement Hua"), "You don't have the required permissions to other player's bank statements");
		assertHas(run("/bankstatement Hal 1"), "DEPOSITED§6: §25");
		assertHas(run("/bankstatement Hua"), "The player's bankstatement is empty");
	}

	@Test
	void theApi() {
		run("join Ida");
		Bank bank = new BullionEconomy().getPlayer(p("Ida")).getBank();
		// 30 is deposited, 31 is refused because only 30 is held, and 10 is taken, leaving 20.
		assertTrue(bank.deposit(30));
		assertFalse(bank.withdraw(31));
		assertTrue(bank.withdraw(10));
		assertEquals(20, bank.getBalance());
		// An account id with no row gives -1.
		assertEquals(-1, new Bank("no-account").getUserID());
		BullionPlayer ida = new BullionEconomy().getPlayer(Player.uuidOf("Ida").toString());
		ida.getStatement().addWithdrawal(10);
		assertEquals(1, ida.getStatement().getWithdrawals().length);
		// No deposit appears, which shows that Bank.deposit above wrote no statement entry.
		assertEquals(0, ida.getStatement().getDesposits().length);
		Location at = new Location(server.getServer().getWorld("world"), 20, 64, 20);
		run("Ida places sign 20 64 20 cash");
		assertFalse(new ATM(at).isATM());
		// The plain sign becomes an ATM with no recorded maker, hence the "unknown source" line
		// below.
		new ATM(at).createATM(at);
		assertTrue(new ATM(at).isATM());
		assertHas(run("Ida right-clicks 20 64 20", "Ida closes"), "ATM created by an unknown source");
		// Exactly one ATM is listed at x = 20.
		assertEquals(1, java.util.Arrays.stream(new BullionEconomy().getAllATMS()).filter(a -> a.getLocation().getBlockX() == 20).count());
		new ATM(at).deleteATM(at);
		assertFalse(new ATM(at).isATM());
		// a sale gives notes, a purchase takes them (not a plain slime ball) and gives the change
		run("give Ida slime_ball 1");
		// makeSale returns 0 on success. makePurchase of 7 must take the $20 note, not the plain
		// slime ball, and pays 13 in change, which includes a $10 note and a $1 note.
		assertEquals(0, new Purchase().makeSale(p("Ida"), 20));
		assertTrue(new Purchase().makePurchase(p("Ida"), 7));
		assertHas(run("inventory Ida"), "\"§2$10\"", "\"§2$1\"");
		// 50 is more than the notes held, so the purchase is refused and the bank balance stays at
		// 20.
		assertFalse(new Purchase().makePurchase(p("Ida"), 50));
		assertEquals(20, bank.getBalance());
		// the other sale pays in notes, not by topping up a plain slime ball, and changes nothing when the change does not fit
		assertTrue(new PlayerSellingManager().makeSale2(p("Ida"), 20));
		// 2304 is 36 stacks of 64, enough to fill every free inventory slot, so the change from
		// the next sale has nowhere to go.
		run("give Ida stone 2304");
		assertFalse(new PlayerSellingManager().makeSale2(p("Ida"), 16));
		assertHas(run("inventory Ida"), "0=SLIME_BALL x 1,", "SLIME_BALL x 1 \"§2$20\"", "IRON_INGOT x 1 \"§2$10\"");
		// a raw update is committed: another connection sees it
		assertTrue(new BullionEconomy().getDatabase().executeUpdate("UPDATE bank_amounts SET money='64' WHERE uuid='" + Player.uuidOf("Ida") + "'"));
		try (java.sql.Connection c = connect();
				java.sql.ResultSet rs = c.createStatement().executeQuery("SELECT money FROM bank_amounts WHERE uuid='" + Player.uuidOf("Ida") + "'")) {
			assertTrue(rs.next());
			assertEquals("64", rs.getString("money"));
		} catch (java.sql.SQLException e) {
			fail(e);
		}
	}
}
