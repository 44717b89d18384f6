/*
 * Bukkit plugin entry point that, on enable, checks that a plugin named QuickTools is loaded and
 * only then binds the convert command to ConvertCommand; otherwise it reports the missing
 * dependency on the console and disables itself.
 */
package info.dyndns.thetaco.converter;

import info.dyndns.thetaco.convertor.commands.ConvertCommand;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Converter extends JavaPlugin {

	SimpleLogger log = new SimpleLogger();  //Simplify logging
	
	public void onEnable() {
		final PluginManager pm = getServer().getPluginManager(); 
		
		final Plugin qt = pm.getPlugin("QuickTools");
		
		if(qt == null) {
			log.sendErrorToConsole(getServer().getConsoleSender(), "This file Converter requires QuickTools");
			log.sendErrorToConsole(getServer().getConsoleSender(), "http://dev.bukkit.org/server-mods/quicktools");
			pm.disablePlugin(this);
			// Returning here keeps the convert command from being bound while the plugin is
			// disabled.
			return;
		}
		getCommand("convert").setExecutor(new ConvertCommand());
		log.simpleLog("Enabled");
	}

	public void onDisable() {
		log.simpleLog("Disabled");
	}
}
