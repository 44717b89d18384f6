/*
 * Reads and writes one YAML file per player under plugins/QuickTools/players, named by the
 * lowercased player name, holding ban, temp-ban, warning, AFK, mute, freeze and host-name values
 * plus a saved return location. Most methods first make sure the file exists, then get a
 * FileConfiguration from a PlayerConfigYAML, read or set one group of keys, save after writes, and
 * clear the shared config field. Getters that have to create a missing file return their default
 * without reading it. Two methods scan the whole directory: one collects banned names, and the
 * other matches a joining player's host name against every stored one and alerts staff.
 */
package info.dyndns.thetaco.utils;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class AccessPlayerConfig {

	SimpleLogger		log			= new SimpleLogger();
	/**
	 * Shared by the methods below: each rebuilds it when null, uses it, then sets it back to null,
	 * so the next call starts from a new PlayerConfigYAML rather than reusing this one.
	 */
	PlayerConfigYAML	config		= new PlayerConfigYAML();
	TeleportControls	teleport	= new TeleportControls();

	/**
	 * Returns null, not an empty list, when the players directory is missing. Otherwise each .yml
	 * file name without its extension goes through isBanned, so a file steve.yml whose banned key
	 * is true adds steve.
	 */
	public ArrayList<String> getBannedPlayers() {
		File playersDir = new File("plugins/QuickTools/players/");
		if (!playersDir.exists())
			return null;
		ArrayList<String> playerList = new ArrayList<String>();
		for (File f : playersDir.listFiles()) {
			if (f.getName().endsWith(".yml")) {
				if (isBanned(f.getName().replace(".yml", ""))) {
					playerList.add(f.getName().replace(".yml", ""));
				}
			}
		}
		return playerList;

	}

	/**
	 * The name is lowercased before the path is built, so Steve and steve map to the same file
	 * steve.yml.
	 */
	public boolean hasPlayerFile(String player) {
		File file = new File("plugins/QuickTools/players/" + player.toLowerCase() + ".yml");
		if (file.exists()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Creates an empty file only when none exists and leaves an existing file untouched; a
	 * creation failure is logged and does not reach the caller.
	 */
	public void createPlayerFile(Player player) {
		String username = player.getName().toLowerCase();
		File file = new File("plugins/QuickTools/players/" + username + ".yml");
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
				log.simpleLog("An error has occurred in creating " + username + "'s config file");
				return;
			}
		}

	}

	/**
	 * Unlike most readers here, this never creates a missing file; it logs and reports the player
	 * as not banned.
	 */
	public boolean isBanned(String player) {
		File file = new File("plugins/QuickTools/players/" + player.toLowerCase() + ".yml");
		if (!file.exists()) {
			log.simpleLog("Ban checking failed, file doesn't exist");
			return false;
		}
		
		if (this.config == null)
			this.config = new PlayerConfigYAML();
		
		// getBoolean yields false when the banned key is absent, so an empty player file counts as
		// not banned.
		if(config.getCustomConfig(player).getBoolean("banned") == true){ this.config = null; return true;}
		else {this.config = null; return false;}
	}
	
	/**
	 * Returns null both when the file is missing and when no ban-message key is stored.
	 */
	public String getBanMessage(String player){
		File file = new File("plugins/QuickTools/players/" + player.toLowerCase() + ".yml");
		if (!file.exists()){
			return null;
		}
		if (this.config == null)
			this.config = new PlayerConfigYAML();
		String banMessage = config.getCustomConfig(player).getString("ban-message");
		this.config = null;
		return banMessage;
	}

	/**
	 * Writes both keys on every call, so unbanning with a null message also clears the stored
	 * message.
	 */
	public void setBanned(String player, boolean banned, String message) {
		File file = new File("plugins/QuickTools/players/" + player.toLowerCase() + ".yml");
		if (!hasPlayerFile(player)) {
			log.simpleLog("Creating player file for " + player);
			try {
				file.createNewFile();
			} catch (IOException e) {
				log.simpleLog("An error occurred while creating " + player + "'s config file");
				e.printStackTrace();
				return;
			}
		}
		if (this.config == null)
			this.config = new PlayerConfigYAML();

		FileConfiguration pConfig = this.config.getCustomConfig(player);
		pConfig.set("banned", banned);
		pConfig.set("ban-message", message);
		
		this.config.saveCustomConfig(player);
		this.config = null;
	}

	/**
	 * Overwrites the count with the given value, so incrementing is up to the caller, e.g. reading
	 * 2 through getWarnings and writing 3.
	 */
	public void setWarnings(String player, int warnings) {
		File file = new File("plugins/QuickTools/players/" + player.toLowerCase() + ".yml");
		if (!hasPlayerFile(player)) {
			log.simpleLog("Creating player file for " + player);
			try {
				file.createNewFile();
			} catch (IOException e) {
				log.simpleLog("An error occurred while creating " + player + "'s config file");
				e.printStackTrace();
				return;
			}
		}
		if (this.config == null)
			this.config = new PlayerConfigYAML();

		this.config.getCustomConfig(player).set("warnings", warnings);
		this.config.saveCustomConfig(player);
		this.config = null;
	}

	/**
	 * A missing file is created and then read, so a new player gets 0 from getInt's default; only
	 * a failed creation returns early, also with 0.
	 */
	public int getWarnings(String player) {
		int warnings = 0;
		File file = new File("plugins/QuickTools/players/" + player.toLowerCase() + ".yml");
		if (!hasPlayerFile(player)) {
			log.simpleLog("Creating player file for " + player);
			try {
				file.createNewFile();
			} catch (IOException e) {
				log.simpleLog("An error occurred while creating " + player + "'s config file");
				e.printStackTrace();
				return warnings;
			}
		}
		if (this.config == null)
			this.config = new PlayerConfigYAML();

		warnings = this.config.getCustomConfig(player).getInt("warnings");
		this.config = null;
		return warnings;
	}

	/**
	 * Returns false only when a missing file cannot be created; otherwise all seven back.* keys
	 * are overwritten together and saved.
	 */
	public boolean storeTeleport(World world, Double x, Double y, Double z, float yaw, float pitch, String player,
			boolean onDeath) {
		File file = new File("plugins/QuickTools/players/" + player.toLowerCase() + ".yml");
		if (!hasPlayerFile(player)) {
			log.simpleLog("Creating player file for " + player);
			try {
				file.createNewFile();
			} catch (IOException e) {
				log.simpleLog("An error occurred while creating " + player + "'s config file");
				e.printStackTrace();
				return false;
			}
		}

		// Yaw and pitch are stored as strings, e.g. 90.0f becomes "90.0", and readAndTeleportBack
		// turns them back with Float.parseFloat.
		String pitchString = Float.toString(pitch);
		String yawString = Float.toString(yaw);
		if (this.config == null)
			this.config = new PlayerConfigYAML();

		FileConfiguration pConfig = this.config.getCustomConfig(player);
		pConfig.set("back.x", x);
		pConfig.set("back.y", y);
		pConfig.set("back.z", z);
		pConfig.set("back.yaw", yawString);
		pConfig.set("back.pitch", pitchString);
		pConfig.set("back.onDeath", onDeath);
		pConfig.set("back.world", world.getName());
		this.config.saveCustomConfig(player);
		this.config = null;
		return true;
	}

	/**
	 * When the file is missing, it is created but the method does not return, so reading goes on
	 * against the empty file and ends at the no-location message.
	 */
	public void readAndTeleportBack(Player player, QuickTools plugin) {
		File file = new File("plugins/QuickTools/players/" + player.getName().toLowerCase() + ".yml");
		if (!hasPlayerFile(player.getName())) {
			log.simpleLog("Creating player file for " + player);
			log.simpleLog("Cancelling.. Creating new player file");
			try {
				file.createNewFile();
			} catch (IOException e) {
				log.simpleLog("An error occurred while creating " + player + "'s config file");
				e.printStackTrace();
				return;
			}
		}

		Double x, y, z;

		World world;

		Float yaw, pitch;
		boolean onDeath;
		if (this.config == null)
			this.config = new PlayerConfigYAML();

		FileConfiguration pConfig = this.config.getCustomConfig(player.getName());
		// getDouble returns a primitive that is boxed here, so absent coordinates arrive as 0.0
		// rather than null; the early return below is triggered by a missing world, yaw or pitch
		// string.
		x = pConfig.getDouble("back.x");
		y = pConfig.getDouble("back.y");
		z = pConfig.getDouble("back.z");
		String worldString = pConfig.getString("back.world");
		String yawString = pConfig.getString("back.yaw");
		String pitchString = pConfig.getString("back.pitch");
		// A null string becomes a null Float instead of reaching parseFloat.
		yaw = yawString == null ? null : Float.parseFloat(yawString);
		pitch = pitchString == null ? null : Float.parseFloat(pitchString);
		onDeath = pConfig.getBoolean("back.onDeath");

		if (x == null || y == null || z == null || worldString == null || worldString.equalsIgnoreCase("") || pitch == null
				|| yaw == null) {
			log.sendErrorToUser(player, "You don't have a place to teleport back too!");
			this.config = null;
			return;
		}

		// A location saved on death needs the extra permission; a location saved with onDeath
		// false does not.
		if (onDeath == true) {
			if (!player.hasPermission("quicktools.back.ondeath")) {
				log.sendErrorToUser(player, "You don't have the required permissions to teleport back on death");
				this.config = null;
				return;
			}
		}
		world = player.getServer().getWorld(worldString);
		Location location = new Location(world, x, y, z, yaw, pitch);
		// The current spot is saved with onDeath false before teleporting, so a later call takes
		// the player back to where they stood. Every target value is already in locals at this
		// point, which matters because storeTeleport sets the shared config field to null.
		storeTeleport(player.getWorld(), player.getLocation().getX(), player.getLocation().getY(), player.getLocation().getZ(), player
				.getLocation().getYaw(), player.getLocation().getPitch(), player.getName(), false);
		log.sendResponse(player, "Teleporting..");
		teleport.safeTeleport(player, location, plugin, true);
		this.config = null;

	}

	public void setAfk(String player, boolean isAfk) {
		File file = new File("plugins/QuickTools/players/" + player.toLowerCase() + ".yml");
		if (!hasPlayerFile(player)) {
			log.simpleLog("Creating player file for " + player);
			try {
				file.createNewFile();
			} catch (IOException e) {
				log.simpleLog("An error occurred while creating " + player + "'s config file");
				e.printStackTrace();
				return;
			}
		}

		if (this.config == null)
			this.config = new PlayerConfigYAML();

		this.config.getCustomConfig(player).set("afk", isAfk);
		this.config.saveCustomConfig(player);
		this.config = null;
	}

	/**
	 * If the file had to be created, false is returned without reading it; otherwise a missing afk
	 * key also reads as false.
	 */
	public boolean isAfk(String player) {
		boolean isAfk = false;
		File file = new File("plugins/QuickTools/players/" + player.toLowerCase() + ".yml");
		if (!hasPlayerFile(player)) {
			log.simpleLog("Creating player file for " + player);
			try {
				file.createNewFile();
				return isAfk;
			} catch (IOException e) {
				log.simpleLog("An error occurred while creating " + player + "'s config file");
				e.printStackTrace();
				return isAfk;
			}
		}

		if (this.config == null)
			this.config = new PlayerConfigYAML();

		isAfk = this.config.getCustomConfig(player).getBoolean("afk");
		this.config = null;
		return isAfk;
	}

	public void setMuted(String player, boolean isMuted) {
		File file = new File("plugins/QuickTools/players/" + player.toLowerCase() + ".yml");
		if (!hasPlayerFile(player)) {
			log.simpleLog("Creating player file for " + player);
			try {
				file.createNewFile();
			} catch (IOException e) {
				log.simpleLog("An error occurred while creating " + player + "'s config file");
				e.printStackTrace();
				return;
			}
		}

		if (this.config == null)
			this.config = new PlayerConfigYAML();

		this.config.getCustomConfig(player).set("muted", isMuted);
		this.config.saveCustomConfig(player);
		this.config = null;
	}

	public boolean isMuted(String player) {
		boolean muted = false;
		File file = new File("plugins/QuickTools/players/" + player.toLowerCase() + ".yml");
		if (!hasPlayerFile(player)) {
			log.simpleLog("Creating player file for " + player);
			try {
				file.createNewFile();
				return muted;
			} catch (IOException e) {
				log.simpleLog("An error occurred while creating " + player + "'s config file");
				e.printStackTrace();
				return muted;
			}
		}

		if (this.config == null)
			this.config = new PlayerConfigYAML();

		muted = this.config.getCustomConfig(player).getBoolean("muted");
		this.config = null;
		return muted;
	}

	/**
	 * Stores whatever string is passed; compareHostnames later matches it case-insensitively
	 * against players who join.
	 */
	public void storeHostName(String player, String hostName) {
		File file = new File("plugins/QuickTools/players/" + player.toLowerCase() + ".yml");
		if (!hasPlayerFile(player)) {
			log.simpleLog("Creating player file for " + player);
			try {
				file.createNewFile();
			} catch (IOException e) {
				log.simpleLog("An error occurred while creating " + player + "'s config file");
				e.printStackTrace();
				return;
			}
		}

		if (this.config == null)
			this.config = new PlayerConfigYAML();

		this.config.getCustomConfig(player).set("host-name", hostName);
		this.config.saveCustomConfig(player);
		this.config = null;
	}

	/**
	 * Returns null when the file was just created and when no host-name key is stored.
	 */
	public String getHostName(String player) {
		String hostName = null;
		File file = new File("plugins/QuickTools/players/" + player.toLowerCase() + ".yml");
		if (!hasPlayerFile(player)) {
			log.simpleLog("Creating player file for " + player);
			try {
				file.createNewFile();
				return hostName;
			} catch (IOException e) {
				log.simpleLog("An error occurred while creating " + player + "'s config file");
				e.printStackTrace();
				return hostName;
			}
		}

		if (this.config == null)
			this.config = new PlayerConfigYAML();

		hostName = this.config.getCustomConfig(player).getString("host-name");
		this.config = null;
		return hostName;
	}

	/**
	 * On a match with another player's file, it logs a banner and messages staff; matches with the
	 * player's own file are ignored.
	 */
	public void compareHostnames(Player player) {
		File file = new File("plugins/QuickTools/players/" + player.getName().toLowerCase() + ".yml");
		if (!hasPlayerFile(player.getName().toLowerCase())) {
			log.simpleLog("Creating player file for " + player);
			try {
				file.createNewFile();
			} catch (IOException e) {
				log.simpleLog("An error occurred while creating " + player + "'s config file");
				e.printStackTrace();
				return;
			}
		}

		try {
			// InetSocketAddress.getHostName may perform a reverse lookup, so the value compared
			// can be a resolved name rather than a numeric address.
			String playerHostName = player.getAddress().getHostName();
			File playersDir = new File("plugins/QuickTools/players/");
			for (File f : playersDir.listFiles()) {
				// The field is rebuilt at the top of each iteration and nulled at its end, so each
				// file is read through its own instance.
				if (this.config == null)
					this.config = new PlayerConfigYAML();
				if (f.getName().endsWith(".yml")) {
					String configIP = this.config.getCustomConfig(f.getName().replace(".yml", "")).getString("host-name");
					// A file with no host-name key gives null, and equalsIgnoreCase(null) is
					// false, so such files never match.
					if (playerHostName.equalsIgnoreCase(configIP)) {
						// The player's own file is skipped by a case-insensitive name match, so
						// only a different account on the same host raises the alert.
						if (!(player.getName().equalsIgnoreCase(f.getName().replace(".yml", "")))) {
							log.simpleLog("########################################");
							log.simpleLog("# A player has joined with the same IP #");
							log.simpleLog("#           as another player          #");
							log.simpleLog("########################################");
							log.simpleLog("User joining: " + player.getName());
							log.simpleLog("User with same IP: " + f.getName().replace(".yml", ""));
							log.simpleLog("IP in question: " + playerHostName);

							// Alert operators and staff with the warnip permission
							for (Player p : player.getServer().getOnlinePlayers()) {
								// Operators receive the alert even without the quicktools.warnip
								// permission.
								if (p.isOp() || p.hasPermission("quicktools.warnip")) {
									p.sendMessage(ChatColor.AQUA + "Player " + player.getName() + " has joined on the same IP as "
											+ f.getName().replace(".yml", ""));
									p.sendMessage(ChatColor.AQUA + "IP: " + playerHostName);
								}
							}
						}
					}
				}
				this.config = null;
			}
		} catch (Exception e) {
			// Any exception from the scan is printed and not rethrown, so the caller carries on
			// normally.
			e.printStackTrace();
		}
	}

	/**
	 * time is stored as given and read in isTempBanned as an epoch-millisecond value compared with
	 * System.currentTimeMillis. Lifting the ban sets the date to null, which removes that key.
	 */
	public void setTempBanned(String player, boolean banned, long time) {
		File file = new File("plugins/QuickTools/players/" + player.toLowerCase() + ".yml");
		if (!hasPlayerFile(player)) {
			log.simpleLog("Creating player file for " + player);
			try {
				file.createNewFile();
			} catch (IOException e) {
				log.simpleLog("An error occurred while creating " + player + "'s config file");
				e.printStackTrace();
				return;
			}
		}

		if (this.config == null)
			this.config = new PlayerConfigYAML();

		FileConfiguration pConfig = this.config.getCustomConfig(player);

		if (banned) {
			pConfig.set("temp-ban", true);
			pConfig.set("temp-ban-date", time);
		} else {
			pConfig.set("temp-ban", false);
			pConfig.set("temp-ban-date", null);
		}
		this.config.saveCustomConfig(player);
		this.config = null;
	}

	public boolean isTempBanned(String player) {
		File file = new File("plugins/QuickTools/players/" + player.toLowerCase() + ".yml");
		if (!hasPlayerFile(player)) {
			log.simpleLog("Creating player file for " + player);
			try {
				file.createNewFile();
				return false;
			} catch (IOException e) {
				log.simpleLog("An error occurred while creating " + player + "'s config file");
				return false;
			}
		}

		if (this.config == null)
			this.config = new PlayerConfigYAML();

		FileConfiguration pConfig = this.config.getCustomConfig(player);
		boolean tBan;
		Long date;

		tBan = pConfig.getBoolean("temp-ban");
		// getLong gives 0 for a missing key, so a player never temp-banned has date 0 and takes
		// the expiry branch below, which writes temp-ban false and saves even when the flag was
		// already false.
		date = pConfig.getLong("temp-ban-date");

		// An expired (or missing) ban date clears the temporary ban
		if (System.currentTimeMillis() >= date) {
			pConfig.set("temp-ban", false);
			pConfig.set("temp-ban-date", "");
			this.config.saveCustomConfig(player);
			this.config = null;
			return false;
		}

		// Reached only when date lies in the future: with date equal to now plus 60000 and
		// temp-ban true this returns true, and with a future date and temp-ban false it returns
		// false.
		if (tBan == true && System.currentTimeMillis() < date) {
			this.config = null;
			return true;
		} else {
			this.config = null;
			return false;
		}

	}

	/**
	 * When the file does not exist yet it is created first, and the frozen value is then written
	 * to it.
	 */
	public void setFrozen(String player, boolean frozen) {
		File file = new File("plugins/QuickTools/players/" + player.toLowerCase() + ".yml");
		if (!hasPlayerFile(player)) {
			log.simpleLog("Creating player file for " + player);
			try {
				file.createNewFile();
			} catch (IOException e) {
				log.simpleLog("An error occurred while creating " + player + "'s config file");
				return;
			}
		}

		if (this.config == null)
			this.config = new PlayerConfigYAML();

		this.config.getCustomConfig(player).set("frozen", frozen);
		this.config.saveCustomConfig(player);
		this.config = null;
	}

	/**
	 * A missing file is created and false is returned; otherwise the frozen key is read,
	 * defaulting to false, and the file is saved again before the value is returned.
	 */
	public boolean isFrozen(String player) {
		boolean frozen;

		File file = new File("plugins/QuickTools/players/" + player.toLowerCase() + ".yml");
		if (!hasPlayerFile(player)) {
			log.simpleLog("Creating player file for " + player);
			try {
				file.createNewFile();
				return false;
			} catch (IOException e) {
				log.simpleLog("An error occurred while creating " + player + "'s config file");
				return false;
			}
		}

		if (this.config == null)
			this.config = new PlayerConfigYAML();

		frozen = this.config.getCustomConfig(player).getBoolean("frozen");
		this.config.saveCustomConfig(player);
		this.config = null;
		return frozen;
	}

}
