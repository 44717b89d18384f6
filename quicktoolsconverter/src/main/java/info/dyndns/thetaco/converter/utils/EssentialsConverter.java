/*
 * Copies data from the plugins/Essentials folders into the plugins/QuickTools storage, with one
 * console-driven method each for homes, warps, the default spawn and bans. Home and ban import
 * scan plugins/Essentials/userdata and warp import scans plugins/Essentials/warps; each first
 * lists and counts the .yml files it will handle, then a second loop converts them. Reads go
 * through the per-file YAML reader classes and writes through HomeYAML, WarpYAML, SpawnConfig and
 * AccessPlayerConfig. The reader and writer fields are shared instance state that the methods set
 * to null and rebuild for each file.
 */
package info.dyndns.thetaco.converter.utils;

import info.dyndns.thetaco.converter.SimpleLogger;
import info.dyndns.thetaco.utils.AccessPlayerConfig;
import info.dyndns.thetaco.utils.SpawnConfig;

import java.io.File;
import java.util.List;
import java.util.Set;

import org.bukkit.command.CommandSender;

public class EssentialsConverter { //Import data from Essentials (home, warps, spawns, and bans)
	SimpleLogger log = new SimpleLogger();
	 /**
	  * The per-file readers bind to the first file name they load, so the methods null them after
	  * each file and recreate them at the top of the next pass.
	  */
	 EssentialsYAML eYAML = new EssentialsYAML(); //Grab Essentials Home File
	 HomeYAML hYAML = new HomeYAML(); //QuickTools home file
	 WarpYAML wYAML = new WarpYAML(); //QuickTools warp file
	 EssentialsWarpYAML eWYAML = new EssentialsWarpYAML(); //Grab Essentials warp file
	 SpawnConfig sConfig = new SpawnConfig(); //QuickTools spawn file
	 AccessPlayerConfig pConfig = new AccessPlayerConfig(); //Used to write QuickTools player files
	 EssentialsSpawnYAML eSYAML = new EssentialsSpawnYAML(); //Grab Essentials spawn file
	 EssentialsBanYAML eBYAML = new EssentialsBanYAML(); //Grab Essentials ban file
	
	/**
	 * The first pass only counts and lists .yml files; the second copies each player's homes
	 * section into the homes file, keyed by the file name without .yml.
	 */
	public void eHomeConverterConsole(CommandSender sender) {
		File file = new File("plugins/Essentials/userdata/");
		
		if(!file.exists()) {
			log.sendErrorToConsole(sender, "The Essentials 'userdata' folder doesn't cannot be found, aborting");
			return;
		}
		
		Integer playerCount = 0; 
		for(File f : file.listFiles()) {
			if(!f.getName().endsWith(".yml")) {
				continue;
			}
			playerCount++;
			log.sendResponseToConsole(sender, "Found: "+f.getName().replace(".yml", "")+"'s player file");
		}
		log.sendResponseToConsole(sender, "########################");
		log.sendResponseToConsole(sender, Integer.toString(playerCount)+" total player files");
		log.sendResponseToConsole(sender, "########################");
		for(File f : file.listFiles()) {
		
		if(eYAML == null) {
			eYAML = new EssentialsYAML();
		}  
		
		if(hYAML == null) {
			hYAML = new HomeYAML();
		}
		
		// This check comes after the readers are recreated but before any read, so a skipped file
		// leaves the fresh instances unbound and they serve the next file unchanged.
		if(!f.getName().endsWith(".yml")) {
			continue;
		}
			log.sendResponseToConsole(sender, "Converting "+f.getName().replace(".yml", "")+"'s file");
		
		if(eYAML.getCustomConfig(f.getName()).contains("homes")) {
			log.sendResponseToConsole(sender, "Homes found, converting");
			Set<String> keys = eYAML.getCustomConfig(f.getName()).getConfigurationSection("homes").getKeys(false);
				for(String s : keys) { //Start importing
					// Example: with a stored amount of 2, a home-list of [a, b] and source homes a
					// and c, home a leaves the count at 2 while c is appended and raises it to 3;
					// a home already listed only has its location overwritten.
					Integer homeAmount = hYAML.getCustomConfig().getInt(f.getName().replace(".yml", "")+".amount");
					List<String> list = hYAML.getCustomConfig().getStringList(f.getName().replace(".yml", "")+".home-list");
					if(!list.contains(s)) {
						list.add(s);
						homeAmount = hYAML.getCustomConfig().getInt(f.getName().replace(".yml", "")+".amount") + 1;
					}
					hYAML.getCustomConfig().set(f.getName().replace(".yml", "")+".home-list", list);
					hYAML.getCustomConfig().set(f.getName().replace(".yml", "")+".amount", homeAmount);
					hYAML.getCustomConfig().set(f.getName().replace(".yml", "")+"."+s+"-world", eYAML.getCustomConfig(f.getName()).getString("homes."+s+".world"));
					hYAML.getCustomConfig().set(f.getName().replace(".yml", "")+"."+s+"-x", eYAML.getCustomConfig(f.getName()).getDouble("homes."+s+".x"));
					hYAML.getCustomConfig().set(f.getName().replace(".yml", "")+"."+s+"-y", eYAML.getCustomConfig(f.getName()).getDouble("homes."+s+".y"));
					hYAML.getCustomConfig().set(f.getName().replace(".yml", "")+"."+s+"-z", eYAML.getCustomConfig(f.getName()).getDouble("homes."+s+".z"));
					hYAML.getCustomConfig().set(f.getName().replace(".yml", "")+"."+s+"-pitch", eYAML.getCustomConfig(f.getName()).getString("homes."+s+".pitch"));
					hYAML.getCustomConfig().set(f.getName().replace(".yml", "")+"."+s+"-yaw", eYAML.getCustomConfig(f.getName()).getString("homes."+s+".yaw"));
					// Saving rewrites the file and reloads it once per home, so each later read of
					// amount and home-list sees the previous home's update.
					hYAML.saveCustomConfig();
				}
			log.sendResponseToConsole(sender, "Done with "+f.getName().replace(".yml", "")+"'s home import");
		}
		else {
			log.sendResponseToConsole(sender, "No homes found, skipping");
		}
		// Without new instances the next pass would read this player's file again.
		eYAML = null;
		hYAML = null;
		}
		log.sendResponseToConsole(sender, "Finished :)");
	}
	
