/*
 * Lazily loads and saves a YAML configuration stored in plugins/QuickTools/warps.yml.
 * getCustomConfig loads the file on first use. saveCustomConfig writes the in-memory configuration
 * back, then rereads it from disk, and logs any failure at SEVERE.
 */
package info.dyndns.thetaco.converter.utils;

import info.dyndns.thetaco.converter.SimpleLogger;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class WarpYAML{
  private FileConfiguration customConfig = null;
  private File customConfigFile = null;
  SimpleLogger log = new SimpleLogger();

  public void reloadCustomConfig() {
    if (customConfigFile == null) {
    // The path is relative to the server's working directory and is set only once, so later
    // reloads reread the same file.
    customConfigFile = new File("plugins/QuickTools/warps.yml");
    }
    customConfig = YamlConfiguration.loadConfiguration(customConfigFile);
  }

  public FileConfiguration getCustomConfig() {
    if (customConfig == null) {
        this.reloadCustomConfig();
    }
    return customConfig;
  }
  public void saveCustomConfig() {
    // If nothing has been loaded yet, there is nothing to write, so saving does nothing.
    if (customConfig == null || customConfigFile == null) {
    return;
    }
    try {
    getCustomConfig().save(customConfigFile);
    this.reloadCustomConfig();
    } catch (IOException ex) {
        Bukkit.getLogger().log(Level.SEVERE, "Could not save config to " + customConfigFile, ex);
    }
  }
}
