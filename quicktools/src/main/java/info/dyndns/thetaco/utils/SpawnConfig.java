/*
 * Stores one spawn point per world in a Java properties file, spawns/spawn-<world>.txt, holding x,
 * y, z, pitch and yaw, and reads it back to check for, build or teleport to a spawn. When
 * Spawn.Global-Spawn is true, checkSpawn and tpToSpawn replace the given world with the server's
 * first world, while getLocation uses the name as given. The writer and all readers share the one
 * props field, so each set or load overwrites the keys from the last call.
 */
package info.dyndns.thetaco.utils;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class SpawnConfig {

	Properties props = new Properties();
	SimpleLogger log = new SimpleLogger();
	TeleportControls teleport = new TeleportControls();
	AccessPlayerConfig wFile = new AccessPlayerConfig();

	/**
	 * Writes all five values as given, without parsing them, and replaces the file's contents. A
	 * null player marks the write as done by the converter in the file header and the log. Returns
	 * false on any exception, such as an unwritable directory.
	 */
	public boolean setSpawn(String x, String y, String z, String pitch, String yaw, Player player, String world) {

		File dir = new File("plugins/QuickTools/spawns");
		File file = new File("plugins/QuickTools/spawns/spawn-" + world + ".txt");

		try {

			if (!dir.exists()) {
				dir.mkdirs();
			}

			if (!file.exists()) {
				file.createNewFile();
			}

			props.setProperty("x", x);
			props.setProperty("y", y);
			props.setProperty("z", z);
			props.setProperty("pitch", pitch);
			props.setProperty("yaw", yaw);

			if (player == null) {

				try (FileOutputStream out = new FileOutputStream(file)) {
					props.store(out,"spawn updated by converter");
				}
				log.simpleLog("Spawn updated by converter at location " + world + " " + x +", " + y +", "+ z + " | " + pitch + ", " + yaw);

			} else {


				try (FileOutputStream out = new FileOutputStream(file)) {
					props.store(out,"spawn updated by player " + player.getName());
				}
				log.simpleLog("Spawn updated by " + player.getName() + " at location " + world + " " + x +", " + y +", "+ z + " | " + pitch + ", " + yaw);
			}

			return true;

		} catch (Exception e) {

			e.printStackTrace();
			return false;
		}

	}
	
	public boolean checkSpawn(String world, Player player, QuickTools plugin) {
		
		if (plugin == null) {
			return false;
		}
		
		if (plugin.getConfig().contains("Spawn.Global-Spawn") && plugin.getConfig().getBoolean("Spawn.Global-Spawn") == true) {

			// For example, with world, world_nether and world_the_end loaded in that order, every
			// lookup then reads spawn-world.txt.
			world = (player.getServer().getWorlds().get(0)).getName();
		}

		File file = new File("plugins/QuickTools/spawns/spawn-" + world + ".txt");
		
		if (!file.exists()) {
			return false;
		}
		
		return true;
	}

	public boolean tpToSpawn(String world, Player player, World worldTP, QuickTools plugin, boolean delayTeleport) {

		if (plugin.getConfig().contains("Spawn.Global-Spawn") && plugin.getConfig().getBoolean("Spawn.Global-Spawn") == true) {

			world = (player.getServer().getWorlds().get(0)).getName();
			worldTP = player.getServer().getWorlds().get(0);
		}

		File file = new File("plugins/QuickTools/spawns/spawn-" + world + ".txt");

		try {

			// Load Properties into java class
			try (FileInputStream in = new FileInputStream(file)) {
				props.load(in);
			}

			// A missing key makes getProperty return null and the parse throw, and the catch turns
			// that into a false result with no teleport.
			double xLoc = Double.parseDouble(props.getProperty("x"));
			double yLoc = Double.parseDouble(props.getProperty("y"));
			double zLoc = Double.parseDouble(props.getProperty("z"));
			float pitch = Float.parseFloat(props.getProperty("pitch"));
			float yaw = Float.parseFloat(props.getProperty("yaw"));

			// Location takes yaw before pitch, which is the reverse of the order in which they are
			// stored.
			Location location = new Location(worldTP, xLoc, yLoc, zLoc, yaw, pitch);

			if (plugin.getConfig().getBoolean("Back.On-Spawn-Command")) {

				wFile.storeTeleport(player.getWorld(), player.getLocation().getX(), player.getLocation().getY(), player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch(), player.getName(), false);
			}

			// safeTeleport may shift the target to solid ground and may delay the move, so true
			// means the teleport was started, not that it finished.
			teleport.safeTeleport(player, location, plugin, delayTeleport);
			

			return true;

		} catch (Exception e) {

			e.printStackTrace();
			return false;

		}

	}

	
	public Location getLocation(String world, World worldTP, Player player) {

		File file = new File("plugins/QuickTools/spawns/spawn-" + world + ".txt");

		try {

			// Returning null here, and on any read or parse error, lets callers tell a missing
			// spawn from a found one.
			if (!file.exists()) {

				return null;
			}

			try (FileInputStream in = new FileInputStream(file)) {
				props.load(in);
			}

			double xLoc = Double.parseDouble(props.getProperty("x"));
			double yLoc = Double.parseDouble(props.getProperty("y"));
			double zLoc = Double.parseDouble(props.getProperty("z"));
			float pitch = Float.parseFloat(props.getProperty("pitch"));
			float yaw = Float.parseFloat(props.getProperty("yaw"));

			return new Location(worldTP, xLoc, yLoc, zLoc, yaw, pitch);

		} catch (Exception e) {

			e.printStackTrace();
			return null;

		}

	}
	
}
