/*
 * Saves and restores a player's single home position, either as a per-player properties text file
 * written by createFile and read back by readFileSingleHome, or from a per-player YAML file read
 * through HomeYAML. Both paths rebuild a Location from a world name, coordinates, pitch and yaw.
 */
package info.dyndns.thetaco.utils;

import info.dyndns.thetaco.quicktools.SimpleLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class HomeFiles {
	
	HomeYAML homeYaml = new HomeYAML();
	SimpleLogger log = new SimpleLogger();
	/**
	 * This object is shared by both text-file methods and never cleared, so a load merges into
	 * keys left by earlier calls on this instance.
	 */
	Properties props = new Properties();
	File dFile = new File("plugins/QuickTools/homes");

	public boolean createFile(Player player, String world, String xLoc, String yLoc, String zLoc, String pitch, String yaw) {
		File pFile = new File("plugins/QuickTools/homes/" + player.getName() + ".txt");
		
		if(!dFile.exists()) {
			dFile.mkdirs();
		}
		
		if(!pFile.exists()) {
			try {
				// If the file cannot be created, the method returns false before any property is
				// set.
				pFile.createNewFile();
			}
			catch(IOException e) {
				e.printStackTrace();
				return false;
			}
		}
		
		
		props.setProperty("world", world);
		props.setProperty("x", xLoc);
		props.setProperty("y", yLoc);
		props.setProperty("z", zLoc);
		props.setProperty("pitch", pitch);
		props.setProperty("yaw", yaw);
		props.setProperty("homes", "1");
		
		try (FileOutputStream out = new FileOutputStream(pFile)) {
			// The output stream is closed when the try ends, and "homes" is always written as 1
			// because this format keeps one home.
			props.store(out, "Home file for " + player.getName());
			return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public boolean readFileSingleHome(Player player) {
		File homeFile = new File("plugins/QuickTools/homes/" + player.getName() + ".txt");
		
		if(!homeFile.exists()) {
			log.sendErrorToUser(player, "You don't have a home set");
			return false;
		}
		
		// Each value is stored as a string and parsed back here. A missing key parses as null and
		// throws, and the catch turns that into false.
		try (FileInputStream in = new FileInputStream(homeFile)) {
			props.load(in);
			String pWorld = props.getProperty("world");
			Double xHome = Double.parseDouble(props.getProperty("x"));
			Double yHome = Double.parseDouble(props.getProperty("y"));
			Double zHome = Double.parseDouble(props.getProperty("z"));
			float pitch = Float.parseFloat(props.getProperty("pitch"));
			float yaw = Float.parseFloat(props.getProperty("yaw"));
			// Location takes yaw before pitch, the reverse of the order used in the file.
			Location loc = new Location(player.getServer().getWorld(pWorld), xHome, yHome, zHome, yaw, pitch);
			
			player.teleport(loc);
			return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Only builds the Location; moving the player is left to the caller. The reload matters
	 * because HomeYAML caches one config for whichever player was loaded last.
	 */
	public Location teleportHomeYAML(final Player player, final String homeName) {
		File testFile = new File("plugins/QuickTools/homes/" + player.getName() + ".yml"); //Locating homes file
		if(!testFile.exists()) { //If the file doesnt exist...
			return null;
		}
		homeYaml.reloadCustomConfig(player);
		World world = player.getServer().getWorld(homeYaml.getCustomConfig(player).getString("home.world"));
		// A missing home.* key gives null, and the parse exception is not caught in this method.
		double xLoc = Double.parseDouble(homeYaml.getCustomConfig(player).getString("home.x"));
		double yLoc = Double.parseDouble(homeYaml.getCustomConfig(player).getString("home.y"));
		double zLoc = Double.parseDouble(homeYaml.getCustomConfig(player).getString("home.z"));
		float pitch = Float.parseFloat(homeYaml.getCustomConfig(player).getString("home.pitch"));
		float yaw = Float.parseFloat(homeYaml.getCustomConfig(player).getString("home.yaw"));
		return new Location(world, xLoc, yLoc, zLoc, yaw, pitch);
	}
	
}
