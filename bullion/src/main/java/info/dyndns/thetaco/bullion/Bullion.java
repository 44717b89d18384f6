/*
 * Plugin entry point: on enable it makes sure a config exists and loads it, queues an update
 * check, maps money denominations to item stacks, checks the database, then registers eight event
 * listeners and three command executors and finally looks for Vault. The config, logger, database
 * and web API helpers are created along with the plugin object and used from these methods.
 * Results are published through static fields on Global (broadcastMessage, moneyType,
 * updateAvailable, econ, useVault) for the rest of the plugin to read. On disable, Global's
 * clearValues is called.
 */
package info.dyndns.thetaco.bullion;

import info.dyndns.thetaco.bullion.commands.BalanceCommand;
import info.dyndns.thetaco.bullion.commands.BankStatementCommand;
import info.dyndns.thetaco.bullion.commands.SetBalanceCommand;
import info.dyndns.thetaco.bullion.listeners.BlockBreakListener;
import info.dyndns.thetaco.bullion.listeners.InventoryClickListener;
import info.dyndns.thetaco.bullion.listeners.InventoryCloseListener;
import info.dyndns.thetaco.bullion.listeners.ItemCraftListener;
import info.dyndns.thetaco.bullion.listeners.PlayerInteractListener;
import info.dyndns.thetaco.bullion.listeners.PlayerJoinListener;
import info.dyndns.thetaco.bullion.listeners.SignChangeListener;
import info.dyndns.thetaco.bullion.listeners.WithdrawlInventoryClickListener;
import info.dyndns.thetaco.bullion.sql.DatabaseManager;
import info.dyndns.thetaco.bullion.utils.ConfigManager;
import info.dyndns.thetaco.bullion.utils.Global;
import info.dyndns.thetaco.bullion.utils.SimpleLogger;
import info.dyndns.thetaco.bullion.web.TacoAPI;

import java.awt.EventQueue;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Bullion extends JavaPlugin
{
	private ConfigManager config = new ConfigManager(this);
	private SimpleLogger log = new SimpleLogger();
	private DatabaseManager database = new DatabaseManager();
	private TacoAPI tacoAPI = new TacoAPI();
	
	@Override
	public void onEnable()
	{
		// A false result means no config existed; logging the message is the only extra handling,
		// and loading continues either way.
		if(!config.checkConfig())
			log.log("No config was detected, so one was created.");
		
		// setMySQLStatus runs before loadConfigValues, and both finish before the database checks
		// below.
		config.setMySQLStatus();
		config.loadConfigValues();
		
		// The broadcast fetch and version check are queued on the AWT event queue, so they run
		// later on that thread instead of inside onEnable.
		EventQueue.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				Global.broadcastMessage = tacoAPI.getBroadcastMessage();
				if (updateAvailable(getDescription().getVersion()))
				{
					log.log("There is an update available for BullionEconomy.");
					log.log("Stable builds can be downloaded at http://dev.bukkit.org/bukkit-plugins/bullioneconomy");
				}
			}
		});
		
		log.log("Assigning material types to money values");
		// Keys are denomination names; each item stack is the item that stands for that note
		// value.
		Global.moneyType.put("One-Hundred", new ItemStack(Material.DIAMOND));
		Global.moneyType.put("Fifty", new ItemStack(Material.GOLD_INGOT));
		Global.moneyType.put("Twenty", new ItemStack(Material.SLIME_BALL));
		Global.moneyType.put("Ten", new ItemStack(Material.IRON_INGOT));
		// Five uses coal with data value 1, which keeps it distinct from the plain coal stack used
		// for One.
		Global.moneyType.put("Five", new ItemStack(Material.COAL, 1, (short)1));
		Global.moneyType.put("One", new ItemStack(Material.COAL));
		
		// populateDatabase is only tried when canConnect succeeds; a failure in either step
		// disables the plugin.
		if(!database.canConnect())
			getPluginLoader().disablePlugin(this);
		
		else if(!database.populateDatabase())
			getPluginLoader().disablePlugin(this);
		
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new PlayerJoinListener(), this);
		pm.registerEvents(new SignChangeListener(), this);
		pm.registerEvents(new BlockBreakListener(), this);
		pm.registerEvents(new PlayerInteractListener(), this);
		pm.registerEvents(new InventoryCloseListener(), this);
		pm.registerEvents(new InventoryClickListener(), this);
		pm.registerEvents(new WithdrawlInventoryClickListener(), this);
		pm.registerEvents(new ItemCraftListener(), this);
		
		getCommand("bankstatement").setExecutor(new BankStatementCommand());
		getCommand("balance").setExecutor(new BalanceCommand());
		getCommand("setbalance").setExecutor(new SetBalanceCommand());
		
		// Global.useVault is only set when every check in checkVaultDependency passes.
		if(checkVaultDependency())
		{
			log.log("Vault has been detected");
			Global.useVault = true;
		}
		
		log.log("Enabled");
	}

	@Override
	public void onDisable()
	{
		new Global().clearValues();
		
		log.log("Disabled");
	}
	
	/**
	 * Returns true only when the Vault plugin is loaded, an Economy service is registered and its
	 * provider is non-null; Global.econ is assigned from the provider as a side effect once a
	 * registration exists.
	 */
	public boolean checkVaultDependency()
	{
	    if (getServer().getPluginManager().getPlugin("Vault") == null) 
	    {
	        return false;
	    }
	    RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
	    if (rsp == null) 
	    {
	        return false;
	    }
	    Global.econ = rsp.getProvider();
	    if(Global.econ != null)
	    	return true;
	    else
	    	return false;
	}
	
	/**
	 * Versions are compared as doubles: "1.5" against a latest of 1.6 sets Global.updateAvailable
	 * and returns true. A version such as "1.5.2" fails Double.parseDouble, and that or any
	 * exception from the API lookup gives false.
	 */
	public boolean updateAvailable(String version)
	{
		try
		{
			double currentVersion = Double.parseDouble(version);
			if (tacoAPI.getLatestVersion() > currentVersion)
			{
				Global.updateAvailable = true;
				return true;
			}
			else
				return false;
		}
		catch(Exception e)
		{
			return false;
		}
	}
	
	public Bullion getPlugin() { return this; }

}
