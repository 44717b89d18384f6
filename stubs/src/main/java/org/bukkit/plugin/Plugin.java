// Stand-in: a loaded plug-in.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Bukkit's Plugin also declares saveConfig, reloadConfig and onLoad.
 */
public interface Plugin {
	String getName();
	PluginDescriptionFile getDescription();
	File getDataFolder();
	FileConfiguration getConfig();
	Server getServer();
	Logger getLogger();
	boolean isEnabled();
	void onEnable();
	void onDisable();
	PluginLoader getPluginLoader();
}