	/**
	 * Each .yml file in the warps folder becomes one warp named by its file name without .yml,
	 * added once to Warp-List and given world, coordinates, pitch and yaw under that name.
	 */
	public void eWarpConverterConsole(CommandSender sender) {
		File file = new File("plugins/Essentials/warps/");
		if(!file.exists()) {
			log.sendErrorToConsole(sender, "The Essentials 'warp' folder cannot be found, aborting");
			return;
		}
		Integer warpCount = 0;

		for(File f : file.listFiles()) {
			if(!f.getName().endsWith(".yml")) {
				continue;
			}
			warpCount++;
			log.sendResponseToConsole(sender, "Found: "+f.getName().replace(".yml", "")+"'s warp config file");
		}
		log.sendResponseToConsole(sender, "########################");
		log.sendResponseToConsole(sender, Integer.toString(warpCount)+" total warp files");
		log.sendResponseToConsole(sender, "########################");
		for(File f : file.listFiles()) {
			if(eWYAML == null) {
				eWYAML = new EssentialsWarpYAML();
			} 

			if(wYAML == null) {
				wYAML = new WarpYAML();
			}
			
			if(!f.getName().endsWith(".yml")) {
				continue;
			}
			
			log.sendResponseToConsole(sender, "Converting "+f.getName().replace(".yml", "")+ " warp file");

			    // Warp-List is read back from the saved file on each pass, so names from earlier
			    // files are kept and a repeated name is not added twice.
			    List<String> warpList = wYAML.getCustomConfig().getStringList("Warp-List");
				
				if(!warpList.contains(f.getName().replace(".yml", ""))) {
					warpList.add(f.getName().replace(".yml", ""));
				}
				
				wYAML.getCustomConfig().set("Warp-List", warpList);
							
			wYAML.getCustomConfig().set(f.getName().replace(".yml", "")+".world", eWYAML.getCustomConfig(f.getName()).getString("world"));
			wYAML.getCustomConfig().set(f.getName().replace(".yml", "")+".x", eWYAML.getCustomConfig(f.getName()).getDouble("x"));
			wYAML.getCustomConfig().set(f.getName().replace(".yml", "")+".y", eWYAML.getCustomConfig(f.getName()).getDouble("y"));
			wYAML.getCustomConfig().set(f.getName().replace(".yml", "")+".z", eWYAML.getCustomConfig(f.getName()).getDouble("z"));
			wYAML.getCustomConfig().set(f.getName().replace(".yml", "")+".pitch", eWYAML.getCustomConfig(f.getName()).getString("pitch"));
			wYAML.getCustomConfig().set(f.getName().replace(".yml", "")+".yaw", eWYAML.getCustomConfig(f.getName()).getDouble("yaw"));
			wYAML.saveCustomConfig();
			
			eWYAML = null;
			wYAML = null;
		}
		log.sendResponseToConsole(sender, "Finished :)");
	}
	
