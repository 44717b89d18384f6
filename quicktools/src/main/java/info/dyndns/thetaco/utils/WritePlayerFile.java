/*
 * Keeps one Java properties file per player under plugins/QuickTools/players, named by the
 * lowercased player name plus .txt. It reads and writes ban, temporary ban, warning, AFK, mute,
 * nickname, host name and saved back-teleport values in that file. Most writes go through
 * updateFile: it creates a blank skeleton when no file exists, loads the file, sets one key, fills
 * any missing keys with defaults and stores the whole file again, so each setter costs a full read
 * and rewrite. The readers load the file directly and treat the text true, in any letter case, as
 * set. No values are cached between calls, so the file on disk is the only shared state and the
 * last writer of a file decides its contents.
 */
package info.dyndns.thetaco.utils;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Properties;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * This class creates/manages, writes to and reads from player specific
 * configuration files
 * 
 * The files use the java property data format and contain user specific data
 * 
 * The files are located in:
 * 
 * (Bukkit server root)/plugins/QuickTools/players/(Player).txt
 */

@Deprecated
public class WritePlayerFile {

	/**
	 * Logger for the console banner lines and for the error and response texts sent to players by
	 * the methods below.
	 */
	SimpleLogger log = new SimpleLogger();
	/**
	 * Helper that performs the move in readAndTeleportBack. One instance is created per instance
	 * of this class and reused for every teleport.
	 */
	TeleportControls teleport = new TeleportControls();

	/**
	 * This method returns an ArrayList of the players who are banned within the
	 * ../QuickTools/players/(player).txt files
	 * 
	 * @return ArrayList<String>
	 */

