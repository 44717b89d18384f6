package info.dyndns.thetaco.chatfilter.utils;

import info.dyndns.thetaco.chatfilter.ChatFilter;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Manages one YAML file per player under plugins/SwearFilter/players, named by uuid.
 */
public class PlayerConfigManager {

	File playerDir = new File("plugins/SwearFilter/players/");
	/**
	 * Methods set config to null when done and recreate it on next use, so no cached player file
	 * survives between calls.
	 */
	PlayerConfigYAML config = new PlayerConfigYAML();

	/**
	 * 
	 * @param uuid - Creates the playerConfig with the required values
	 */
	public void createPlayerConfig(String uuid, ChatFilter plugin){

		// mkdir only creates the last folder, so plugins/SwearFilter must already exist.
		if(config == null){
			config = new PlayerConfigYAML();
		}
		/*
		 * Creates SwearFilter/players folder for the player configs
		 */
		if(!playerDir.exists()){
			playerDir.mkdir();
		}
		File file = new File("plugins/SwearFilter/players/" + uuid + ".yml");
		// An existing player file is kept, so cuss-amount and viewCuss are never reset here.
		if(file.exists()){
			return;
		}
		try {
			file.createNewFile();
		}
		catch(Exception e){
			e.printStackTrace();
		}

		// Defaults are written even if createNewFile failed above, since the error is only
		// printed.
		FileConfiguration playerConfig = config.getCustomConfig(uuid);
		

		//Sets default values for the player's config
		playerConfig.addDefault("cuss-amount", 0);
		playerConfig.addDefault("viewCuss", false);
		playerConfig.options().copyDefaults(true);
		config.saveCustomConfig(uuid);

		config = null;
	}

	/**
	 * 
	 * @param uuid - Increments the player's cuss-amount
	 */
	public boolean incrementCussAmount(String uuid, ChatFilter plugin){
		if(config == null){
			config = new PlayerConfigYAML();
		}
		FileConfiguration playerConfig = config.getCustomConfig(uuid);
		// getInt gives 0 when the key or file is missing, so a missing player starts counting from
		// 1.
		int cussAmount = playerConfig.getInt("cuss-amount");
		cussAmount++;
		playerConfig.set("cuss-amount", cussAmount);
		config.saveCustomConfig(uuid);
		// Ban only once the count exceeds the limit: with Amount-Till-Ban 3 the fourth offence
		// returns true.
		if(plugin.getConfig().getInt("Settings.Amount-Till-Ban") < cussAmount){
			config = null;
			return true; //Ban
		}
		config = null;
		return false; //No ban
	}

	/**
	 * 
	 * @param uuid - UUID to check if a config file for this player exists
	 * @return true if theres an existing config, else false
	 */
	public boolean configExists(String uuid){
		File file = new File("plugins/SwearFilter/players/" + uuid + ".yml");
		return file.exists();
	}
	
	/**
	 * 
	 * @param uuid - Player's UUID to get the cuss-amount
	 */
	public Integer getCussAmount(String uuid){
		if(config == null){
			config = new PlayerConfigYAML();
		}
		// Null marks a missing player file, so the caller can tell it apart from a count of 0.
		if(!this.configExists(uuid))
			return null;
		Integer cussAmount = null;
		FileConfiguration playerConfig = config.getCustomConfig(uuid);
		cussAmount = playerConfig.getInt("cuss-amount");
		config = null;
		return cussAmount;
	}

	/**
	 * 
	 * @param uuid - Player's UUID which cuss-amount should be reset
	 * @return true on successful reset; Else false
	 */
	public boolean resetCussAmount(String uuid){
		// Rejects null and empty uuids only; any other uuid is written, creating a file if none
		// exists.
		if(uuid == null || uuid.equalsIgnoreCase("")){
			config = null;
			return false;
		}
		if(config == null){
			config = new PlayerConfigYAML();
		}
		FileConfiguration playerConfig = config.getCustomConfig(uuid);
		playerConfig.set("cuss-amount", 0);
		config.saveCustomConfig(uuid);
		config = null;
		return true;
	}

	/**
	 * 
	 * @param uuid - Player's UUID to toggle the cuss-view
	 * @param name - Player's name
	 * @return true if the player can now view cuss-words, else false
	 */
	public boolean toggleCussView(String uuid, String name){
		if(config == null){
			config = new PlayerConfigYAML();
		}
		FileConfiguration playerConfig = config.getCustomConfig(uuid);
		// Missing viewCuss reads as false, so the first toggle turns viewing on.
		if(playerConfig.getBoolean("viewCuss")){
			playerConfig.set("viewCuss", false);
			// The in-memory list is changed together with the file so chat checks need not read
			// the file.
			Global.allowingPlayers.remove(uuid);
			config.saveCustomConfig(uuid);
			config = null;
			return false;
		}
		playerConfig.set("viewCuss", true);
		Global.allowingPlayers.add(uuid);
		config.saveCustomConfig(uuid);
		config = null;
		return true; 
	}
	
	/**
	 * 
	 * @param uuid Player's UUID to check if his/her allowed to view cuss-words
	 * @return true if the player is allowed to view cusswords
	 */
	public boolean canViewCuss(String uuid){
		if(config == null){
			config = new PlayerConfigYAML();
		}
		boolean canView = config.getCustomConfig(uuid).getBoolean("viewCuss");
		config = null;
		return canView;
	}
}
