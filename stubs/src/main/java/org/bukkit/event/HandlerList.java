// Stand-in: unregisters listeners from every event.
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Keeps no handler lists and delegates to the plugin manager.
 */
public class HandlerList {

	public static void unregisterAll(Listener listener) {
		Bukkit.getServer().getPluginManager().unregister(listener);
	}

	public static void unregisterAll(Plugin plugin) {
		Bukkit.getServer().getPluginManager().unregister(plugin);
	}
}
