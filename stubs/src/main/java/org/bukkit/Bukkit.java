// Stand-in: the static door to the running stand-in server.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	private static Server server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	/**
	 * Real Bukkit refuses a second server; this stub silently replaces it.
	 */
	public static void setServer(Server s) {
		server = s;
	}

	public static Logger getLogger() {
		return server.getLogger();
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static OfflinePlayer getOfflinePlayer(String name) {
		return server.getOfflinePlayer(name);
	}

	public static OfflinePlayer getOfflinePlayer(java.util.UUID uuid) {
		return server.getOfflinePlayer(uuid);
	}

		public static World getWorld(String name) {
		return server.getWorld(name);
	}
}
