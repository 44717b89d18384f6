// Stand-in: the base class of a plug-in; its data folder is plugins/<name> under the server's working folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;

public abstract class JavaPlugin implements Plugin, CommandExecutor {

	private PluginDescriptionFile description;
	private boolean enabled;
	private FileConfiguration config;
	private Logger logger;

	/** Set by the stand-in server's loader while it makes one plug-in's main class. */
	public static boolean loading;

	/** As on a real server, a plug-in object is made only by the loader, once: one made with new elsewhere is refused. */
	public JavaPlugin() {
		if (!loading) throw new IllegalStateException("JavaPlugin requires the server's plugin loader: " + getClass().getName());
		loading = false;
	}

	/** Called by the stand-in server's loader. */
	public final void init(PluginDescriptionFile description) {
		this.description = description;
	}

	@Override
	public String getName() {
		return description == null ? getClass().getSimpleName() : description.getName();
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	public File getDataFolder() {
		return new File("plugins", getName());
	}

	@Override
	public Server getServer() {
		return Bukkit.getServer();
	}

	@Override
	public Logger getLogger() {
		if (logger == null) {
			final String prefix = "[" + getName() + "] ";
			logger = new Logger(getClass().getName(), null) {
				@Override
				public void log(LogRecord record) {
					record.setMessage(prefix + record.getMessage());
					super.log(record);
				}
			};
			logger.setParent(Logger.getLogger(""));
		}
		return logger;
	}

	public PluginLoader getPluginLoader() {
		return new PluginLoader();
	}

	@Override
	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	public void reloadConfig() {
		// Bukkit also sets the config.yml in the plug-in's jar as defaults; here only the
		// data-folder file is read.
		config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(getDataFolder(), "config.yml"));
		} catch (IOException e) {
			getLogger().log(Level.SEVERE, "Could not save config to " + new File(getDataFolder(), "config.yml"), e);
		}
	}

	public PluginCommand getCommand(String name) {
		// Bukkit lower-cases the name and also tries <plugin>:<name>; here there is one lookup, as
		// given.
		PluginCommand command = getServer().getPluginCommand(name);
		return command != null && command.getPlugin() == this ? command : null;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		// Only sets the flag; Bukkit's setEnabled is protected and calls onEnable or onDisable
		// itself.
		this.enabled = enabled;
	}

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