	/**
	 * Copies only spawns.default; the existence check comes first because a missing file would
	 * otherwise be reported as lacking a default spawn.
	 */
	public void eSpawnConverterConsole(CommandSender sender) {
		log.sendResponseToConsole(sender, "Starting conversion..");
		if(eSYAML == null) {
			eSYAML = new EssentialsSpawnYAML();
		}

		File file = new File("plugins/Essentials/spawn.yml");
		
		if(!file.exists()) {
			log.sendErrorToConsole(sender, "The Essentials 'spawn.yml' file cannot be found, aborting");
			eSYAML = null;
			return;
		}
		
		if(!eSYAML.getCustomConfig().contains("spawns.default")) {
			log.sendResponseToConsole(sender, "The Essentials 'spawn.yml' folder doesn't contain a default spawn, aborting");
			eSYAML = null;
			return;
		}
		
		// Coordinates are passed on as strings, so an x of 12 becomes "12.0"; pitch, yaw and world
		// are read as strings and are null when their keys are absent.
		String xLoc = Double.toString(eSYAML.getCustomConfig().getDouble("spawns.default.x"));
		String yLoc = Double.toString(eSYAML.getCustomConfig().getDouble("spawns.default.y"));
		String zLoc = Double.toString(eSYAML.getCustomConfig().getDouble("spawns.default.z"));
		String pitch = eSYAML.getCustomConfig().getString("spawns.default.pitch");
		String yaw = eSYAML.getCustomConfig().getString("spawns.default.yaw");
		String world = eSYAML.getCustomConfig().getString("spawns.default.world");
		sConfig.setSpawn(xLoc, yLoc, zLoc, pitch, yaw, null, world);
		eSYAML = null;
		log.sendResponseToConsole(sender, "Default spawn for world "+world+" has been converted");
	}	
	
	/**
	 * Works in two passes like the home import: the first counts userdata files with a ban
	 * section, the second marks each such player banned through AccessPlayerConfig with a reason.
	 */
	public void eBanConverterConsole(CommandSender sender) {
		log.sendResponseToConsole(sender, "Starting conversion..");
		if(eBYAML == null) {
			eBYAML = new EssentialsBanYAML();
		}
		File file = new File("plugins/Essentials/userdata/");
		
		if(!file.exists()) {
			log.sendErrorToConsole(sender, "The Essentials 'userdata' folder doesn't cannot be found, aborting");
			return;
		}

		Integer bannedPlayerCount = 0;
		for(File f : file.listFiles()) {
			if(eBYAML == null) {
				eBYAML = new EssentialsBanYAML();
			}
			// The .yml test runs first, so non-YAML entries are never loaded; the reader
			// lowercases the name before building its path.
			if(f.getName().endsWith(".yml") && eBYAML.getCustomConfig(f.getName()).contains("ban")) {
				bannedPlayerCount++;
				log.sendResponseToConsole(sender, "Player "+f.getName().replace(".yml", "")+" is banned");
			}
			eBYAML = null;
		}
		log.sendResponseToConsole(sender, "########################");
		log.sendResponseToConsole(sender, Integer.toString(bannedPlayerCount)+" total players banned");
		log.sendResponseToConsole(sender, "########################");
		for(File f : file.listFiles()) {
			if(eBYAML == null) {
				eBYAML = new EssentialsBanYAML();
			}
			if(f.getName().endsWith(".yml") && eBYAML.getCustomConfig(f.getName()).contains("ban")) {
				String BanReason = eBYAML.getCustomConfig(f.getName()).getString("ban.reason");
				// An absent or empty ban.reason falls back to a fixed default text.
				if(BanReason == null || BanReason.equalsIgnoreCase("")) {
					BanReason = "You have been banned from the server";
				}
				// QuickTools makes its players folder only on a login, so it may not exist yet.
				new File("plugins/QuickTools/players/").mkdirs();
		   		// The player name passed on is the file name without .yml, in its original case.
		   		pConfig.setBanned(f.getName().replace(".yml", ""), true, BanReason);
				log.sendResponseToConsole(sender, "Player "+f.getName().replace(".yml", "")+" is banned");
			}
			eBYAML = null;
		}
		log.sendResponseToConsole(sender, "Finished :)");
		eBYAML = null;
	}
}
