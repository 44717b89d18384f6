/*
 * Sets up the main config.yml with default settings and keeps two caches in Global: the cuss list
 * and the players who may see cussing. createConfig writes the defaults only when config.yml is
 * missing. storeCussList and fetchAndStoreAllowedPlayers then fill the caches. addCussword and
 * removeCussword change the config and the cache together so the two stay in step.
 */
package info.dyndns.thetaco.chatfilter.utils;

import info.dyndns.thetaco.chatfilter.ChatFilter;
import info.dyndns.thetaco.chatfilter.SimpleLogger;

import java.io.File;
import java.util.ArrayList;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfigManager {

	SimpleLogger log = new SimpleLogger();


	public void createConfig(ChatFilter plugin){
		File file = new File("plugins/SwearFilter/config.yml");
		File fileDir = new File("plugins/SwearFilter/");
		try {
			if(!fileDir.exists()){
				fileDir.mkdir();
			}
			// Returning here means the defaults below are written only on first run, and an
			// existing file is left as it is.
			if(file.exists()){
				return;
			}
			log.simpleLog("Config doesn't exists, creating one...");
		}
		catch(Exception e){
			e.printStackTrace();
			return;
		}

		ArrayList<String> cussList = new ArrayList<String>();
		cussList.add("fuck");
		cussList.add("cunt");
		cussList.add("bitch");
		cussList.add("dick");
		cussList.add("pony");
		cussList.add("shit");
		cussList.add("asshole");


		FileConfiguration config = plugin.getConfig();
		config.addDefault("Settings.Ban-On-Cuss", true);
		config.addDefault("Settings.Allow-Cuss-Toggle", true);
		config.addDefault("Settings.Amount-Till-Ban", 3);
		config.addDefault("Settings.Cuss-List", cussList);
		config.addDefault("Settings.Reset-Count-After-Ban", true);
		config.addDefault("Settings.Replace-With-Stars", false);
		config.addDefault("Settings.Temp-Ban", false);

		config.addDefault("Temp-Ban.Days", 1);
		config.addDefault("Temp-Ban.Hours", 0);
		config.addDefault("Temp-Ban.Minutes", 0);

		// With copyDefaults on, the added defaults count as set values, so saveConfig writes all
		// of them to disk.
		config.options().copyDefaults(true);
		plugin.saveConfig();

	}

	/**
	 * Stores the cuss-list from the config into a RAM storage, so the config won't be read each time
	 */
	public void storeCussList(ChatFilter plugin){
		log.simpleLog("Storing cuss-list in RAM..");
		// Replaces the reference in Global.cussList with the list read from Settings.Cuss-List, so
		// later lookups skip the config.
		Global.cussList = (ArrayList<String>) plugin.getConfig().getStringList("Settings.Cuss-List");
		log.simpleLog("Finished");
	}

	/**
	 * 
	 * @param cussword - Word that should be added to the config
	 */
	public void addCussword(String cussword, ChatFilter plugin){
		FileConfiguration config = plugin.getConfig();
		ArrayList<String> cussList = (ArrayList<String>) plugin.getConfig().getStringList("Settings.Cuss-List");
		// There is no duplicate check, so adding a word that is already listed stores a second
		// copy in both the config and the cache.
		cussList.add(cussword);
		config.set("Settings.Cuss-List", cussList);
		Global.cussList.add(cussword);
		plugin.saveConfig();
	}

	/**
	 * 
	 * @param cussword - Word that should be removed from the config
	 */
	public void removeCussword(String cussword, ChatFilter plugin){
		FileConfiguration config = plugin.getConfig();
		ArrayList<String> cussList = (ArrayList<String>) config.getStringList("Settings.Cuss-List");
		if (!cussList.contains(cussword)){
			return;
		}
		// ArrayList.remove(Object) removes only the first match, so if a word was added twice, one
		// copy stays.
		cussList.remove(cussword);
		config.set("Settings.Cuss-List", cussList);
		Global.cussList.remove(cussword);
		plugin.saveConfig();
	}

	/**
	 * Stores the allowed players from the config into a RAM storage
	 */
	public void fetchAndStoreAllowedPlayers(){
		PlayerConfigManager config = new PlayerConfigManager();
		File playersDir = new File("plugins/SwearFilter/players");
		if(playersDir.isDirectory()){
			for(File f : playersDir.listFiles())
			{
				if(f.getName().endsWith(".yml"))
				{
					// The file name with ".yml" stripped is the key passed to canViewCuss and
					// stored in allowingPlayers; files without that suffix are skipped.
					if(config.canViewCuss(f.getName().replace(".yml", ""))){
						Global.allowingPlayers.add(f.getName().replace(".yml", ""));
					}
				}
			}
		}
		config = null;
	}
}
