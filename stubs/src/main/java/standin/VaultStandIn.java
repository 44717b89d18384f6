// Stand-in: the Vault plug-in (loaded from vault.yml): an Economy keeping balances in memory, and /eco to see or set one.
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class VaultStandIn extends JavaPlugin implements Economy {

	private final Map<UUID, Double> balances = new HashMap<UUID, Double>();

	@Override
	public void onEnable() {
		// Registers this class as the Economy service and keeps balances itself; the real Vault
		// plug-in holds no balances of its own, forwards to an economy run by another plug-in, and
		// has no /eco command.
		getServer().getServicesManager().register(Economy.class, this, this);
		getCommand("eco").setExecutor(this);
	}

	@Override
	public void onDisable() {
		getServer().getServicesManager().unregisterAll(this);
	}

	@Override
	public double getBalance(OfflinePlayer player) {
		Double b = balances.get(player.getUniqueId());
		return b == null ? 0 : b;
	}

	@Override
	public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
		double balance = getBalance(player);
		if (amount < 0) return new EconomyResponse(0, balance, "Cannot withdraw negative funds");
		if (balance < amount) return new EconomyResponse(0, balance, "Insufficient funds");
		balances.put(player.getUniqueId(), balance - amount);
		return new EconomyResponse(amount, balance - amount, null);
	}

	@Override
	public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
		double balance = getBalance(player);
		if (amount < 0) return new EconomyResponse(0, balance, "Cannot deposit negative funds");
		balances.put(player.getUniqueId(), balance + amount);
		return new EconomyResponse(amount, balance + amount, null);
	}

	/** /eco <player> [amount]: shows the player's Vault balance, or sets it first. */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (args.length < 1 || args.length > 2) return false;
		if (!sender.hasPermission("vault.eco")) {
			sender.sendMessage("You may not change Vault balances");
			return true;
		}
		OfflinePlayer player = getServer().getOfflinePlayer(args[0]);
		if (args.length == 2) {
			try {
				balances.put(player.getUniqueId(), Double.parseDouble(args[1]));
			} catch (NumberFormatException e) {
				return false;
			}
		}
		sender.sendMessage(player.getName() + " has " + getBalance(player) + " in Vault");
		return true;
	}
}
