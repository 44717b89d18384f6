// Stand-in: enables and disables plug-ins for the stand-in server.
package org.bukkit.plugin;

import org.bukkit.Bukkit;

public class PluginLoader {

	public void disablePlugin(Plugin plugin) {
		Bukkit.getServer().getPluginManager().disablePlugin(plugin);
	}

	public void enablePlugin(Plugin plugin) {
		Bukkit.getServer().getPluginManager().enablePlugin(plugin);
	}
}
