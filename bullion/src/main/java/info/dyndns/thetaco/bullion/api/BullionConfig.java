package info.dyndns.thetaco.bullion.api;

import info.dyndns.thetaco.bullion.Bullion;
import info.dyndns.thetaco.bullion.utils.Global;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;

public class BullionConfig {

	/**
	 * Resolved when the object is built, so it needs the plugin registered as "BullionEconomy"; a
	 * null here fails on the next line.
	 */
	Bullion plugin = (Bullion) Bukkit.getPluginManager().getPlugin("BullionEconomy");
	FileConfiguration config = plugin.getConfig();

	
	/**
	 * @return true if vault is being used to over write a variety of Global values
	 */
	public boolean canVaultOverride() {
		
		// Reads the live config on each call, so a reload shows up here without a new object.
		return config.getBoolean("General.Vault-Override-Values");
	}
	
	/**
	 * @return true if ATMs can be accessed while in creative mode
	 */
	public boolean atmCreativeAccess() {
		
		return config.getBoolean("General.ATM-Access-In-Creative");
	}
	
	/**
	 * @return returns the name of the server
	 */
	public String getServerName() {
		
		return Global.serverName;
	}
}
