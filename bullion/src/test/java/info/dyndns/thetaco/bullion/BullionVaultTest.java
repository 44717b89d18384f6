/*
 * Starts the server with vault.yml, so a Vault Economy is registered, and with a config.yml that
 * allows ATMs in creative mode and starts with Vault-Override-Values off. The vault helper reads
 * balances from that Economy, while balance from BullionServer reads the plug-in's own bank. The
 * tests check that the plug-in's writes are copied into Vault, and that Vault's values are copied
 * back once the override flag is switched on at runtime.
 */
package info.dyndns.thetaco.bullion;

import static org.junit.jupiter.api.Assertions.*;

import info.dyndns.thetaco.bullion.commands.PurgeCacheCommand;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** BullionEconomy with the stand-in Vault plug-in, and a config allowing ATMs in creative mode. */
class BullionVaultTest extends BullionServer {

	@BeforeAll
	static void begin() throws Exception {
		start("General:\n  ATM-Access-In-Creative: true\n  Vault-Override-Values: false\n", "vault.yml");
	}

	static double vault(String name) {
		// The Economy provider is fetched from the services manager on each call, so it reflects
		// the current registration.
		Economy econ = Bukkit.getServer().getServicesManager().getRegistration(Economy.class).getProvider();
		return econ.getBalance(Bukkit.getOfflinePlayer(name));
	}

	@Test
	void balancesAreMirroredIntoVaultAndVaultWinsWhenItOverrides() {
		run("join Jo", "join Jay", "op Jay", "Jay places sign 1 64 1 [atm]", "/setbalance Jo 30");
		assertEquals(30, vault("Jo"));
		run("give Jo iron_ingot 2", "Jo right-clicks 1 64 1", "Jo cursor iron_ingot 2", "Jo clicks slot 0");
		// Two iron ingots add 20, so 30 becomes 50, making an iron ingot worth 10.
		assertEquals(50, vault("Jo"));
		run("Jo clicks slot 8", "Jo clicks slot 32", "Jo clicks slot 8");
		assertEquals(30, balance("Jo"));
		assertEquals(30, vault("Jo"));
		// /eco changes Vault only. With the override off, the plug-in keeps reporting 30.
		run("/eco Jo 80");
		assertHas(run("Jo: /balance"), "Your balance is: §2$30");
		// The flag is read on the next /balance, which then copies Vault's 80 into the plug-in's
		// bank.
		server.getServer().getPluginManager().getPlugin("BullionEconomy").getConfig().set("General.Vault-Override-Values", true);
		assertHas(run("Jo: /balance"), "Your balance is: §2$80");
		assertEquals(80, balance("Jo"));
		assertEquals(80, vault("Jo"));
		// the unregistered PurgeCacheCommand copies Vault over every stored balance that differs
		run("/eco Jo 90");
		// Returns how many stored balances were changed: 1 for Jo's 80 becoming 90, and then 0
		// once they agree.
		assertEquals(1, new PurgeCacheCommand((Bullion) server.getServer().getPluginManager().getPlugin("BullionEconomy")).setValues());
		assertEquals(0, new PurgeCacheCommand((Bullion) server.getServer().getPluginManager().getPlugin("BullionEconomy")).setValues());
	}

	@Test
	void creativePlayersMayOpenAtmsWhenTheConfigAllows() {
		run("join Kim", "join Kit", "op Kit", "Kit places sign 2 64 1 [atm]", "gamemode Kim creative");
		assertHas(run("Kim right-clicks 2 64 1"), "Kim opened Acount #:");
	}
}