	@Deprecated
	public ArrayList<String> getBannedPlayers() {
		// Returns null both when the players directory is missing and when an exception escapes
		// the scan, so callers must handle null as well as an empty list.
		try {
			// A relative path, resolved against the server process's working directory. Every
			// other method here builds player file paths on the same base.
			File file = new File("plugins/QuickTools/players");
			if (!file.exists()) {
				return null;
			} else {
				ArrayList<String> bannedPlayersList = new ArrayList<String>();
				// The directory can hold other files as well. Only names ending in .txt are
				// treated as player records, and each one costs a separate file read inside
				// isBanned.
				for (File f : file.listFiles()) {
					if (f.getName().endsWith(".txt")) {
						// The name is stripped of .txt and lowercased, then passed to isBanned,
						// which rebuilds the same path. For example, alex.txt becomes alex and is
						// looked up again as alex.txt.
						if (isBanned(f.getName().replace(".txt", "")
								.toLowerCase())) {
							// Names are added lowercased, which matches how every path in this
							// class is built, so entries can be compared directly with lowercased
							// player names.
							bannedPlayersList
									.add(f.getName().replace(".txt", "")
											.toLowerCase());
						}
					}
				}
				return bannedPlayersList;
			}
		} catch (Exception e) {
			// An unreadable directory or any other failure is printed and reported as null rather
			// than as a partial list.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Checks if the player file exists
	 * 
	 * @param player
	 * @return boolean
	 */

	@Deprecated
	public boolean hasPlayerFile(String player) {
		// The name is lowercased before the path is built, so hasPlayerFile("Alex") and
		// hasPlayerFile("alex") check the same file, alex.txt.
		File file = new File("plugins/QuickTools/players/" + player.toLowerCase()
				+ ".txt");
		if (file.exists()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * This method is used to write a player file to the disk using Java
	 * properties
	 * 
	 * The file is written to ../players/(- player -).txt
	 * 
	 * @param Player
	 *            username
	 * @return void
	 */

	@Deprecated
	public void writeFile(Player username) {
		// The file is created only when it is absent. An existing file is left untouched, so
		// calling this on every join never resets stored values.
		try {
			// The path uses the lowercased account name, the same rule updateFile and the readers
			// use, so all of them address one file per player.
			File file = new File("plugins/QuickTools/players/"
					+ username.getName().toLowerCase() + ".txt");
			Properties prop = new Properties();
			// The skeleton lists fifteen keys with empty values so that later readers find each
			// key present. Muted is not among them; updateFile adds it the first time it rewrites
			// this file.
			if (!file.exists()) {
				prop.setProperty("Banned", "");
				prop.setProperty("Host-Name", "");
				prop.setProperty("Temp-Ban", "");
				prop.setProperty("Temp-Ban-Time", "");
				prop.setProperty("afk", "");
				prop.setProperty("Ban-Message", "");
				prop.setProperty("Back-Death", "");
				prop.setProperty("Warn-Amount", "");
				prop.setProperty("Back-X", "");
				prop.setProperty("Back-Y", "");
				prop.setProperty("Back-Z", "");
				prop.setProperty("Back-Yaw", "");
				prop.setProperty("Back-Pitch", "");
				prop.setProperty("Back-World", "");
				prop.setProperty("NickName", "");
				// Properties.store writes the comment text as a header line, then a date line,
				// then one key=value line for each entry.
				prop.store(new FileOutputStream(file),
						"this is a config file generated for player "
								+ username.getName().toLowerCase());
			}
		} catch (Exception e) {
			// Failures are printed and otherwise ignored; the caller gets no signal that the file
			// was not written.
			e.printStackTrace();
		}
	}

	/**
	 * This method is used to see if a player is banned
	 * 
	 * @param player
	 *            name
	 * @return boolean
	 */

	@Deprecated
	public boolean isBanned(String player) {
		// input file
		File file = new File("plugins/QuickTools/players/"
				+ player.toLowerCase() + ".txt");
		// Loaded only when the file exists. The method never creates a file, unlike isAfk and
		// readAndTeleportBack.
		Properties prop = new Properties();
		try {
			// A missing file is logged to the console and treated as not banned rather than as an
			// error.
			if (file.exists()) {
				// try-with-resources closes the input stream before the value is examined.
				try (FileInputStream in = new FileInputStream(file)) {
					prop.load(in);
				}
				// Only the text true, in any letter case, counts as banned. The values false, an
				// empty string or any other text all return false.
				if (prop.getProperty("Banned").equalsIgnoreCase("true")
						&& prop.getProperty("Banned") != null
						&& !prop.getProperty("Banned").equalsIgnoreCase("")) {
					return true;
				} else {
					return false;
				}
			} else {
				// This console message appears for every player without a file who is checked, for
				// example on a first join.
				log.simpleLog("Ban checking failed, file doesn't exist");
				return false;
			}
		} catch (Exception e) {
			// Read or parse failures are printed and reported as not banned, so a damaged file
			// does not mark the player as banned through this check.
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Sets if the user is currently banned Used to initially store if the user
	 * is banned
	 * 
	 * @param Player
	 *            name
	 * @param String
	 *            true/false
	 */

	@Deprecated
	public void setBanned(Player username, String value) {
		// Any failure here is printed. The outer try only wraps the inner one, so both catches
		// behave the same.
		try {
			File file = new File("plugins/QuickTools/players/"
					+ username.getName().toLowerCase() + ".txt");
			Properties prop = new Properties();
			try {
				// A new player first gets an eleven-key skeleton. updateFile then loads it, sets
				// Banned and adds the remaining keys it manages, such as Temp-Ban, afk, Muted and
				// Host-Name.
				if (!file.exists()) {
					prop.setProperty("Banned", "");
					prop.setProperty("Ban-Message", "");
					prop.setProperty("Back-Death", "");
					prop.setProperty("Warn-Amount", "");
					prop.setProperty("Back-X", "");
					prop.setProperty("Back-Y", "");
					prop.setProperty("Back-Z", "");
					prop.setProperty("Back-Yaw", "");
					prop.setProperty("Back-Pitch", "");
					prop.setProperty("Back-World", "");
					prop.setProperty("NickName", "");
					prop.store(new FileOutputStream(file),
							"this is a config file generated for player "
									+ username.getName().toLowerCase());
				}
				// value is stored exactly as given, so isBanned reports true only if the caller
				// passes true in some letter case. Any other text, such as yes, reads back as not
				// banned.
				updateFile(UpdateFileValues.BANNED, value, username);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the users ban state and a ban message
	 * 
	 * @param Player
	 *            Banned player
	 * @param String
	 *            true/false
	 * @param String
	 *            the message to display
	 * @param sender
	 *            who banned the player
	 * */

	@Deprecated
	public void setBannedWithMessage(Player username, String value,
			String message, CommandSender sender) {
		// The skeleton step is wrapped on its own so that a failure there does not stop the two
		// updateFile calls below.
		try {
			File file = new File("plugins/QuickTools/players/"
					+ username.getName().toLowerCase() + ".txt");
			Properties prop = new Properties();
			// This is the same eleven-key skeleton as in setBanned. It is written only for a
			// player with no file.
			if (!file.exists()) {
				prop.setProperty("Banned", "");
				prop.setProperty("Ban-Message", "");
				prop.setProperty("Back-Death", "");
				prop.setProperty("Warn-Amount", "");
				prop.setProperty("Back-X", "");
				prop.setProperty("Back-Y", "");
				prop.setProperty("Back-Z", "");
				prop.setProperty("Back-Yaw", "");
				prop.setProperty("Back-Pitch", "");
				prop.setProperty("Back-World", "");
				prop.setProperty("NickName", "");
				prop.store(new FileOutputStream(file),
						"this is a config file generated for player "
								+ username.getName().toLowerCase());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs even when creating the skeleton failed, because updateFile creates its own file
		// when needed. Banned and Ban-Message are written in two separate load-modify-store
		// passes, in that order.
		updateFile(UpdateFileValues.BANNED, value, username);
		// A null message makes updateFile log an error and skip only this key. The Banned value
		// written just before stays in the file.
		updateFile(UpdateFileValues.BANMESSAGE, message, username);
	}

	/**
	 * Sets the users ban state and a ban message
	 * 
	 * @param Username
	 * @param String
	 *            true/false
	 * @param String
	 *            the message to display
	 * */

	@Deprecated
	public void offSetBannedWithMessage(String username, String value,
			String message) {
		// Follows the same sequence as setBannedWithMessage, but is keyed by a plain name string,
		// so it works for players who are not online. updateFile handles the name through its
		// String branch.
		try {
			File file = new File("plugins/QuickTools/players/"
					+ username.toLowerCase() + ".txt");
			// The path is built from the lowercased name, so the capitalisation the caller types
			// does not change which file is used.
			Properties prop = new Properties();
			if (!file.exists()) {
				prop.setProperty("Banned", "");
				prop.setProperty("Ban-Message", "");
				prop.setProperty("Back-Death", "");
				prop.setProperty("Warn-Amount", "");
				prop.setProperty("Back-X", "");
				prop.setProperty("Back-Y", "");
				prop.setProperty("Back-Z", "");
				prop.setProperty("Back-Yaw", "");
				prop.setProperty("Back-Pitch", "");
				prop.setProperty("Back-World", "");
				prop.setProperty("NickName", "");
				prop.store(new FileOutputStream(file),
						"this is a config file generated for player "
								+ username.toLowerCase());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// For a String target, updateFile has no display name to put in the stored header, but the
		// key values are written the same way.
		updateFile(UpdateFileValues.BANNED, value, username);
		updateFile(UpdateFileValues.BANMESSAGE, message, username);
	}

	/**
	 * Issues a warning on the user specified by player who has the warning
	 * issued upon them
	 * 
	 * @param player
	 */

	@Deprecated
	public void setWarnings(Player player, String toDo) {
		// input file
		File file = new File("plugins/QuickTools/players/"
				+ player.getName().toLowerCase() + ".txt");
		// This Properties object serves only to read the current count. The write itself goes
		// through updateFile, which reads the file again.
		Properties prop = new Properties();
		try {
			// A new file gets the skeleton first, so the load below always has something to read.
			if (!file.exists()) {
				// createNewFile makes the empty file before store fills it. Opening a
				// FileOutputStream on the path would create the file as well.
				file.createNewFile();
				prop.setProperty("Banned", "");
				prop.setProperty("Ban-Message", "");
				prop.setProperty("Back-Death", "");
				prop.setProperty("Warn-Amount", "");
				prop.setProperty("Back-X", "");
				prop.setProperty("Back-Y", "");
				prop.setProperty("Back-Z", "");
				prop.setProperty("Back-Yaw", "");
				prop.setProperty("Back-Pitch", "");
				prop.setProperty("Back-World", "");
				prop.setProperty("NickName", "");
				prop.store(new FileOutputStream(file),
						"this is a config file generated for player "
								+ player.getName().toLowerCase());
			}
			// Loads the stored values on top of any skeleton entries just set. For a new file the
			// two sets of values are the same.
			prop.load(new FileInputStream(file));
			Integer warns = null;
			// An absent or empty Warn-Amount counts as zero. For example, a fresh skeleton gives
			// 0, and increase then turns it into 1.
			if (prop.getProperty("Warn-Amount") != null
					&& !prop.getProperty("Warn-Amount").equalsIgnoreCase("")) {
				// Non-numeric text throws NumberFormatException here. The catch below prints it,
				// and the file is left unchanged.
				warns = Integer.parseInt(prop.getProperty("Warn-Amount"));
			} else {
				warns = 0;
			}
			if (toDo.equalsIgnoreCase("increase")) {
				warns = warns + 1;
			} else if (toDo.equalsIgnoreCase("clear")) {
				warns = 0;
			}
			// The count is written back as decimal text, for example "4", through the WARN branch
			// of updateFile.
			updateFile(UpdateFileValues.WARN, Integer.toString(warns),
					player);
		} catch (Exception e) {
			// Parse and I/O errors are printed. No warning is recorded in that case.
			e.printStackTrace();
		}

	}

	/**
	 * Sets the last pre-teleport location of the sender & sender identifies if
	 * it is to be used when they die or not
	 * 
	 * @param world
	 *            of player
	 * @param x
	 * @param y
	 * @param z
	 * @param player
	 * @param true/false
	 *            death state of player
	 */

	@Deprecated
	public boolean storeTeleport(World worldTP, Double x, Double y, Double z,
			float yaw, float pitch, Player player, String onDeath) {
		// Double.toString and Float.toString give text that Double.parseDouble and
		// Float.parseFloat in readAndTeleportBack read back to exactly the same values.
		String xLoc = Double.toString(x);
		String yLoc = Double.toString(y);
		String zLoc = Double.toString(z);
		// Only the world's name is kept. readAndTeleportBack looks the world up again by this name
		// on the server.
		String world = worldTP.getName();
		String yawString = Float.toString(yaw);
		String pitchString = Float.toString(pitch);

		// Each of the seven updateFile calls is a full load, modify and store of the player's
		// file, so one save costs seven rewrites. If a later call fails, the keys written before
		// it keep their new values.
		updateFile(UpdateFileValues.BACKX, xLoc, player);
		updateFile(UpdateFileValues.BACKY, yLoc, player);
		updateFile(UpdateFileValues.BACKZ, zLoc, player);
		updateFile(UpdateFileValues.BACKWORLD, world, player);
		updateFile(UpdateFileValues.BACKYAW, yawString, player);
		updateFile(UpdateFileValues.BACKPITCH, pitchString, player);
		// onDeath is stored as given. readAndTeleportBack compares it with true to decide whether
		// the quicktools.back.ondeath permission is required.
		updateFile(UpdateFileValues.BACKONDEATH, onDeath, player);
		// The method returns false in every case, so the result says nothing about whether the
		// writes succeeded.
		return false;
	}

	/**
	 * Reads the stored previous location from the players file, stores the
	 * current location and teleports the player back to the stored one
	 */

	@Deprecated
	public void readAndTeleportBack(Player player, QuickTools plugin) {
		// input file
		File file = new File("plugins/QuickTools/players/"
				+ player.getName().toLowerCase() + ".txt");
		// Used only for reading. The position it swaps in is stored through storeTeleport and
		// updateFile.
		Properties prop = new Properties();

		try {
			// A player with no file gets the skeleton. Its empty Back values lead straight to the
			// no-place message below.
			if (!file.exists()) {
				file.createNewFile();
				prop.setProperty("Banned", "");
				prop.setProperty("Ban-Message", "");
				prop.setProperty("Back-Death", "");
				prop.setProperty("Warn-Amount", "");
				prop.setProperty("Back-X", "");
				prop.setProperty("Back-Y", "");
				prop.setProperty("Back-Z", "");
				prop.setProperty("Back-Yaw", "");
				prop.setProperty("Back-Pitch", "");
				prop.setProperty("Back-World", "");
				prop.setProperty("NickName", "");
				prop.store(new FileOutputStream(file),
						"this is a config file generated for player "
								+ player.getName().toLowerCase());
			}
			// Reads the seven saved back-location values from the file.
			prop.load(new FileInputStream(file));
			String x = prop.getProperty("Back-X");
			String y = prop.getProperty("Back-Y");
			String z = prop.getProperty("Back-Z");
			String worldString = prop.getProperty("Back-World");
			String onDeath = prop.getProperty("Back-Death");
			String pitchString = prop.getProperty("Back-Pitch");
			String yawString = prop.getProperty("Back-Yaw");
			// All seven saved values must be present and non-empty. A single gap, such as an empty
			// Back-World left by an interrupted save, cancels the teleport with a message.
			if (x == null || x.equalsIgnoreCase("") || y == null
					|| y.equalsIgnoreCase("") || z == null
					|| z.equalsIgnoreCase("") || worldString == null
					|| worldString.equalsIgnoreCase("") || onDeath == null
					|| onDeath.equalsIgnoreCase("") || pitchString == null
					|| pitchString.equalsIgnoreCase("") || yawString == null
					|| yawString.equalsIgnoreCase("")) {
				log.sendErrorToUser(player,
						"You don't have a place to teleport back too!");
				return;
			} else if (onDeath.equalsIgnoreCase("true")
					&& !player.hasPermission("quicktools.back.ondeath")) {
				log.sendErrorToUser(player,
						"You don't have the required permissions to teleport back on death");
				return;
			}
			// The old values are parsed before storeTeleport runs below, because that call
			// overwrites the same Back keys with the current position.
			Double xLoc = Double.parseDouble(x);
			Double yLoc = Double.parseDouble(y);
			Double zLoc = Double.parseDouble(z);
			// The world is looked up by its stored name on the player's current server.
			World world = player.getServer().getWorld(worldString);
			float yaw = Float.parseFloat(yawString);
			float pitch = Float.parseFloat(pitchString);
			// The stored yaw and pitch keep the player's saved facing direction as well as the
			// position.
			Location location = new Location(world, xLoc, yLoc, zLoc, yaw,
					pitch);
			// Saving the current position with onDeath set to false makes the next call return the
			// player here. Repeated calls therefore swap between the two locations, and the
			// swapped-in location never needs the death permission.
			storeTeleport(player.getWorld(), player.getLocation().getX(),
					player.getLocation().getY(), player.getLocation().getZ(),
					player.getLocation().getYaw(), player.getLocation()
							.getPitch(), player, "false");
			// The response is sent before the move starts.
			log.sendResponse(player, "Teleporting..");
			// The move is carried out by safeTeleport on the shared TeleportControls instance,
			// with the plugin and a true flag.
			teleport.safeTeleport(player, location, plugin, true);
		} catch (Exception e) {
			// Parse errors, for example a non-numeric Back-X, are printed and no teleport happens.
			// At that point the current position has not yet been saved, so the old values stay in
			// place.
			e.printStackTrace();
		}
	}

	/**
	 * Stores the new nickname set by a given player
	 * 
	 * @param Player
	 *            name
	 * @param String
	 *            nickname
	 */

	public void setNickname(Player player, String nickname) {
		// Delegates entirely to updateFile. A null nickname is logged and not stored; an empty one
		// is stored as empty.
		updateFile(UpdateFileValues.NICKNAME, nickname, player);
	}

	/**
	 * Sets if a player is afk or not
	 * 
	 * @param sender
	 * @param true/false
	 */

	@Deprecated
	public void setAfk(Object player, boolean afkStatus) {
		// Takes Object so that a Player, an OfflinePlayer or a name string can be passed straight
		// to updateFile. The flag is stored as the text true or false under the lowercase key afk.
		if (afkStatus) {
			updateFile(UpdateFileValues.AFK, "true", player);
		} else {
			updateFile(UpdateFileValues.AFK, "false", player);
		}

	}

	/**
	 * Checks to see if player is afk
	 * 
	 * @param player
	 * @return boolean
	 */

	@Deprecated
	public boolean isAfk(Player player) {
		// Shared by skeleton creation and the load below, so a new file reads back with an empty
		// afk value.
		Properties prop = new Properties();
		try {
			File file = new File("plugins/QuickTools/players/"
					+ player.getName().toLowerCase() + ".txt");
			// Checking the AFK state of a player with no file creates that file as a side effect.
			if (!file.exists()) {
				file.createNewFile();
				prop.setProperty("Banned", "");
				prop.setProperty("Ban-Message", "");
				prop.setProperty("Back-Death", "");
				prop.setProperty("Warn-Amount", "");
				prop.setProperty("Back-X", "");
				prop.setProperty("Back-Y", "");
				prop.setProperty("Back-Z", "");
				prop.setProperty("Back-Yaw", "");
				prop.setProperty("Back-Pitch", "");
				prop.setProperty("Back-World", "");
				prop.setProperty("NickName", "");
				prop.store(new FileOutputStream(file),
						"this is a config file generated for player "
								+ player.getName().toLowerCase());
			}
			// The stream is opened inline for the load.
			prop.load(new FileInputStream(file));
			// Only true, in any letter case, reports AFK. A missing or empty afk key, as in a
			// fresh skeleton, reports false.
			if (prop.getProperty("afk") != null
					&& !prop.getProperty("afk").equalsIgnoreCase("")) {
				if (prop.getProperty("afk").equalsIgnoreCase("true")) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any read failure reports the player as not AFK.
			return false;
		}
	}

	/**
	 * Sets a player muted state
	 * 
	 * @param player
	 *            name
	 * @param true/false
	 *            muted state
	 */

	@Deprecated
	public void setMuted(Player player, boolean muted) {
		// Stored as text under Muted. updateFile is the only code here that adds that key to a
		// file; the skeletons written outside it leave it out.
		if (muted) {
			updateFile(UpdateFileValues.MUTED, "true", player);
		} else {
			updateFile(UpdateFileValues.MUTED, "false", player);
		}
	}

	/**
	 * Checks the muted state of a player
	 * 
	 * @param player
	 * @return boolean
	 */

	@Deprecated
	public boolean isMuted(Player player) {
		// No file is created here. A player without a file reads as not muted.
		File file = new File("plugins/QuickTools/players/"
				+ player.getName().toLowerCase() + ".txt");
		Properties props = new Properties();
		try {
			// The file is opened before the exists test, so a missing file raises an exception
			// from FileInputStream. That exception ends in the catch, which returns false.
			props.load(new FileInputStream(file));
			// Only true, in any letter case, counts as muted. An empty or absent Muted key returns
			// false.
			if (file.exists() && props.getProperty("Muted") != null
					&& !props.getProperty("Muted").equalsIgnoreCase("")) {
				if (props.getProperty("Muted").equalsIgnoreCase("true")) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Read failures report the player as not muted, after the stack trace is printed.
			return false;
		}
	}

	/**
	 * Updates the hostname of a newly joined player
	 * 
	 * @param hostName
	 */

	@Deprecated
	public void storeHostName(Player player, String hostName) {
		// Stores the string as given under Host-Name. compareHostNames later matches it, ignoring
		// case, against the value of each joining player.
		updateFile(UpdateFileValues.HOSTNAME, hostName, player);
	}

	/**
	 * Reads and returns the host name of the given player
	 * 
	 * @param Player
	 * @return String
	 */

	@Deprecated
	public String getHostName(Player player) {
		// The name is lowercased to match the path updateFile writes to.
		File file = new File("plugins/QuickTools/players/"
				+ player.getName().toLowerCase() + ".txt");
		Properties props = new Properties();
		String hostName = null;
		// A load failure, including a missing file, returns null. A file without Host-Name also
		// yields null, while a skeleton file yields an empty string.
		try {
			props.load(new FileInputStream(file));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// Properties.getProperty returns null for an absent key, so callers must handle both null
		// and an empty string.
		hostName = props.getProperty("Host-Name");
		return hostName;
	}

	/**
	 * Compares the host name of a joining player with the ones stored for all
	 * other players and warns the console and staff about matches
	 * 
	 * @param player
	 */

	@Deprecated
	public void compareHostNames(Player player) {
		// Failures during the scan are printed. Warnings already sent stay sent.
		try {
			File file = new File("plugins/QuickTools/players/");
			// Without the players directory there are no stored host names to compare with.
			if (!file.exists()) {
				return;
			}

			// The joining player's value comes from InetSocketAddress.getHostName, which can
			// involve a reverse name lookup. A match needs the stored Host-Name text to equal this
			// text, ignoring case.
			String playerHostName = player.getAddress().getHostName();
			Properties props = new Properties();

			// Every .txt file in the directory is opened on each call, so the cost of a join grows
			// with the number of stored players.
			for (File f : file.listFiles()) {
				if (f.getName().endsWith(".txt")) {
					// try-with-resources closes each file before the comparison and the messages.
					try (FileInputStream in = new FileInputStream(f)) {
						props.load(in);
					}
					// A match needs equal host names, ignoring case, and a file name that differs
					// from the joining player's own name. This way a player is not reported
					// against their own record.
					if (playerHostName.equalsIgnoreCase(props
							.getProperty("Host-Name"))
							&& !player.getName().equalsIgnoreCase(
									f.getName().replace(".txt", ""))) {
						// The banner and the details go to the console through SimpleLogger, once
						// for each matching file.
						log.simpleLog("########################################");
						log.simpleLog("# A player has joined with the same IP #");
						log.simpleLog("#           as another player          #");
						log.simpleLog("########################################");
						log.simpleLog("User joining: " + player.getName());
						log.simpleLog("User with same IP: "
								+ f.getName().replace(".txt", ""));
						log.simpleLog("IP in question: " + playerHostName);
						// Staff notification goes to every online player who is an operator or
						// holds quicktools.warnip. Other players see nothing.
						for (Player p : player.getServer().getOnlinePlayers()) {
							if (p.isOp() || p.hasPermission("quicktools.warnip")) {
								// The other player's name is taken from the file name, so it
								// appears in lowercase.
								p.sendMessage(ChatColor.AQUA + "Player "
										+ player.getName()
										+ " has joined on the same IP as "
										+ f.getName().replace(".txt", ""));
								p.sendMessage(ChatColor.AQUA + "IP: "
										+ playerHostName);
							}
						}
					}

				}
			}

		} catch (Exception e) {
			// An exception stops the scan at the file where it happened. Later files are not
			// checked on this call.
			e.printStackTrace();
		}

	}

	/**
	 * Sets the temp ban
	 * 
	 * @param player
	 *            name
	 * @param true/false
	 * @param long
	 *            of time
	 */

	@Deprecated
	public void setTempBan(String player, boolean isBanned, long date) {
		// date is written as text and later compared with System.currentTimeMillis() in
		// isTempBanned. It is therefore an absolute end time in epoch milliseconds, not a
		// duration. For example, the current time plus 3600000 ends the ban one hour later.
		if (isBanned) {
			updateFile(UpdateFileValues.TEMPBAN, "true", player);
			// The two keys are written in separate updateFile passes, with Temp-Ban first. The
			// number is stored as decimal text, such as "1700000000000".
			updateFile(UpdateFileValues.TEMPBAN_TIME, Long.toString(date),
					player);
		} else {
			// Lifting the ban stores false and clears the end time to an empty string.
			// isTempBanned treats an empty end time as not banned.
			updateFile(UpdateFileValues.TEMPBAN, "false", player);
			updateFile(UpdateFileValues.TEMPBAN_TIME, "", player);
		}
	}

	/**
	 * Checks if a player is temp banned and handles unbanning and updating
	 * config files
	 * 
	 * @param player
	 *            name
	 * @return boolean
	 */

	@Deprecated
	public boolean isTempBanned(String player) {
		// The name is lowercased, so the same file is found whatever capitalisation is passed in.
		File file = new File("plugins/QuickTools/players/"
				+ player.toLowerCase() + ".txt");
		Properties props = new Properties();
		try {
			// No file means no temporary ban. No file is created here.
			if (!file.exists()) {
				return false;
			}
			// The stream is opened inline for the load.
			props.load(new FileInputStream(file));
			String getTempBanned = props.getProperty("Temp-Ban");
			boolean tempBanned = false;
			// Only true, in any letter case, marks the ban as active. Any other text leaves
			// tempBanned false.
			if (getTempBanned.equalsIgnoreCase("true")) {
				tempBanned = true;
			} else {
				tempBanned = false;
			}
			// A missing or empty end time means not banned, whatever Temp-Ban says.
			if (props.getProperty("Temp-Ban-Time") == null) {
				return false;
			}
			if (props.getProperty("Temp-Ban-Time").equalsIgnoreCase("")) {
				return false;
			}
			// A non-numeric end time throws here. The catch reports such a value as not banned.
			long getConfigDate = Long.parseLong(props
					.getProperty("Temp-Ban-Time"));
			// Once the end time has been reached, both keys are cleared on disk and false is
			// returned. For example, an end of 1000 with a clock of 2000 clears the ban. This
			// clearing also runs when Temp-Ban is already false.
			if (System.currentTimeMillis() >= getConfigDate) {
				updateFile(UpdateFileValues.TEMPBAN, "false", player);
				updateFile(UpdateFileValues.TEMPBAN_TIME, "", player);
				return false;
			} else {
				// Before the end time, the result follows Temp-Ban. For example, an end of 5000, a
				// clock of 2000 and Temp-Ban=true return true, while Temp-Ban=false returns false.
				if (tempBanned) {
					if (System.currentTimeMillis() >= getConfigDate) {
						return false;
					} else {
						return true;
					}
				} else {
					return false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure reports the player as not temporarily banned, after the stack trace is
			// printed.
			return false;
		}
	}

	/**
	 * This is a one stop shop method for updating the player file, it can
	 * create one if it doesn't exist. Please use UpdateFileValues to specify
	 * the propertyName
	 * 
	 * @param propertyName
	 * @param value
	 * @param player
	 * @return boolean
	 */

	@Deprecated
	public boolean updateFile(Enum<UpdateFileValues> propertyName, String value,
			Object player) {
		// Resolves the target file from the player argument. username is set only for Player and
		// OfflinePlayer, and is used only in the header comment of the stored file.
		File file = null;
		String username = null;
		// Player is tested first. In the Bukkit API Player extends OfflinePlayer, so both branches
		// give the same lowercased path for an online player.
		if (player instanceof Player) {
			Player onlinePlayer = (Player) player;
			file = new File("plugins/QuickTools/players/"
					+ onlinePlayer.getName().toLowerCase() + ".txt");
			username = onlinePlayer.getName();
		} else if (player instanceof OfflinePlayer) {
			// Offline players are addressed by their account name in the same lowercased form, so
			// their files match those written while they were online.
			OfflinePlayer offlinePlayer = (OfflinePlayer) player;
			username = offlinePlayer.getName();
			file = new File("plugins/QuickTools/players/"
					+ offlinePlayer.getName().toLowerCase() + ".txt");
		} else if (player instanceof String) {
			// A plain string is taken as the player name. username stays null, so the header
			// written later ends in null. Any other argument type leaves file null, and the first
			// file.exists call in a branch then throws into that branch's catch.
			String playerString = (String) player;
			file = new File("plugins/QuickTools/players/"
					+ playerString.toLowerCase() + ".txt");
		}
		// One empty Properties object is filled first with the skeleton, if one is written, and
		// then with the loaded file. Each branch below sets its own key and re-puts every other
		// key, replacing missing ones with defaults.
		Properties prop = new Properties();
		// Branches are chosen by identity comparison with UpdateFileValues constants. A constant
		// with no branch here falls through to the final return false without touching the file.
		if (propertyName == UpdateFileValues.BANNED) {
			// A null value is refused before any file access, because Properties.setProperty would
			// throw on null.
			if (value == null) {
				log.simpleLog("Error updating player file");
				return false;
			}
			try {
				// A missing file is created and filled with fifteen empty keys. afk is not in this
				// skeleton; the normalisation below adds it as empty.
				if (!file.exists()) {
					file.createNewFile();
					prop.setProperty("Banned", "");
					prop.setProperty("Temp-Ban", "");
					prop.setProperty("Temp-Ban-Time", "");
					prop.setProperty("Ban-Message", "");
					prop.setProperty("Back-Death", "");
					prop.setProperty("Warn-Amount", "");
					prop.setProperty("Back-X", "");
					prop.setProperty("Back-Y", "");
					prop.setProperty("Back-Z", "");
					prop.setProperty("Back-Yaw", "");
					prop.setProperty("Back-Pitch", "");
					prop.setProperty("Back-World", "");
					prop.setProperty("NickName", "");
					prop.setProperty("Muted", "");
					prop.setProperty("Host-Name", "");
					// The header of a newly created file does not name the player, unlike the
					// header written after the update below.
					try (FileOutputStream out = new FileOutputStream(file)) {
						prop.store(out,
								"this is a config file generated for player");
					}
				}
				// The file is read back, including a skeleton just written, into the same
				// Properties object.
				try (FileInputStream in = new FileInputStream(file)) {
					prop.load(in);
				}
				// The new value is set before the other keys are normalised. Banned is not re-put
				// below, so this value is the one that gets stored.
				prop.setProperty("Banned", value);

				// Warn-Amount is the one key given a numeric default: absent or empty becomes 0.
				// setWarnings would also read an empty value as zero.
				String warnAmountProperty = prop.getProperty("Warn-Amount");
				if (warnAmountProperty == null
						|| warnAmountProperty.equalsIgnoreCase("")) {
					warnAmountProperty = "0";
				}
				// Every other key is read and, if absent, replaced with an empty string, so an
				// older file gains the full key set on its first rewrite. Existing values,
				// including empty ones, are kept.
				String banMessageProperty = prop.getProperty("Ban-Message");
				if (banMessageProperty == null) {
					banMessageProperty = "";
				}
				String backDeathProperty = prop.getProperty("Back-Death");
				if (backDeathProperty == null) {
					backDeathProperty = "";
				}
				String backXProperty = prop.getProperty("Back-X");
				if (backXProperty == null) {
					backXProperty = "";
				}
				String backYProperty = prop.getProperty("Back-Y");
				if (backYProperty == null) {
					backYProperty = "";
				}
				String backZProperty = prop.getProperty("Back-Z");
				if (backZProperty == null) {
					backZProperty = "";
				}
				String backYawProperty = prop.getProperty("Back-Yaw");
				if (backYawProperty == null) {
					backYawProperty = "";
				}
				String backPitchProperty = prop.getProperty("Back-Pitch");
				if (backPitchProperty == null) {
					backPitchProperty = "";
				}
				String backWorldProperty = prop.getProperty("Back-World");
				if (backWorldProperty == null) {
					backWorldProperty = "";
				}
				String nickNameProperty = prop.getProperty("NickName");
				if (nickNameProperty == null) {
					nickNameProperty = "";
				}
				// afk is read under its lowercase spelling, the same spelling setAfk and isAfk
				// use.
				String afkStatusProperty = prop.getProperty("afk");
				if (afkStatusProperty == null) {
					afkStatusProperty = "";
				}
				String mutedStatusProperty = prop.getProperty("Muted");
				if (mutedStatusProperty == null) {
					mutedStatusProperty = "";
				}
				String hostNameProperty = prop.getProperty("Host-Name");
				if (hostNameProperty == null) {
					hostNameProperty = "";
				}
				String tempBanProperty = prop.getProperty("Temp-Ban");
				if (tempBanProperty == null) {
					tempBanProperty = "";
				}
				String tempBanTimeProperty = prop.getProperty("Temp-Ban-Time");
				if (tempBanTimeProperty == null) {
					tempBanTimeProperty = "";
				}

				// Re-putting the values read above changes only keys that were missing. For
				// example, a file holding only Banned=false gains Warn-Amount=0 and empty entries
				// for the other keys.
				prop.setProperty("Temp-Ban", tempBanProperty);
				prop.setProperty("Temp-Ban-Time", tempBanTimeProperty);
				prop.setProperty("Warn-Amount", warnAmountProperty);
				prop.setProperty("Ban-Message", banMessageProperty);
				prop.setProperty("Back-Death", backDeathProperty);
				prop.setProperty("Back-X", backXProperty);
				prop.setProperty("Back-Y", backYProperty);
				prop.setProperty("Back-Z", backZProperty);
				prop.setProperty("Back-Yaw", backYawProperty);
				prop.setProperty("Back-Pitch", backPitchProperty);
				prop.setProperty("Back-World", backWorldProperty);
				prop.setProperty("NickName", nickNameProperty);
				prop.setProperty("afk", afkStatusProperty);
				prop.setProperty("Muted", mutedStatusProperty);
				prop.setProperty("Host-Name", hostNameProperty);
				// The whole file is rewritten from prop. store does not keep the previous key
				// order or any comment lines other than the new header.
				try (FileOutputStream out = new FileOutputStream(file)) {
					prop.store(out,
							"config file updated for " + username);
				}
				warnAmountProperty = null;
				banMessageProperty = null;
				// This branch returns true after a successful store.
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				// On failure the file may be left either unchanged or as the skeleton, depending
				// on which step threw.
				return false;
			}

		} else if (propertyName == UpdateFileValues.WARN) {
			// WARN follows the same pattern as BANNED, but sets Warn-Amount from value and gives
			// Banned, instead of Warn-Amount, the non-empty default.
			if (value == null) {
				log.simpleLog("Error updating player file");
				return false;
			}

			try {
				// Writes the same fifteen-key skeleton as the BANNED branch, again without afk.
				if (!file.exists()) {
					file.createNewFile();
					prop.setProperty("Banned", "");
					prop.setProperty("Temp-Ban", "");
					prop.setProperty("Temp-Ban-Time", "");
					prop.setProperty("Ban-Message", "");
					prop.setProperty("Back-Death", "");
					prop.setProperty("Warn-Amount", "");
					prop.setProperty("Back-X", "");
					prop.setProperty("Back-Y", "");
					prop.setProperty("Back-Z", "");
					prop.setProperty("Back-Yaw", "");
					prop.setProperty("Back-Pitch", "");
					prop.setProperty("Back-World", "");
					prop.setProperty("NickName", "");
					prop.setProperty("Muted", "");
					prop.setProperty("Host-Name", "");
					try (FileOutputStream out = new FileOutputStream(file)) {
						prop.store(out,
								"this is a config file generated for player");
					}
				}
				// The load happens after any skeleton store, so the file's existing values win
				// over nothing; the skeleton only fills a brand-new file.
				try (FileInputStream in = new FileInputStream(file)) {
					prop.load(in);
				}
				// value is stored as given. setWarnings passes a decimal count such as 4, and no
				// check here confirms that the text is numeric.
				prop.setProperty("Warn-Amount", value);

				// An absent or empty Banned becomes false. Any rewrite outside the BANNED branch
				// therefore turns an empty Banned into an explicit false, which isBanned reads the
				// same way.
				String banStatusProperty = prop.getProperty("Banned");
				if (banStatusProperty == null
						|| banStatusProperty.equalsIgnoreCase("")) {
					banStatusProperty = "false";
				}
				String banMessageProperty = prop.getProperty("Ban-Message");
				if (banMessageProperty == null) {
					banMessageProperty = "";
				}
				String backDeathProperty = prop.getProperty("Back-Death");
				if (backDeathProperty == null) {
					backDeathProperty = "";
				}
				String backXProperty = prop.getProperty("Back-X");
				if (backXProperty == null) {
					backXProperty = "";
				}
				String backYProperty = prop.getProperty("Back-Y");
				if (backYProperty == null) {
					backYProperty = "";
				}
				String backZProperty = prop.getProperty("Back-Z");
				if (backZProperty == null) {
					backZProperty = "";
				}
				String backYawProperty = prop.getProperty("Back-Yaw");
				if (backYawProperty == null) {
					backYawProperty = "";
				}
				String backPitchProperty = prop.getProperty("Back-Pitch");
				if (backPitchProperty == null) {
					backPitchProperty = "";
				}
				String backWorldProperty = prop.getProperty("Back-World");
				if (backWorldProperty == null) {
					backWorldProperty = "";
				}
				String nickNameProperty = prop.getProperty("NickName");
				if (nickNameProperty == null) {
					nickNameProperty = "";
				}
				String afkStatusProperty = prop.getProperty("afk");
				if (afkStatusProperty == null) {
					afkStatusProperty = "";
				}
				String mutedStatusProperty = prop.getProperty("Muted");
				if (mutedStatusProperty == null) {
					mutedStatusProperty = "";
				}
				String hostNameProperty = prop.getProperty("Host-Name");
				if (hostNameProperty == null) {
					hostNameProperty = "";
				}
				String tempBanProperty = prop.getProperty("Temp-Ban");
				if (tempBanProperty == null) {
					tempBanProperty = "";
				}
				String tempBanTimeProperty = prop.getProperty("Temp-Ban-Time");
				if (tempBanTimeProperty == null) {
					tempBanTimeProperty = "";
				}

				// Warn-Amount is not re-put in this branch, so the count set above is the value
				// that gets stored.
				prop.setProperty("Banned", banStatusProperty);
				prop.setProperty("Temp-Ban", tempBanProperty);
				prop.setProperty("Temp-Ban-Time", tempBanTimeProperty);
				prop.setProperty("Ban-Message", banMessageProperty);
				prop.setProperty("Back-Death", backDeathProperty);
				prop.setProperty("Back-X", backXProperty);
				prop.setProperty("Back-Y", backYProperty);
				prop.setProperty("Back-Z", backZProperty);
				prop.setProperty("Back-Yaw", backYawProperty);
				prop.setProperty("Back-Pitch", backPitchProperty);
				prop.setProperty("Back-World", backWorldProperty);
				prop.setProperty("NickName", nickNameProperty);
				prop.setProperty("afk", afkStatusProperty);
				prop.setProperty("Muted", mutedStatusProperty);
				prop.setProperty("Host-Name", hostNameProperty);
				// The header names the Player or OfflinePlayer display name used to resolve the
				// file.
				try (FileOutputStream out = new FileOutputStream(file)) {
					prop.store(out,
							"config file updated for " + username);
				}
				banStatusProperty = null;
				banMessageProperty = null;
			} catch (Exception e) {
				e.printStackTrace();
				// A failure returns false. The file may still hold the skeleton if the failure
				// came after it was created.
				return false;
			}
		} else if (propertyName == UpdateFileValues.BACKX) {
			try {
				// Here the null check sits inside the try. The effect is the same as in the other
				// branches: nothing is written for a null value.
				if (value == null) {
					log.simpleLog("Error updating player file");
					return false;
				}
				// Writes the same fifteen-key skeleton, so a back location can be saved for a
				// player who has no file yet.
				if (!file.exists()) {
					file.createNewFile();
					prop.setProperty("Banned", "");
					prop.setProperty("Temp-Ban", "");
					prop.setProperty("Temp-Ban-Time", "");
					prop.setProperty("Ban-Message", "");
					prop.setProperty("Back-Death", "");
					prop.setProperty("Warn-Amount", "");
					prop.setProperty("Back-X", "");
					prop.setProperty("Back-Y", "");
					prop.setProperty("Back-Z", "");
					prop.setProperty("Back-Yaw", "");
					prop.setProperty("Back-Pitch", "");
					prop.setProperty("Back-World", "");
					prop.setProperty("NickName", "");
					prop.setProperty("Muted", "");
					prop.setProperty("Host-Name", "");
					try (FileOutputStream out = new FileOutputStream(file)) {
						prop.store(out,
								"this is a config file generated for player");
					}
				}
				try (FileInputStream in = new FileInputStream(file)) {
					prop.load(in);
				}
				// Back-X takes the new value. storeTeleport writes it as the text of a double, for
				// example 120.5.
				prop.setProperty("Back-X", value);
				// From this branch on, both Warn-Amount and Banned get defaults, 0 and false
				// respectively, before the store.
				String warnAmountProperty = prop.getProperty("Warn-Amount");
				if (warnAmountProperty == null
						|| warnAmountProperty.equalsIgnoreCase("")) {
					warnAmountProperty = "0";
				}
				String banMessageProperty = prop.getProperty("Ban-Message");
				if (banMessageProperty == null) {
					banMessageProperty = "";
				}
				String banStatusProperty = prop.getProperty("Banned");
				if (banStatusProperty == null
						|| banStatusProperty.equalsIgnoreCase("")) {
					banStatusProperty = "false";
				}
				String backDeathProperty = prop.getProperty("Back-Death");
				if (backDeathProperty == null) {
					backDeathProperty = "";
				}
				String backYProperty = prop.getProperty("Back-Y");
				if (backYProperty == null) {
					backYProperty = "";
				}
				String backZProperty = prop.getProperty("Back-Z");
				if (backZProperty == null) {
					backZProperty = "";
				}
				String backYawProperty = prop.getProperty("Back-Yaw");
				if (backYawProperty == null) {
					backYawProperty = "";
				}
				String backPitchProperty = prop.getProperty("Back-Pitch");
				if (backPitchProperty == null) {
					backPitchProperty = "";
				}
				String backWorldProperty = prop.getProperty("Back-World");
				if (backWorldProperty == null) {
					backWorldProperty = "";
				}
				String nickNameProperty = prop.getProperty("NickName");
				if (nickNameProperty == null) {
					nickNameProperty = "";
				}
				String afkStatusProperty = prop.getProperty("afk");
				if (afkStatusProperty == null) {
					afkStatusProperty = "";
				}
				String mutedStatusProperty = prop.getProperty("Muted");
				if (mutedStatusProperty == null) {
					mutedStatusProperty = "";
				}
				String hostNameProperty = prop.getProperty("Host-Name");
				if (hostNameProperty == null) {
					hostNameProperty = "";
				}
				String tempBanProperty = prop.getProperty("Temp-Ban");
				if (tempBanProperty == null) {
					tempBanProperty = "";
				}
				String tempBanTimeProperty = prop.getProperty("Temp-Ban-Time");
				if (tempBanTimeProperty == null) {
					tempBanTimeProperty = "";
				}

				// Every key except Back-X is re-put, so after this store all sixteen keys exist in
				// the file.
				prop.setProperty("Banned", banStatusProperty);
				prop.setProperty("Temp-Ban", tempBanProperty);
				prop.setProperty("Temp-Ban-Time", tempBanTimeProperty);
				prop.setProperty("Warn-Amount", warnAmountProperty);
				prop.setProperty("Ban-Message", banMessageProperty);
				prop.setProperty("Back-Death", backDeathProperty);
				prop.setProperty("Back-Y", backYProperty);
				prop.setProperty("Back-Z", backZProperty);
				prop.setProperty("Back-Yaw", backYawProperty);
				prop.setProperty("Back-Pitch", backPitchProperty);
				prop.setProperty("Back-World", backWorldProperty);
				prop.setProperty("NickName", nickNameProperty);
				prop.setProperty("afk", afkStatusProperty);
				prop.setProperty("Muted", mutedStatusProperty);
				prop.setProperty("Host-Name", hostNameProperty);
				// This is one of seven stores that a single storeTeleport call triggers for the
				// same file.
				try (FileOutputStream out = new FileOutputStream(file)) {
					prop.store(out,
							"config file updated for " + username);
				}
				warnAmountProperty = null;
				banMessageProperty = null;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		} else if (propertyName == UpdateFileValues.BACKY) {
			if (value == null) {
				log.simpleLog("Error updating player file");
				return false;
			}
			try {
				// Writes the same skeleton as the Back-X branch. It runs only if Back-Y is written
				// to a file that does not exist yet.
				if (!file.exists()) {
					file.createNewFile();
					prop.setProperty("Banned", "");
					prop.setProperty("Temp-Ban", "");
					prop.setProperty("Temp-Ban-Time", "");
					prop.setProperty("Ban-Message", "");
					prop.setProperty("Back-Death", "");
					prop.setProperty("Warn-Amount", "");
					prop.setProperty("Back-X", "");
					prop.setProperty("Back-Y", "");
					prop.setProperty("Back-Z", "");
					prop.setProperty("Back-Yaw", "");
					prop.setProperty("Back-Pitch", "");
					prop.setProperty("Back-World", "");
					prop.setProperty("NickName", "");
					prop.setProperty("Muted", "");
					prop.setProperty("Host-Name", "");
					try (FileOutputStream out = new FileOutputStream(file)) {
						prop.store(out,
								"this is a config file generated for player ");
					}
				}
				try (FileInputStream in = new FileInputStream(file)) {
					prop.load(in);
				}
				// Back-Y is set from value. The normalisation below matches the Back-X branch,
				// with Back-X now among the keys that are re-put.
				prop.setProperty("Back-Y", value);
				String warnAmountProperty = prop.getProperty("Warn-Amount");
				if (warnAmountProperty == null
						|| warnAmountProperty.equalsIgnoreCase("")) {
					warnAmountProperty = "0";
				}
				String banMessageProperty = prop.getProperty("Ban-Message");
				if (banMessageProperty == null) {
					banMessageProperty = "";
				}
				String banStatusProperty = prop.getProperty("Banned");
				if (banStatusProperty == null
						|| banStatusProperty.equalsIgnoreCase("")) {
					banStatusProperty = "false";
				}
				String backDeathProperty = prop.getProperty("Back-Death");
				if (backDeathProperty == null) {
					backDeathProperty = "";
				}
				String backXProperty = prop.getProperty("Back-X");
				if (backXProperty == null) {
					backXProperty = "";
				}
				String backZProperty = prop.getProperty("Back-Z");
				if (backZProperty == null) {
					backZProperty = "";
				}
				String backYawProperty = prop.getProperty("Back-Yaw");
				if (backYawProperty == null) {
					backYawProperty = "";
				}
				String backPitchProperty = prop.getProperty("Back-Pitch");
				if (backPitchProperty == null) {
					backPitchProperty = "";
				}
				String backWorldProperty = prop.getProperty("Back-World");
				if (backWorldProperty == null) {
					backWorldProperty = "";
				}
				String nickNameProperty = prop.getProperty("NickName");
				if (nickNameProperty == null) {
					nickNameProperty = "";
				}
				String afkStatusProperty = prop.getProperty("afk");
				if (afkStatusProperty == null) {
					afkStatusProperty = "";
				}
				String mutedStatusProperty = prop.getProperty("Muted");
				if (mutedStatusProperty == null) {
					mutedStatusProperty = "";
				}
				String hostNameProperty = prop.getProperty("Host-Name");
				if (hostNameProperty == null) {
					hostNameProperty = "";
				}
				String tempBanProperty = prop.getProperty("Temp-Ban");
				if (tempBanProperty == null) {
					tempBanProperty = "";
				}
				String tempBanTimeProperty = prop.getProperty("Temp-Ban-Time");
				if (tempBanTimeProperty == null) {
					tempBanTimeProperty = "";
				}

				// Back-Y is not re-put, so the value set above is the one stored.
				prop.setProperty("Banned", banStatusProperty);
				prop.setProperty("Temp-Ban", tempBanProperty);
				prop.setProperty("Temp-Ban-Time", tempBanTimeProperty);
				prop.setProperty("Warn-Amount", warnAmountProperty);
				prop.setProperty("Ban-Message", banMessageProperty);
				prop.setProperty("Back-Death", backDeathProperty);
				prop.setProperty("Back-X", backXProperty);
				prop.setProperty("Back-Z", backZProperty);
				prop.setProperty("Back-Yaw", backYawProperty);
				prop.setProperty("Back-Pitch", backPitchProperty);
				prop.setProperty("Back-World", backWorldProperty);
				prop.setProperty("NickName", nickNameProperty);
				prop.setProperty("afk", afkStatusProperty);
				prop.setProperty("Muted", mutedStatusProperty);
				prop.setProperty("Host-Name", hostNameProperty);
				try (FileOutputStream out = new FileOutputStream(file)) {
					prop.store(out,
							"config file updated for " + username);
				}
				return false;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		} else if (propertyName == UpdateFileValues.BACKZ) {
			// Refuses a null Z value without touching the file.
			if (value == null) {
				log.simpleLog("Error updating player file");
				return false;
			}
			try {
				// The skeleton in this branch has no Muted entry. The Muted default below still
				// adds it as empty before the store.
				if (!file.exists()) {
					file.createNewFile();
					prop.setProperty("Banned", "");
					prop.setProperty("Temp-Ban", "");
					prop.setProperty("Temp-Ban-Time", "");
					prop.setProperty("Ban-Message", "");
					prop.setProperty("Back-Death", "");
					prop.setProperty("Warn-Amount", "");
					prop.setProperty("Back-X", "");
					prop.setProperty("Back-Y", "");
					prop.setProperty("Back-Z", "");
					prop.setProperty("Back-Yaw", "");
					prop.setProperty("Back-Pitch", "");
					prop.setProperty("Back-World", "");
					prop.setProperty("NickName", "");
					prop.setProperty("Host-Name", "");
					try (FileOutputStream out = new FileOutputStream(file)) {
						prop.store(out,
								"this is a config file generated for player");
					}
				}
				try (FileInputStream in = new FileInputStream(file)) {
					prop.load(in);
				}
				// Back-Z is set from value, the third of the coordinates that readAndTeleportBack
				// needs to be non-empty.
				prop.setProperty("Back-Z", value);
				String warnAmountProperty = prop.getProperty("Warn-Amount");
				if (warnAmountProperty == null
						|| warnAmountProperty.equalsIgnoreCase("")) {
					warnAmountProperty = "0";
				}
				String banMessageProperty = prop.getProperty("Ban-Message");
				if (banMessageProperty == null) {
					banMessageProperty = "";
				}
				String banStatusProperty = prop.getProperty("Banned");
				if (banStatusProperty == null
						|| banStatusProperty.equalsIgnoreCase("")) {
					banStatusProperty = "false";
				}
				String backDeathProperty = prop.getProperty("Back-Death");
				if (backDeathProperty == null) {
					backDeathProperty = "";
				}
				String backXProperty = prop.getProperty("Back-X");
				if (backXProperty == null) {
					backXProperty = "";
				}
				String backYProperty = prop.getProperty("Back-Y");
				if (backYProperty == null) {
					backYProperty = "";
				}
				String backYawProperty = prop.getProperty("Back-Yaw");
				if (backYawProperty == null) {
					backYawProperty = "";
				}
				String backPitchProperty = prop.getProperty("Back-Pitch");
				if (backPitchProperty == null) {
					backPitchProperty = "";
				}
				String backWorldProperty = prop.getProperty("Back-World");
				if (backWorldProperty == null) {
					backWorldProperty = "";
				}
				String nickNameProperty = prop.getProperty("NickName");
				if (nickNameProperty == null) {
					nickNameProperty = "";
				}
				String afkStatusProperty = prop.getProperty("afk");
				if (afkStatusProperty == null) {
					afkStatusProperty = "";
				}
				String mutedStatusProperty = prop.getProperty("Muted");
				if (mutedStatusProperty == null) {
					mutedStatusProperty = "";
				}
				String hostNameProperty = prop.getProperty("Host-Name");
				if (hostNameProperty == null) {
					hostNameProperty = "";
				}
				String tempBanProperty = prop.getProperty("Temp-Ban");
				if (tempBanProperty == null) {
					tempBanProperty = "";
				}
				String tempBanTimeProperty = prop.getProperty("Temp-Ban-Time");
				if (tempBanTimeProperty == null) {
					tempBanTimeProperty = "";
				}

				// Every key except Back-Z is re-put from the values read above.
				prop.setProperty("Banned", banStatusProperty);
				prop.setProperty("Temp-Ban", tempBanProperty);
				prop.setProperty("Temp-Ban-Time", tempBanTimeProperty);
				prop.setProperty("Warn-Amount", warnAmountProperty);
				prop.setProperty("Ban-Message", banMessageProperty);
				prop.setProperty("Back-Death", backDeathProperty);
				prop.setProperty("Back-X", backXProperty);
				prop.setProperty("Back-Y", backYProperty);
				prop.setProperty("Back-Yaw", backYawProperty);
				prop.setProperty("Back-Pitch", backPitchProperty);
				prop.setProperty("Back-World", backWorldProperty);
				prop.setProperty("NickName", nickNameProperty);
				prop.setProperty("afk", afkStatusProperty);
				prop.setProperty("Muted", mutedStatusProperty);
				prop.setProperty("Host-Name", hostNameProperty);
				try (FileOutputStream out = new FileOutputStream(file)) {
					prop.store(out,
							"config file updated for " + username);
				}
				warnAmountProperty = null;
				banMessageProperty = null;
			} catch (Exception e) {
				e.printStackTrace();
				return true;
			}
		} else if (propertyName == UpdateFileValues.BACKONDEATH) {
			// BACKONDEATH writes the flag that says whether the saved location came from a death.
			if (value == null) {
				log.simpleLog("Error updating player file");
				return false;
			}
			try {
				if (!file.exists()) {
					file.createNewFile();
					prop.setProperty("Banned", "");
					prop.setProperty("Temp-Ban", "");
					prop.setProperty("Temp-Ban-Time", "");
					prop.setProperty("Ban-Message", "");
					prop.setProperty("Back-Death", "");
					prop.setProperty("Warn-Amount", "");
					prop.setProperty("Back-X", "");
					prop.setProperty("Back-Y", "");
					prop.setProperty("Back-Z", "");
					prop.setProperty("Back-Yaw", "");
					prop.setProperty("Back-Pitch", "");
					prop.setProperty("Back-World", "");
					prop.setProperty("NickName", "");
					prop.setProperty("Muted", "");
					prop.setProperty("Host-Name", "");
					try (FileOutputStream out = new FileOutputStream(file)) {
						prop.store(out,
								"this is a config file generated for player");
					}
				}
				try (FileInputStream in = new FileInputStream(file)) {
					prop.load(in);
				}
				// Back-Death holds the onDeath text from storeTeleport. readAndTeleportBack
				// compares it with true and requires it to be non-empty.
				prop.setProperty("Back-Death", value);
				String warnAmountProperty = prop.getProperty("Warn-Amount");
				if (warnAmountProperty == null
						|| warnAmountProperty.equalsIgnoreCase("")) {
					warnAmountProperty = "0";
				}
				String banMessageProperty = prop.getProperty("Ban-Message");
				if (banMessageProperty == null) {
					banMessageProperty = "";
				}
				String banStatusProperty = prop.getProperty("Banned");
				if (banStatusProperty == null
						|| banStatusProperty.equalsIgnoreCase("")) {
					banStatusProperty = "false";
				}
				// The keys are read in a different order here than in the other branches. That
				// order does not affect what is stored.
				String backYawProperty = prop.getProperty("Back-Yaw");
				if (backYawProperty == null) {
					backYawProperty = "";
				}
				String backXProperty = prop.getProperty("Back-X");
				if (backXProperty == null) {
					backXProperty = "";
				}
				String backYProperty = prop.getProperty("Back-Y");
				if (backYProperty == null) {
					backYProperty = "";
				}
				String backZProperty = prop.getProperty("Back-Z");
				if (backZProperty == null) {
					backZProperty = "";
				}
				String backWorldProperty = prop.getProperty("Back-World");
				if (backWorldProperty == null) {
					backWorldProperty = "";
				}
				String backPitchProperty = prop.getProperty("Back-Pitch");
				if (backPitchProperty == null) {
					backPitchProperty = "";
				}
				String nickNameProperty = prop.getProperty("NickName");
				if (nickNameProperty == null) {
					nickNameProperty = "";
				}
				String afkStatusProperty = prop.getProperty("afk");
				if (afkStatusProperty == null) {
					afkStatusProperty = "";
				}
				String mutedStatusProperty = prop.getProperty("Muted");
				if (mutedStatusProperty == null) {
					mutedStatusProperty = "";
				}
				String hostNameProperty = prop.getProperty("Host-Name");
				if (hostNameProperty == null) {
					hostNameProperty = "";
				}
				String tempBanProperty = prop.getProperty("Temp-Ban");
				if (tempBanProperty == null) {
					tempBanProperty = "";
				}
				String tempBanTimeProperty = prop.getProperty("Temp-Ban-Time");
				if (tempBanTimeProperty == null) {
					tempBanTimeProperty = "";
				}

				// Back-Death is not re-put, so the flag set above is the one stored.
				prop.setProperty("Banned", banStatusProperty);
				prop.setProperty("Temp-Ban", tempBanProperty);
				prop.setProperty("Temp-Ban-Time", tempBanTimeProperty);
				prop.setProperty("Warn-Amount", warnAmountProperty);
				prop.setProperty("Ban-Message", banMessageProperty);
				prop.setProperty("Back-X", backXProperty);
				prop.setProperty("Back-Y", backYProperty);
				prop.setProperty("Back-Z", backZProperty);
				prop.setProperty("Back-Yaw", backYawProperty);
				prop.setProperty("Back-Pitch", backPitchProperty);
				prop.setProperty("Back-World", backWorldProperty);
				prop.setProperty("NickName", nickNameProperty);
				prop.setProperty("afk", afkStatusProperty);
				prop.setProperty("Muted", mutedStatusProperty);
				prop.setProperty("Host-Name", hostNameProperty);
				try (FileOutputStream out = new FileOutputStream(file)) {
					prop.store(out,
							"config file updated for " + username);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return true;
			}
		} else if (propertyName == UpdateFileValues.BACKYAW) {
			if (value == null) {
				log.simpleLog("Error updating player file");
				return false;
			}
			try {
				if (!file.exists()) {
					file.createNewFile();
					prop.setProperty("Banned", "");
					prop.setProperty("Temp-Ban", "");
					prop.setProperty("Temp-Ban-Time", "");
					prop.setProperty("Ban-Message", "");
					prop.setProperty("Back-Death", "");
					prop.setProperty("Warn-Amount", "");
					prop.setProperty("Back-X", "");
					prop.setProperty("Back-Y", "");
					prop.setProperty("Back-Z", "");
					prop.setProperty("Back-Yaw", "");
					prop.setProperty("Back-Pitch", "");
					prop.setProperty("Back-World", "");
					prop.setProperty("NickName", "");
					prop.setProperty("Muted", "");
					prop.setProperty("Host-Name", "");
					try (FileOutputStream out = new FileOutputStream(file)) {
						prop.store(out,
								"this is a config file generated for player");
					}
				}
				try (FileInputStream in = new FileInputStream(file)) {
					prop.load(in);
				}
				// Back-Yaw holds the Float.toString text of the yaw angle, which
				// readAndTeleportBack reads back with Float.parseFloat.
				prop.setProperty("Back-Yaw", value);
				String warnAmountProperty = prop.getProperty("Warn-Amount");
				if (warnAmountProperty == null
						|| warnAmountProperty.equalsIgnoreCase("")) {
					warnAmountProperty = "0";
				}
				String banMessageProperty = prop.getProperty("Ban-Message");
				if (banMessageProperty == null) {
					banMessageProperty = "";
				}
				String banStatusProperty = prop.getProperty("Banned");
				if (banStatusProperty == null
						|| banStatusProperty.equalsIgnoreCase("")) {
					banStatusProperty = "false";
				}
				String backDeathProperty = prop.getProperty("Back-Death");
				if (backDeathProperty == null) {
					backDeathProperty = "";
				}
				String backXProperty = prop.getProperty("Back-X");
				if (backXProperty == null) {
					backXProperty = "";
				}
				String backYProperty = prop.getProperty("Back-Y");
				if (backYProperty == null) {
					backYProperty = "";
				}
				String backZProperty = prop.getProperty("Back-Z");
				if (backZProperty == null) {
					backZProperty = "";
				}
				String backWorldProperty = prop.getProperty("Back-World");
				if (backWorldProperty == null) {
					backWorldProperty = "";
				}
				String backPitchProperty = prop.getProperty("Back-Pitch");
				if (backPitchProperty == null) {
					backPitchProperty = "";
				}
				String nickNameProperty = prop.getProperty("NickName");
				if (nickNameProperty == null) {
					nickNameProperty = "";
				}
				String afkStatusProperty = prop.getProperty("afk");
				if (afkStatusProperty == null) {
					afkStatusProperty = "";
				}
				String mutedStatusProperty = prop.getProperty("Muted");
				if (mutedStatusProperty == null) {
					mutedStatusProperty = "";
				}
				String hostNameProperty = prop.getProperty("Host-Name");
				if (hostNameProperty == null) {
					hostNameProperty = "";
				}
				String tempBanProperty = prop.getProperty("Temp-Ban");
				if (tempBanProperty == null) {
					tempBanProperty = "";
				}
				String tempBanTimeProperty = prop.getProperty("Temp-Ban-Time");
				if (tempBanTimeProperty == null) {
					tempBanTimeProperty = "";
				}

				// Every key except Back-Yaw is re-put, keeping the full key set in the file.
				prop.setProperty("Banned", banStatusProperty);
				prop.setProperty("Temp-Ban", tempBanProperty);
				prop.setProperty("Temp-Ban-Time", tempBanTimeProperty);
				prop.setProperty("Warn-Amount", warnAmountProperty);
				prop.setProperty("Ban-Message", banMessageProperty);
				prop.setProperty("Back-Death", backDeathProperty);
				prop.setProperty("Back-X", backXProperty);
				prop.setProperty("Back-Y", backYProperty);
				prop.setProperty("Back-Z", backZProperty);
				prop.setProperty("Back-Pitch", backPitchProperty);
				prop.setProperty("Back-World", backWorldProperty);
				prop.setProperty("NickName", nickNameProperty);
				prop.setProperty("afk", afkStatusProperty);
				prop.setProperty("Muted", mutedStatusProperty);
				prop.setProperty("Host-Name", hostNameProperty);
				try (FileOutputStream out = new FileOutputStream(file)) {
					prop.store(out,
							"config file updated for " + username);
				}
				warnAmountProperty = null;
				banMessageProperty = null;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		} else if (propertyName == UpdateFileValues.BACKPITCH) {
			if (value == null) {
				log.simpleLog("Error updating player file");
				return false;
			}
			try {
				if (!file.exists()) {
					file.createNewFile();
					prop.setProperty("Banned", "");
					prop.setProperty("Temp-Ban", "");
					prop.setProperty("Temp-Ban-Time", "");
					prop.setProperty("Ban-Message", "");
					prop.setProperty("Back-Death", "");
					prop.setProperty("Warn-Amount", "");
					prop.setProperty("Back-X", "");
					prop.setProperty("Back-Y", "");
					prop.setProperty("Back-Z", "");
					prop.setProperty("Back-Yaw", "");
					prop.setProperty("Back-Pitch", "");
					prop.setProperty("Back-World", "");
					prop.setProperty("NickName", "");
					prop.setProperty("Muted", "");
					prop.setProperty("Host-Name", "");
					try (FileOutputStream out = new FileOutputStream(file)) {
						prop.store(out,
								"this is a config file generated for player ");
					}
				}
				try (FileInputStream in = new FileInputStream(file)) {
					prop.load(in);
				}
				// Back-Pitch holds the Float.toString text of the pitch angle, which is read back
				// the same way as the yaw.
				prop.setProperty("Back-Pitch", value);
				String warnAmountProperty = prop.getProperty("Warn-Amount");
				if (warnAmountProperty == null
						|| warnAmountProperty.equalsIgnoreCase("")) {
					warnAmountProperty = "0";
				}
				String banMessageProperty = prop.getProperty("Ban-Message");
				if (banMessageProperty == null) {
					banMessageProperty = "";
				}
				String banStatusProperty = prop.getProperty("Banned");
				if (banStatusProperty == null
						|| banStatusProperty.equalsIgnoreCase("")) {
					banStatusProperty = "false";
				}
				String backDeathProperty = prop.getProperty("Back-Death");
				if (backDeathProperty == null) {
					backDeathProperty = "";
				}
				String backXProperty = prop.getProperty("Back-X");
				if (backXProperty == null) {
					backXProperty = "";
				}
				String backYProperty = prop.getProperty("Back-Y");
				if (backYProperty == null) {
					backYProperty = "";
				}
				String backZProperty = prop.getProperty("Back-Z");
				if (backZProperty == null) {
					backZProperty = "";
				}
				String backWorldProperty = prop.getProperty("Back-World");
				if (backWorldProperty == null) {
					backWorldProperty = "";
				}
				String backYawProperty = prop.getProperty("Back-Yaw");
				if (backYawProperty == null) {
					backYawProperty = "";
				}
				String nickNameProperty = prop.getProperty("NickName");
				if (nickNameProperty == null) {
					nickNameProperty = "";
				}
				String afkStatusProperty = prop.getProperty("afk");
				if (afkStatusProperty == null) {
					afkStatusProperty = "";
				}
				String mutedStatusProperty = prop.getProperty("Muted");
				if (mutedStatusProperty == null) {
					mutedStatusProperty = "";
				}
				String hostNameProperty = prop.getProperty("Host-Name");
				if (hostNameProperty == null) {
					hostNameProperty = "";
				}
				String tempBanProperty = prop.getProperty("Temp-Ban");
				if (tempBanProperty == null) {
					tempBanProperty = "";
				}
				String tempBanTimeProperty = prop.getProperty("Temp-Ban-Time");
				if (tempBanTimeProperty == null) {
					tempBanTimeProperty = "";
				}

				// Back-Pitch is not re-put, so the value set above is the one stored.
				prop.setProperty("Banned", banStatusProperty);
				prop.setProperty("Temp-Ban", tempBanProperty);
				prop.setProperty("Temp-Ban-Time", tempBanTimeProperty);
				prop.setProperty("Warn-Amount", warnAmountProperty);
				prop.setProperty("Ban-Message", banMessageProperty);
				prop.setProperty("Back-Death", backDeathProperty);
				prop.setProperty("Back-X", backXProperty);
				prop.setProperty("Back-Y", backYProperty);
				prop.setProperty("Back-Z", backZProperty);
				prop.setProperty("Back-Yaw", backYawProperty);
				prop.setProperty("Back-World", backWorldProperty);
				prop.setProperty("NickName", nickNameProperty);
				prop.setProperty("afk", afkStatusProperty);
				prop.setProperty("Muted", mutedStatusProperty);
				prop.setProperty("Host-Name", hostNameProperty);
				try (FileOutputStream out = new FileOutputStream(file)) {
					prop.store(out,
							"config file updated for " + username);
				}
				warnAmountProperty = null;
				banMessageProperty = null;
			} catch (Exception e) {
				// Failures here are printed and execution continues to the final return statement.
				e.printStackTrace();
			}
		} else if (propertyName == UpdateFileValues.BACKWORLD) {
			if (value == null) {
				log.simpleLog("Error updating player file");
				return false;
			}
			try {
				if (!file.exists()) {
					file.createNewFile();
					prop.setProperty("Banned", "");
					prop.setProperty("Temp-Ban", "");
					prop.setProperty("Temp-Ban-Time", "");
					prop.setProperty("Ban-Message", "");
					prop.setProperty("Back-Death", "");
					prop.setProperty("Warn-Amount", "");
					prop.setProperty("Back-X", "");
					prop.setProperty("Back-Y", "");
					prop.setProperty("Back-Z", "");
					prop.setProperty("Back-Yaw", "");
					prop.setProperty("Back-Pitch", "");
					prop.setProperty("Back-World", "");
					prop.setProperty("NickName", "");
					prop.setProperty("Muted", "");
					prop.setProperty("Host-Name", "");
					try (FileOutputStream out = new FileOutputStream(file)) {
						prop.store(out,
								"this is a config file generated for player ");
					}
				}
				try (FileInputStream in = new FileInputStream(file)) {
					prop.load(in);
				}
				// Back-World holds the world name that readAndTeleportBack passes to getWorld on
				// the server.
				prop.setProperty("Back-World", value);
				String warnAmountProperty = prop.getProperty("Warn-Amount");
				if (warnAmountProperty == null
						|| warnAmountProperty.equalsIgnoreCase("")) {
					warnAmountProperty = "0";
				}
				String banMessageProperty = prop.getProperty("Ban-Message");
				if (banMessageProperty == null) {
					banMessageProperty = "";
				}
				String banStatusProperty = prop.getProperty("Banned");
				if (banStatusProperty == null
						|| banStatusProperty.equalsIgnoreCase("")) {
					banStatusProperty = "false";
				}
				String backDeathProperty = prop.getProperty("Back-Death");
				if (backDeathProperty == null) {
					backDeathProperty = "";
				}
				String backXProperty = prop.getProperty("Back-X");
				if (backXProperty == null) {
					backXProperty = "";
				}
				String backYProperty = prop.getProperty("Back-Y");
				if (backYProperty == null) {
					backYProperty = "";
				}
				String backZProperty = prop.getProperty("Back-Z");
				if (backZProperty == null) {
					backZProperty = "";
				}
				String backYawProperty = prop.getProperty("Back-Yaw");
				if (backYawProperty == null) {
					backYawProperty = "";
				}
				String backPitchProperty = prop.getProperty("Back-Pitch");
				if (backPitchProperty == null) {
					backPitchProperty = "";
				}
				String nickNameProperty = prop.getProperty("NickName");
				if (nickNameProperty == null) {
					nickNameProperty = "";
				}
				String afkStatusProperty = prop.getProperty("afk");
				if (afkStatusProperty == null) {
					afkStatusProperty = "";
				}
				String mutedStatusProperty = prop.getProperty("Muted");
				if (mutedStatusProperty == null) {
					mutedStatusProperty = "";
				}
				String hostNameProperty = prop.getProperty("Host-Name");
				if (hostNameProperty == null) {
					hostNameProperty = "";
				}
				String tempBanProperty = prop.getProperty("Temp-Ban");
				if (tempBanProperty == null) {
					tempBanProperty = "";
				}
				String tempBanTimeProperty = prop.getProperty("Temp-Ban-Time");
				if (tempBanTimeProperty == null) {
					tempBanTimeProperty = "";
				}

				// Every key except Back-World is re-put from the values read above.
				prop.setProperty("Banned", banStatusProperty);
				prop.setProperty("Temp-Ban", tempBanProperty);
				prop.setProperty("Temp-Ban-Time", tempBanTimeProperty);
				prop.setProperty("Warn-Amount", warnAmountProperty);
				prop.setProperty("Ban-Message", banMessageProperty);
				prop.setProperty("Back-Death", backDeathProperty);
				prop.setProperty("Back-X", backXProperty);
				prop.setProperty("Back-Y", backYProperty);
				prop.setProperty("Back-Z", backZProperty);
				prop.setProperty("Back-Yaw", backYawProperty);
				prop.setProperty("Back-Pitch", backPitchProperty);
				prop.setProperty("NickName", nickNameProperty);
				prop.setProperty("afk", afkStatusProperty);
				prop.setProperty("Muted", mutedStatusProperty);
				prop.setProperty("Host-Name", hostNameProperty);
				try (FileOutputStream out = new FileOutputStream(file)) {
					prop.store(out,
							"config file updated for " + username);
				}
				warnAmountProperty = null;
				banMessageProperty = null;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		} else if (propertyName == UpdateFileValues.BANMESSAGE) {
			// Only null is refused. An empty message is stored as an empty value.
			if (value == null) {
				log.simpleLog("Error updating player file");
				return false;
			}
			try {
				if (!file.exists()) {
					file.createNewFile();
					prop.setProperty("Banned", "");
					prop.setProperty("Temp-Ban", "");
					prop.setProperty("Temp-Ban-Time", "");
					prop.setProperty("Ban-Message", "");
					prop.setProperty("Back-Death", "");
					prop.setProperty("Warn-Amount", "");
					prop.setProperty("Back-X", "");
					prop.setProperty("Back-Y", "");
					prop.setProperty("Back-Z", "");
					prop.setProperty("Back-Yaw", "");
					prop.setProperty("Back-Pitch", "");
					prop.setProperty("Back-World", "");
					prop.setProperty("NickName", "");
					prop.setProperty("Muted", "");
					prop.setProperty("Host-Name", "");
					try (FileOutputStream out = new FileOutputStream(file)) {
						prop.store(out,
								"this is a config file generated for player ");
					}
				}
				try (FileInputStream in = new FileInputStream(file)) {
					prop.load(in);
				}
				// Ban-Message is stored as given. store escapes characters such as = and : as well
				// as non-Latin-1 text, and load reverses this, so the message reads back
				// unchanged.
				prop.setProperty("Ban-Message", value);
				String warnAmountProperty = prop.getProperty("Warn-Amount");
				if (warnAmountProperty == null
						|| warnAmountProperty.equalsIgnoreCase("")) {
					warnAmountProperty = "0";
				}
				String banStatusProperty = prop.getProperty("Banned");
				if (banStatusProperty == null
						|| banStatusProperty.equalsIgnoreCase("")) {
					banStatusProperty = "false";
				}
				String backDeathProperty = prop.getProperty("Back-Death");
				if (backDeathProperty == null) {
					backDeathProperty = "";
				}
				String backXProperty = prop.getProperty("Back-X");
				if (backXProperty == null) {
					backXProperty = "";
				}
				String backYProperty = prop.getProperty("Back-Y");
				if (backYProperty == null) {
					backYProperty = "";
				}
				String backZProperty = prop.getProperty("Back-Z");
				if (backZProperty == null) {
					backZProperty = "";
				}
				String backYawProperty = prop.getProperty("Back-Yaw");
				if (backYawProperty == null) {
					backYawProperty = "";
				}
				String backPitchProperty = prop.getProperty("Back-Pitch");
				if (backPitchProperty == null) {
					backPitchProperty = "";
				}
				String backWorldProperty = prop.getProperty("Back-World");
				if (backWorldProperty == null) {
					backWorldProperty = "";
				}
				String nickNameProperty = prop.getProperty("NickName");
				if (nickNameProperty == null) {
					nickNameProperty = "";
				}
				String afkStatusProperty = prop.getProperty("afk");
				if (afkStatusProperty == null) {
					afkStatusProperty = "";
				}
				String mutedStatusProperty = prop.getProperty("Muted");
				if (mutedStatusProperty == null) {
					mutedStatusProperty = "";
				}
				String hostNameProperty = prop.getProperty("Host-Name");
				if (hostNameProperty == null) {
					hostNameProperty = "";
				}
				String tempBanProperty = prop.getProperty("Temp-Ban");
				if (tempBanProperty == null) {
					tempBanProperty = "";
				}
				String tempBanTimeProperty = prop.getProperty("Temp-Ban-Time");
				if (tempBanTimeProperty == null) {
					tempBanTimeProperty = "";
				}

				// Ban-Message is not re-put, so the message set above is the one stored.
				prop.setProperty("Banned", banStatusProperty);
				prop.setProperty("Temp-Ban", tempBanProperty);
				prop.setProperty("Temp-Ban-Time", tempBanTimeProperty);
				prop.setProperty("Warn-Amount", warnAmountProperty);
				prop.setProperty("Back-Death", backDeathProperty);
				prop.setProperty("Back-X", backXProperty);
				prop.setProperty("Back-Y", backYProperty);
				prop.setProperty("Back-Z", backZProperty);
				prop.setProperty("Back-Yaw", backYawProperty);
				prop.setProperty("Back-Pitch", backPitchProperty);
				prop.setProperty("Back-World", backWorldProperty);
				prop.setProperty("NickName", nickNameProperty);
				prop.setProperty("afk", afkStatusProperty);
				prop.setProperty("Muted", mutedStatusProperty);
				prop.setProperty("Host-Name", hostNameProperty);
				try (FileOutputStream out = new FileOutputStream(file)) {
					prop.store(out,
							"config file updated for " + username);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		} else if (propertyName == UpdateFileValues.NICKNAME) {
			if (value == null) {
				log.simpleLog("Error updating player file");
				return false;
			}
			try {
				if (!file.exists()) {
					file.createNewFile();
					prop.setProperty("Banned", "");
					prop.setProperty("Temp-Ban", "");
					prop.setProperty("Temp-Ban-Time", "");
					prop.setProperty("Ban-Message", "");
					prop.setProperty("Back-Death", "");
					prop.setProperty("Warn-Amount", "");
					prop.setProperty("Back-X", "");
					prop.setProperty("Back-Y", "");
					prop.setProperty("Back-Z", "");
					prop.setProperty("Back-Yaw", "");
					prop.setProperty("Back-Pitch", "");
					prop.setProperty("Back-World", "");
					prop.setProperty("NickName", "");
					prop.setProperty("Muted", "");
					prop.setProperty("Host-Name", "");
					try (FileOutputStream out = new FileOutputStream(file)) {
						prop.store(out,
								"this is a config file generated for player ");
					}
				}
				try (FileInputStream in = new FileInputStream(file)) {
					prop.load(in);
				}
				// NickName is stored as given. Nothing here checks its length or content.
				prop.setProperty("NickName", value);

				String warnAmountProperty = prop.getProperty("Warn-Amount");
				if (warnAmountProperty == null
						|| warnAmountProperty.equalsIgnoreCase("")) {
					warnAmountProperty = "0";
				}
				String banStatusProperty = prop.getProperty("Banned");
				if (banStatusProperty == null
						|| banStatusProperty.equalsIgnoreCase("")) {
					banStatusProperty = "false";
				}
				String banMessageProperty = prop.getProperty("Ban-Message");
				if (banMessageProperty == null) {
					banMessageProperty = "";
				}
				String backDeathProperty = prop.getProperty("Back-Death");
				if (backDeathProperty == null) {
					backDeathProperty = "";
				}
				String backXProperty = prop.getProperty("Back-X");
				if (backXProperty == null) {
					backXProperty = "";
				}
				String backYProperty = prop.getProperty("Back-Y");
				if (backYProperty == null) {
					backYProperty = "";
				}
				String backZProperty = prop.getProperty("Back-Z");
				if (backZProperty == null) {
					backZProperty = "";
				}
				String backYawProperty = prop.getProperty("Back-Yaw");
				if (backYawProperty == null) {
					backYawProperty = "";
				}
				String backPitchProperty = prop.getProperty("Back-Pitch");
				if (backPitchProperty == null) {
					backPitchProperty = "";
				}
				String backWorldProperty = prop.getProperty("Back-World");
				if (backWorldProperty == null) {
					backWorldProperty = "";
				}
				String afkStatusProperty = prop.getProperty("afk");
				if (afkStatusProperty == null) {
					afkStatusProperty = "";
				}
				String mutedStatusProperty = prop.getProperty("Muted");
				if (mutedStatusProperty == null) {
					mutedStatusProperty = "";
				}
				String hostNameProperty = prop.getProperty("Host-Name");
				if (hostNameProperty == null) {
					hostNameProperty = "";
				}
				String tempBanProperty = prop.getProperty("Temp-Ban");
				if (tempBanProperty == null) {
					tempBanProperty = "";
				}
				String tempBanTimeProperty = prop.getProperty("Temp-Ban-Time");
				if (tempBanTimeProperty == null) {
					tempBanTimeProperty = "";
				}

				// Every key except NickName is re-put, so an older file gains any missing keys
				// here too.
				prop.setProperty("Banned", banStatusProperty);
				prop.setProperty("Temp-Ban", tempBanProperty);
				prop.setProperty("Temp-Ban-Time", tempBanTimeProperty);
				prop.setProperty("Warn-Amount", warnAmountProperty);
				prop.setProperty("Ban-Message", banMessageProperty);
				prop.setProperty("Back-Death", backDeathProperty);
				prop.setProperty("Back-X", backXProperty);
				prop.setProperty("Back-Y", backYProperty);
				prop.setProperty("Back-Z", backZProperty);
				prop.setProperty("Back-Yaw", backYawProperty);
				prop.setProperty("Back-Pitch", backPitchProperty);
				prop.setProperty("Back-World", backWorldProperty);
				prop.setProperty("afk", afkStatusProperty);
				prop.setProperty("Muted", mutedStatusProperty);
				prop.setProperty("Host-Name", hostNameProperty);
				try (FileOutputStream out = new FileOutputStream(file)) {
					prop.store(out,
							"config file updated for " + username);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		} else if (propertyName == UpdateFileValues.AFK) {
			if (value == null) {
				log.simpleLog("Error updating player file");
				return false;
			}
			try {
				if (!file.exists()) {
					file.createNewFile();
					prop.setProperty("Banned", "");
					prop.setProperty("Temp-Ban", "");
					prop.setProperty("Temp-Ban-Time", "");
					prop.setProperty("Ban-Message", "");
					prop.setProperty("Back-Death", "");
					prop.setProperty("Warn-Amount", "");
					prop.setProperty("Back-X", "");
					prop.setProperty("Back-Y", "");
					prop.setProperty("Back-Z", "");
					prop.setProperty("Back-Yaw", "");
					prop.setProperty("Back-Pitch", "");
					prop.setProperty("Back-World", "");
					prop.setProperty("NickName", "");
					prop.setProperty("Muted", "");
					prop.setProperty("Host-Name", "");
					try (FileOutputStream out = new FileOutputStream(file)) {
						prop.store(out,
								"this is a config file generated for player ");
					}
				}
				try (FileInputStream in = new FileInputStream(file)) {
					prop.load(in);
				}
				// afk is the only lowercase key. setAfk writes it and isAfk reads it under the
				// same spelling.
				prop.setProperty("afk", value);

				String warnAmountProperty = prop.getProperty("Warn-Amount");
				if (warnAmountProperty == null
						|| warnAmountProperty.equalsIgnoreCase("")) {
					warnAmountProperty = "0";
				}
				String banStatusProperty = prop.getProperty("Banned");
				if (banStatusProperty == null
						|| banStatusProperty.equalsIgnoreCase("")) {
					banStatusProperty = "false";
				}
				String banMessageProperty = prop.getProperty("Ban-Message");
				if (banMessageProperty == null) {
					banMessageProperty = "";
				}
				String backDeathProperty = prop.getProperty("Back-Death");
				if (backDeathProperty == null) {
					backDeathProperty = "";
				}
				String backXProperty = prop.getProperty("Back-X");
				if (backXProperty == null) {
					backXProperty = "";
				}
				String backYProperty = prop.getProperty("Back-Y");
				if (backYProperty == null) {
					backYProperty = "";
				}
				String backZProperty = prop.getProperty("Back-Z");
				if (backZProperty == null) {
					backZProperty = "";
				}
				String backYawProperty = prop.getProperty("Back-Yaw");
				if (backYawProperty == null) {
					backYawProperty = "";
				}
				String backPitchProperty = prop.getProperty("Back-Pitch");
				if (backPitchProperty == null) {
					backPitchProperty = "";
				}
				String backWorldProperty = prop.getProperty("Back-World");
				if (backWorldProperty == null) {
					backWorldProperty = "";
				}
				String nickNameProperty = prop.getProperty("NickName");
				if (nickNameProperty == null) {
					nickNameProperty = "";
				}
				String mutedStatusProperty = prop.getProperty("Muted");
				if (mutedStatusProperty == null) {
					mutedStatusProperty = "";
				}
				String hostNameProperty = prop.getProperty("Host-Name");
				if (hostNameProperty == null) {
					hostNameProperty = "";
				}
				String tempBanProperty = prop.getProperty("Temp-Ban");
				if (tempBanProperty == null) {
					tempBanProperty = "";
				}
				String tempBanTimeProperty = prop.getProperty("Temp-Ban-Time");
				if (tempBanTimeProperty == null) {
					tempBanTimeProperty = "";
				}

				// afk is not re-put, so the value set above is the one stored.
				prop.setProperty("Banned", banStatusProperty);
				prop.setProperty("Temp-Ban", tempBanProperty);
				prop.setProperty("Temp-Ban-Time", tempBanTimeProperty);
				prop.setProperty("Warn-Amount", warnAmountProperty);
				prop.setProperty("Ban-Message", banMessageProperty);
				prop.setProperty("Back-Death", backDeathProperty);
				prop.setProperty("Back-X", backXProperty);
				prop.setProperty("Back-Y", backYProperty);
				prop.setProperty("Back-Z", backZProperty);
				prop.setProperty("Back-Yaw", backYawProperty);
				prop.setProperty("Back-Pitch", backPitchProperty);
				prop.setProperty("Back-World", backWorldProperty);
				prop.setProperty("NickName", nickNameProperty);
				prop.setProperty("Muted", mutedStatusProperty);
				prop.setProperty("Host-Name", hostNameProperty);
				try (FileOutputStream out = new FileOutputStream(file)) {
					prop.store(out,
							"config file updated for " + username);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		} else if (propertyName == UpdateFileValues.MUTED) {
			if (value == null) {
				log.simpleLog("Error updating player file");
				return false;
			}
			try {
				if (!file.exists()) {
					file.createNewFile();
					prop.setProperty("Banned", "");
					prop.setProperty("Temp-Ban", "");
					prop.setProperty("Temp-Ban-Time", "");
					prop.setProperty("Ban-Message", "");
					prop.setProperty("Back-Death", "");
					prop.setProperty("Warn-Amount", "");
					prop.setProperty("Back-X", "");
					prop.setProperty("Back-Y", "");
					prop.setProperty("Back-Z", "");
					prop.setProperty("Back-Yaw", "");
					prop.setProperty("Back-Pitch", "");
					prop.setProperty("Back-World", "");
					prop.setProperty("NickName", "");
					prop.setProperty("Muted", "");
					prop.setProperty("Host-Name", "");
					try (FileOutputStream out = new FileOutputStream(file)) {
						prop.store(out,
								"this is a config file generated for player ");
					}
				}
				try (FileInputStream in = new FileInputStream(file)) {
					prop.load(in);
				}
				// Muted is set from value. isMuted compares it with true, ignoring case.
				prop.setProperty("Muted", value);

				String warnAmountProperty = prop.getProperty("Warn-Amount");
				if (warnAmountProperty == null
						|| warnAmountProperty.equalsIgnoreCase("")) {
					warnAmountProperty = "0";
				}
				String banStatusProperty = prop.getProperty("Banned");
				if (banStatusProperty == null
						|| banStatusProperty.equalsIgnoreCase("")) {
					banStatusProperty = "false";
				}
				String banMessageProperty = prop.getProperty("Ban-Message");
				if (banMessageProperty == null) {
					banMessageProperty = "";
				}
				String backDeathProperty = prop.getProperty("Back-Death");
				if (backDeathProperty == null) {
					backDeathProperty = "";
				}
				String backXProperty = prop.getProperty("Back-X");
				if (backXProperty == null) {
					backXProperty = "";
				}
				String backYProperty = prop.getProperty("Back-Y");
				if (backYProperty == null) {
					backYProperty = "";
				}
				String backZProperty = prop.getProperty("Back-Z");
				if (backZProperty == null) {
					backZProperty = "";
				}
				String backYawProperty = prop.getProperty("Back-Yaw");
				if (backYawProperty == null) {
					backYawProperty = "";
				}
				String backPitchProperty = prop.getProperty("Back-Pitch");
				if (backPitchProperty == null) {
					backPitchProperty = "";
				}
				String backWorldProperty = prop.getProperty("Back-World");
				if (backWorldProperty == null) {
					backWorldProperty = "";
				}
				String afkStatusProperty = prop.getProperty("afk");
				if (afkStatusProperty == null) {
					afkStatusProperty = "";
				}
				String nickNameProperty = prop.getProperty("NickName");
				if (nickNameProperty == null) {
					nickNameProperty = "";
				}
				// Muted is read back after being set, but it is not among the keys re-put below,
				// so the new value stands.
				String mutedStatusProperty = prop.getProperty("Muted");
				if (mutedStatusProperty == null) {
					mutedStatusProperty = "";
				}
				String hostNameProperty = prop.getProperty("Host-Name");
				if (hostNameProperty == null) {
					hostNameProperty = "";
				}
				String tempBanProperty = prop.getProperty("Temp-Ban");
				if (tempBanProperty == null) {
					tempBanProperty = "";
				}
				String tempBanTimeProperty = prop.getProperty("Temp-Ban-Time");
				if (tempBanTimeProperty == null) {
					tempBanTimeProperty = "";
				}

				// These re-puts fill every key except Muted, using the defaults computed above.
				prop.setProperty("Banned", banStatusProperty);
				prop.setProperty("Temp-Ban", tempBanProperty);
				prop.setProperty("Temp-Ban-Time", tempBanTimeProperty);
				prop.setProperty("Warn-Amount", warnAmountProperty);
				prop.setProperty("Ban-Message", banMessageProperty);
				prop.setProperty("Back-Death", backDeathProperty);
				prop.setProperty("Back-X", backXProperty);
				prop.setProperty("Back-Y", backYProperty);
				prop.setProperty("Back-Z", backZProperty);
				prop.setProperty("Back-Yaw", backYawProperty);
				prop.setProperty("Back-Pitch", backPitchProperty);
				prop.setProperty("Back-World", backWorldProperty);
				prop.setProperty("afk", afkStatusProperty);
				prop.setProperty("NickName", nickNameProperty);
				prop.setProperty("Host-Name", hostNameProperty);
				try (FileOutputStream out = new FileOutputStream(file)) {
					prop.store(out,
							"config file updated for " + username);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		} else if (propertyName == UpdateFileValues.HOSTNAME) {
			if (value == null) {
				log.simpleLog("Error updating player file");
				return false;
			}
			try {
				if (!file.exists()) {
					file.createNewFile();
					prop.setProperty("Banned", "");
					prop.setProperty("Temp-Ban", "");
					prop.setProperty("Temp-Ban-Time", "");
					prop.setProperty("Ban-Message", "");
					prop.setProperty("Back-Death", "");
					prop.setProperty("Warn-Amount", "");
					prop.setProperty("Back-X", "");
					prop.setProperty("Back-Y", "");
					prop.setProperty("Back-Z", "");
					prop.setProperty("Back-Yaw", "");
					prop.setProperty("Back-Pitch", "");
					prop.setProperty("Back-World", "");
					prop.setProperty("NickName", "");
					prop.setProperty("Muted", "");
					prop.setProperty("Host-Name", "");
					try (FileOutputStream out = new FileOutputStream(file)) {
						prop.store(out,
								"this is a config file generated for player ");
					}
				}
				try (FileInputStream in = new FileInputStream(file)) {
					prop.load(in);
				}
				// Host-Name holds whatever storeHostName passed in. getHostName returns it, and
				// compareHostNames matches it against joining players.
				prop.setProperty("Host-Name", value);

				String warnAmountProperty = prop.getProperty("Warn-Amount");
				if (warnAmountProperty == null
						|| warnAmountProperty.equalsIgnoreCase("")) {
					warnAmountProperty = "0";
				}
				String banStatusProperty = prop.getProperty("Banned");
				if (banStatusProperty == null
						|| banStatusProperty.equalsIgnoreCase("")) {
					banStatusProperty = "false";
				}
				String banMessageProperty = prop.getProperty("Ban-Message");
				if (banMessageProperty == null) {
					banMessageProperty = "";
				}
				String backDeathProperty = prop.getProperty("Back-Death");
				if (backDeathProperty == null) {
					backDeathProperty = "";
				}
				String backXProperty = prop.getProperty("Back-X");
				if (backXProperty == null) {
					backXProperty = "";
				}
				String backYProperty = prop.getProperty("Back-Y");
				if (backYProperty == null) {
					backYProperty = "";
				}
				String backZProperty = prop.getProperty("Back-Z");
				if (backZProperty == null) {
					backZProperty = "";
				}
				String backYawProperty = prop.getProperty("Back-Yaw");
				if (backYawProperty == null) {
					backYawProperty = "";
				}
				String backPitchProperty = prop.getProperty("Back-Pitch");
				if (backPitchProperty == null) {
					backPitchProperty = "";
				}
				String backWorldProperty = prop.getProperty("Back-World");
				if (backWorldProperty == null) {
					backWorldProperty = "";
				}
				String afkStatusProperty = prop.getProperty("afk");
				if (afkStatusProperty == null) {
					afkStatusProperty = "";
				}
				String nickNameProperty = prop.getProperty("NickName");
				if (nickNameProperty == null) {
					nickNameProperty = "";
				}
				String mutedStatusProperty = prop.getProperty("Muted");
				if (mutedStatusProperty == null) {
					mutedStatusProperty = "";
				}
				String tempBanProperty = prop.getProperty("Temp-Ban");
				if (tempBanProperty == null) {
					tempBanProperty = "";
				}
				String tempBanTimeProperty = prop.getProperty("Temp-Ban-Time");
				if (tempBanTimeProperty == null) {
					tempBanTimeProperty = "";
				}

				// Every key except Host-Name is re-put, keeping the full key set in the file.
				prop.setProperty("Banned", banStatusProperty);
				prop.setProperty("Temp-Ban", tempBanProperty);
				prop.setProperty("Temp-Ban-Time", tempBanTimeProperty);
				prop.setProperty("Warn-Amount", warnAmountProperty);
				prop.setProperty("Ban-Message", banMessageProperty);
				prop.setProperty("Back-Death", backDeathProperty);
				prop.setProperty("Back-X", backXProperty);
				prop.setProperty("Back-Y", backYProperty);
				prop.setProperty("Back-Z", backZProperty);
				prop.setProperty("Back-Yaw", backYawProperty);
				prop.setProperty("Back-Pitch", backPitchProperty);
				prop.setProperty("Back-World", backWorldProperty);
				prop.setProperty("afk", afkStatusProperty);
				prop.setProperty("NickName", nickNameProperty);
				prop.setProperty("Muted", mutedStatusProperty);
				try (FileOutputStream out = new FileOutputStream(file)) {
					prop.store(out,
							"config file updated for " + username);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		} else if (propertyName == UpdateFileValues.TEMPBAN) {
			if (value == null) {
				log.simpleLog("Error updating player file");
				return false;
			}
			try {
				if (!file.exists()) {
					file.createNewFile();
					prop.setProperty("Banned", "");
					prop.setProperty("Temp-Ban", "");
					prop.setProperty("Temp-Ban-Time", "");
					prop.setProperty("Ban-Message", "");
					prop.setProperty("Back-Death", "");
					prop.setProperty("Warn-Amount", "");
					prop.setProperty("Back-X", "");
					prop.setProperty("Back-Y", "");
					prop.setProperty("Back-Z", "");
					prop.setProperty("Back-Yaw", "");
					prop.setProperty("Back-Pitch", "");
					prop.setProperty("Back-World", "");
					prop.setProperty("NickName", "");
					prop.setProperty("Muted", "");
					prop.setProperty("Host-Name", "");
					try (FileOutputStream out = new FileOutputStream(file)) {
						prop.store(out,
								"this is a config file generated for player ");
					}
				}
				try (FileInputStream in = new FileInputStream(file)) {
					prop.load(in);
				}
				// Temp-Ban is written in a separate pass from Temp-Ban-Time. setTempBan writes
				// this key first, and isTempBanned clears it, the same way, when the end time has
				// passed.
				prop.setProperty("Temp-Ban", value);

				String warnAmountProperty = prop.getProperty("Warn-Amount");
				if (warnAmountProperty == null
						|| warnAmountProperty.equalsIgnoreCase("")) {
					warnAmountProperty = "0";
				}
				String banStatusProperty = prop.getProperty("Banned");
				if (banStatusProperty == null
						|| banStatusProperty.equalsIgnoreCase("")) {
					banStatusProperty = "false";
				}
				String banMessageProperty = prop.getProperty("Ban-Message");
				if (banMessageProperty == null) {
					banMessageProperty = "";
				}
				String backDeathProperty = prop.getProperty("Back-Death");
				if (backDeathProperty == null) {
					backDeathProperty = "";
				}
				String backXProperty = prop.getProperty("Back-X");
				if (backXProperty == null) {
					backXProperty = "";
				}
				String backYProperty = prop.getProperty("Back-Y");
				if (backYProperty == null) {
					backYProperty = "";
				}
				String backZProperty = prop.getProperty("Back-Z");
				if (backZProperty == null) {
					backZProperty = "";
				}
				String backYawProperty = prop.getProperty("Back-Yaw");
				if (backYawProperty == null) {
					backYawProperty = "";
				}
				String backPitchProperty = prop.getProperty("Back-Pitch");
				if (backPitchProperty == null) {
					backPitchProperty = "";
				}
				String backWorldProperty = prop.getProperty("Back-World");
				if (backWorldProperty == null) {
					backWorldProperty = "";
				}
				String afkStatusProperty = prop.getProperty("afk");
				if (afkStatusProperty == null) {
					afkStatusProperty = "";
				}
				String nickNameProperty = prop.getProperty("NickName");
				if (nickNameProperty == null) {
					nickNameProperty = "";
				}
				String mutedStatusProperty = prop.getProperty("Muted");
				if (mutedStatusProperty == null) {
					mutedStatusProperty = "";
				}
				String hostNameProperty = prop.getProperty("Host-Name");
				if (hostNameProperty == null) {
					hostNameProperty = "";
				}
				String tempBanTimeProperty = prop.getProperty("Temp-Ban-Time");
				if (tempBanTimeProperty == null) {
					tempBanTimeProperty = "";
				}

				// Temp-Ban is not re-put, so the flag set above is the one stored.
				prop.setProperty("Banned", banStatusProperty);
				prop.setProperty("Temp-Ban-Time", tempBanTimeProperty);
				prop.setProperty("Warn-Amount", warnAmountProperty);
				prop.setProperty("Ban-Message", banMessageProperty);
				prop.setProperty("Back-Death", backDeathProperty);
				prop.setProperty("Back-X", backXProperty);
				prop.setProperty("Back-Y", backYProperty);
				prop.setProperty("Back-Z", backZProperty);
				prop.setProperty("Back-Yaw", backYawProperty);
				prop.setProperty("Back-Pitch", backPitchProperty);
				prop.setProperty("Back-World", backWorldProperty);
				prop.setProperty("afk", afkStatusProperty);
				prop.setProperty("NickName", nickNameProperty);
				prop.setProperty("Muted", mutedStatusProperty);
				prop.setProperty("Host-Name", hostNameProperty);
				try (FileOutputStream out = new FileOutputStream(file)) {
					prop.store(out,
							"config file updated for " + username);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		} else if (propertyName == UpdateFileValues.TEMPBAN_TIME) {
			if (value == null) {
				log.simpleLog("Error updating player file");
				return false;
			}
			try {
				if (!file.exists()) {
					file.createNewFile();
					prop.setProperty("Banned", "");
					prop.setProperty("Temp-Ban", "");
					prop.setProperty("Temp-Ban-Time", "");
					prop.setProperty("Ban-Message", "");
					prop.setProperty("Back-Death", "");
					prop.setProperty("Warn-Amount", "");
					prop.setProperty("Back-X", "");
					prop.setProperty("Back-Y", "");
					prop.setProperty("Back-Z", "");
					prop.setProperty("Back-Yaw", "");
					prop.setProperty("Back-Pitch", "");
					prop.setProperty("Back-World", "");
					prop.setProperty("NickName", "");
					prop.setProperty("Muted", "");
					prop.setProperty("Host-Name", "");
					try (FileOutputStream out = new FileOutputStream(file)) {
						prop.store(out,
								"this is a config file generated for player ");
					}
				}
				try (FileInputStream in = new FileInputStream(file)) {
					prop.load(in);
				}
				// Temp-Ban-Time holds epoch milliseconds as text, or an empty string. isTempBanned
				// parses it with Long.parseLong.
				prop.setProperty("Temp-Ban-Time", value);

				String warnAmountProperty = prop.getProperty("Warn-Amount");
				if (warnAmountProperty == null
						|| warnAmountProperty.equalsIgnoreCase("")) {
					warnAmountProperty = "0";
				}
				String banStatusProperty = prop.getProperty("Banned");
				if (banStatusProperty == null
						|| banStatusProperty.equalsIgnoreCase("")) {
					banStatusProperty = "false";
				}
				String banMessageProperty = prop.getProperty("Ban-Message");
				if (banMessageProperty == null) {
					banMessageProperty = "";
				}
				String backDeathProperty = prop.getProperty("Back-Death");
				if (backDeathProperty == null) {
					backDeathProperty = "";
				}
				String backXProperty = prop.getProperty("Back-X");
				if (backXProperty == null) {
					backXProperty = "";
				}
				String backYProperty = prop.getProperty("Back-Y");
				if (backYProperty == null) {
					backYProperty = "";
				}
				String backZProperty = prop.getProperty("Back-Z");
				if (backZProperty == null) {
					backZProperty = "";
				}
				String backYawProperty = prop.getProperty("Back-Yaw");
				if (backYawProperty == null) {
					backYawProperty = "";
				}
				String backPitchProperty = prop.getProperty("Back-Pitch");
				if (backPitchProperty == null) {
					backPitchProperty = "";
				}
				String backWorldProperty = prop.getProperty("Back-World");
				if (backWorldProperty == null) {
					backWorldProperty = "";
				}
				String afkStatusProperty = prop.getProperty("afk");
				if (afkStatusProperty == null) {
					afkStatusProperty = "";
				}
				String nickNameProperty = prop.getProperty("NickName");
				if (nickNameProperty == null) {
					nickNameProperty = "";
				}
				String mutedStatusProperty = prop.getProperty("Muted");
				if (mutedStatusProperty == null) {
					mutedStatusProperty = "";
				}
				String hostNameProperty = prop.getProperty("Host-Name");
				if (hostNameProperty == null) {
					hostNameProperty = "";
				}
				String tempBanProperty = prop.getProperty("Temp-Ban");
				if (tempBanProperty == null) {
					tempBanProperty = "";
				}

				// Every key except Temp-Ban-Time is re-put from the values read above.
				prop.setProperty("Banned", banStatusProperty);
				prop.setProperty("Temp-Ban", tempBanProperty);
				prop.setProperty("Warn-Amount", warnAmountProperty);
				prop.setProperty("Ban-Message", banMessageProperty);
				prop.setProperty("Back-Death", backDeathProperty);
				prop.setProperty("Back-X", backXProperty);
				prop.setProperty("Back-Y", backYProperty);
				prop.setProperty("Back-Z", backZProperty);
				prop.setProperty("Back-Yaw", backYawProperty);
				prop.setProperty("Back-Pitch", backPitchProperty);
				prop.setProperty("Back-World", backWorldProperty);
				prop.setProperty("afk", afkStatusProperty);
				prop.setProperty("NickName", nickNameProperty);
				prop.setProperty("Muted", mutedStatusProperty);
				prop.setProperty("Host-Name", hostNameProperty);
				try (FileOutputStream out = new FileOutputStream(file)) {
					prop.store(out,
							"config file updated for " + username);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}

		// Reached after most successful branches and for constants that have no branch. The
		// callers in this class ignore the returned boolean.
		return false;
	}

}
