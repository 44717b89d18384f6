/*
 * Teleports a player to a named warp stored in the warps YAML file, or lists every warp when no
 * name is given. The handler checks the config switch, requires a player sender and the
 * quicktools.warp permission, and then reads Warp-List plus each warp's world, x, y, z, pitch and
 * yaw entries from WarpYAML. The warp field is created on demand and set back to null on every
 * exit that used it, so each run starts from a newly built WarpYAML; warpList shares the same
 * field and nulls it too. When Back.On-Warp is true, the player's current position is recorded
 * through AccessPlayerConfig before the teleport.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.AccessPlayerConfig;
import info.dyndns.thetaco.utils.TeleportControls;
import info.dyndns.thetaco.utils.WarpYAML;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WarpCommand implements CommandExecutor{
	SimpleLogger log = new SimpleLogger();
	/**
	 * Created lazily and reset to null after each use; the methods below build a new one whenever
	 * they find it null.
	 */
	WarpYAML warp = new WarpYAML();
	private QuickTools plugin; // pointer to your main class, allows access to things from your config.yml
	public WarpCommand(QuickTools plugin) {this.plugin = plugin;}
	AccessPlayerConfig wFile = new AccessPlayerConfig();
	TeleportControls teleport = new TeleportControls();
	
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("warp")){
        	if(plugin.getConfig().getBoolean("Commands.Warp") == false){
        		log.disabledMessage(sender);
        		return true;
        	}
        	
        	// Warping moves the sender, so the console is refused outright.
        	if(!(sender instanceof Player)){
    			log.sendErrorToConsole(sender, "You can't run this command from the console");
    			return true;
    		}else{
    			
            	final Player player = (Player)sender;
            	
            	//Check to see if the user has the required permission
            	if(player.hasPermission("quicktools.warp")){
            		//First it's going to check if there's any arguments
            		
                	//If there is not arguments show a list of warps
            		//If it does have arguments that means they're trying to warp to a warp.
            		//If there are not warps set, it will show an error instead
            		
            		//If there are no arguments, display the list of warps. If there are some arguments, then it knows
            		//That the user is trying to warp to a warp.
            		if(args.length < 1){
            			
            			//Before doing anything, check to see if the user has permission to list the warps
            			if(!player.hasPermission("quicktools.warp.list")){
            				// Listing has its own permission, so a player may be able to warp to a
            				// known name without being allowed to see the list.
            				log.sendErrorToUser(player, "You don't have the required permissions to list warps");
            				return true;
            			}
            			
            			//Double check that warp isn't null
            			if(warp == null){
            				warp = new WarpYAML();
            			}

            			//Confirm that the config will not return an NPE
            			if(!warp.getCustomConfig().contains("Warp-List") || warp.getCustomConfig().getStringList("Warp-List").size() == 0){
            				// A missing Warp-List key and an empty list both count as no warps,
            				// which also guarantees that warpList never takes its size-zero path
            				// that returns null.
            				log.sendErrorToUser(player, "There are no warps set");
            				warp = null;
            				return true;
            			}
            			
            			//Get list of warps to be used
                		final ArrayList<String> warpArray = (ArrayList<String>) warp.getCustomConfig().getStringList("Warp-List");                		
                	    //Send the warps, warpList formats the string of warps into a readable format
                		log.sendResponse(player, "Warps: " + warpList());
                		
                		//Set warp to null to free up memory
                		warp = null;
    					return true;
            	    
                	//If there are arguments, check if the first argument is a valid warp.
            		//If it's not a valid warp display an error.
                	//If it is success then warp the user to the warp position.
            		}else if(args.length >= 1){
            			
            			//Double check that warp isn't null
            			if(warp == null){
            				warp = new WarpYAML();
            			}
            			
            			//Defining the name of the warp to use later
            			//And stripping out any invalid characters
            			String warpName = args[0].toString().toLowerCase();
            			// The name is lowercased first, then every character other than a letter
            			// or digit is removed, so "Spawn-1!" becomes "spawn1".
            			warpName = warpName.replaceAll("[^A-Za-z0-9]", "");
            			
            			//Check if the warp name is invalid / contains improper characters
            			if(warpName.equalsIgnoreCase("") || warpName == null){
            				// Reached when stripping leaves nothing, as with "!!!".
            				log.sendErrorToUser(player, "Error: Only invalid characters, please refrain to only using letters and numbers for your warp name");
            				warp = null;
            				return true;
            			}
            			
            			//Creating the warp list here so we can check if the warp the user is trying to warp to exist.
            			ArrayList<String> warpList = new ArrayList<String>();
    
            			//Confirm that the config will not return an NPE
        				if(!warp.getCustomConfig().contains("Warp-List")){
                			// Unlike the listing path, an empty Warp-List passes this check; such
                			// a request then fails below as a warp that does not exist.
                			log.sendErrorToUser(player, "There are no warps set");
                			warp = null;
        					return true;
        				}

        				//If it passes that means it has warps in it.
                		warpList = (ArrayList<String>) warp.getCustomConfig().getStringList("Warp-List");
                	
                		
                		//Here is where we confirm the user is trying to warp to a real warp
                		//The .contains method does exact matches
                		if(!warpList.contains(warpName)){
                			// warpName is always made of lowercase letters and digits, so a stored
                			// name containing capitals or other characters can never match here.
                			log.sendErrorToUser(player, "This warp does not exist");
                			warp = null;
        					return true;
                		}
                		
                		//If we got this far it means the user has permission to warp to the requested warp, get ready to warp them
                		final World world = sender.getServer().getWorld(warp.getCustomConfig().getString(warpName + ".world"));
                		final Double xLoc = warp.getCustomConfig().getDouble(warpName + ".x");
                		final Double yLoc = warp.getCustomConfig().getDouble(warpName + ".y");
                		final Double zLoc = warp.getCustomConfig().getDouble(warpName + ".z");
                		final String pitchString = warp.getCustomConfig().getString(warpName + ".pitch");
                		final String yawString = warp.getCustomConfig().getString(warpName + ".yaw");
                		// Pitch and yaw are stored as strings and parsed here. Float.parseFloat
                		// throws a NullPointerException when the key is missing and a
                		// NumberFormatException on non-numeric text, and neither exception is
                		// caught.
                		final float pitch = Float.parseFloat(pitchString);
                		final float yaw = Float.parseFloat(yawString);
                		
                		//Setting up the location object to be used to warp the player
                		final Location teleportWarpLocation = new Location(world,xLoc,yLoc,zLoc,yaw,pitch);
                		
                		//Warp the player and also log that you did it.
                		log.sendResponse(player, "Teleporting to warp '" + warpName + "'");
                		
                		//Save the last position before teleporting
        				if(plugin.getConfig().getBoolean("Back.On-Warp") == true){
            				// The current position must be stored before teleporting; storing it
            				// afterwards would record the warp's location instead.
            				wFile.storeTeleport(player.getWorld(), player.getLocation().getX(), player.getLocation().getY(), player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch(), player.getName(), false);
                		}
                		//Actually teleport them here
        				teleport.safeTeleport(player, teleportWarpLocation, plugin, true);

        				//Set warp to null to free up memory
                		warp = null;
                		return true;
            		}
            		
            	}else{
        			//Send the user an error that they don't have permission
        			log.sendErrorToUser(player, "You don't have the required permissions to run this command");
        			return true;
            	}
            	
    		}
        }
    	
		// Reached only for commands not named warp.
		return false;
	}
	
    /**
     * Builds a readable list from Warp-List, with names in aqua and separators in yellow, and ends
     * on yellow so any following text stays yellow.
     */
    public String warpList(){
		//Double check that warp isn't null
		if(warp == null){
			warp = new WarpYAML();
		}
		//Creating the array to use here
		String warpList = "";
		final ArrayList<String> warpArray = (ArrayList<String>) warp.getCustomConfig().getStringList("Warp-List");
		// Index of the last entry, which the general case writes after the word and.
		int listSizeToSubtract = warpArray.size() - 1;
		
		// Two entries give "a and b" with no comma.
		if(warpArray.size() == 2){
			warpList = ChatColor.AQUA + warpArray.get(0) + ChatColor.YELLOW + " and " + ChatColor.AQUA + warpArray.get(1) + ChatColor.YELLOW;
		}else if(warpArray.size() == 1){
			warpList = ChatColor.AQUA + warpArray.get(0) + ChatColor.YELLOW;
		}else if(warpArray.size() == 0){
			// An empty list yields null rather than text; the command path only calls this after
			// checking that the list is not empty.
			return null;
		}else{
			// With three or more entries, every entry but the last gets a trailing comma: for [a,
			// b, c] the loop adds "a, " and "b, ", and the next line adds "and c", giving "a, b,
			// and c".
			for(int counter = 0; counter < listSizeToSubtract; counter++){
				warpList += ChatColor.AQUA + warpArray.get(counter) + ChatColor.YELLOW + ", ";
			}
			warpList += "and " + ChatColor.AQUA + warpArray.get(warpArray.size() - 1) + ChatColor.YELLOW; 
		}
		// Clears the shared field, so the caller's own reset afterwards finds it already null.
		warp = null;
		return warpList;
    }

}
