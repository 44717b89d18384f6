/*
 * Teleports a player to a home stored in HomeYAML's custom config, keyed by the lower-cased player
 * name. With no argument it either lists the player's homes or, when the only saved home is
 * "home", teleports there using the "<name>.home-*" keys. With an argument it needs
 * quicktools.home.multiple and reads "<name>.<homeName>-*" keys. Before teleporting it can record
 * the current spot through AccessPlayerConfig.storeTeleport, then passes the target to
 * TeleportControls.safeTeleport. The shared home field is set to null on every exit and rebuilt by
 * null checks, so each call works from a new HomeYAML instance.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.AccessPlayerConfig;
import info.dyndns.thetaco.utils.HomeYAML;
import info.dyndns.thetaco.utils.TeleportControls;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HomeCommand implements CommandExecutor {

	// Class-wide variables
    
    SimpleLogger log = new SimpleLogger();
    
	// Getting the plugin's configuration variables
    
	 private QuickTools plugin;
	 /**
	  * Only the plugin is stored; its config supplies the command toggle and the "Back.*" switches
	  * read during teleports.
	  */
	 public HomeCommand(QuickTools plugin) {
	        this.plugin = plugin;
	    }
	 
	 	// Getting other classes that are needed
	 	
	    HomeYAML home = new HomeYAML();
	    /**
	     * wFile and teleport are built once per executor and reused on every call, unlike home,
	     * which is discarded after each use.
	     */
	    AccessPlayerConfig wFile = new AccessPlayerConfig();
	    TeleportControls teleport = new TeleportControls();
	    
	    public boolean onCommand(CommandSender sender, Command cmd, String lable, String[] args){
	    	
	    	if (cmd.getName().equalsIgnoreCase("home")){
	        
	        
		        // The toggle is checked first, so even console senders get the disabled message.
		        if(!(plugin.getConfig().getBoolean("Commands.Home"))){
		        	
			    	 // Take action when the command has been disabled from the
		    		 // Config file
		    		 
			    	 log.disabledMessage (sender);
		    		 return true;
		     	}
		        
		        if (!(sender instanceof Player)) {                		    	
		        	
		    	    // Block sender from executing command if they're not a player
		        	
		        	log.sendErrorToConsole(sender, "This command can only be ran in game");
		        	return true;
		        }
		        
		        Player player = (Player)sender;
		        
		        // This base permission covers both the no-argument form and the named-home form.
		        if (!player.hasPermission("quicktools.home")) {
		        	
		            // Block sender from executing command if they don't have the
		        	// required permission
		        	
	                log.sendErrorToUser(player, "You don't have the required permissions to run this command");
	                return true;
		        }
		    
		        // Outcomes by home-list: [home] teleports to "home"; [base] lists "base"; [home,
		        // base] lists both; an empty list falls through to "You don't have any homes set".
		        if (args.length < 1) {
		
            	    // If there hasn't been any arguments specified then check to see if there's
            	    // only 1 home set (Assumed home name would be "home").
                    
                    if (home == null) {
                        
                    	// The home file hasn't been loaded yet so create a new instance of HomeYAML
                        
                        home = new HomeYAML();
                    }
            	    
                    // Get player's home list
                    
            	    ArrayList<String> list = (ArrayList<String>) home.getCustomConfig().getStringList(player.getName().toLowerCase() + ".home-list");
            	  
            	    // A null or empty list matches none of the branches inside and reaches the
            	    // no-homes reply below.
            	    if (list != null){

            	    	// homeList sets home to null itself before returning, and this line does
            	    	// the same.
            	    	if (list.size() > 1){
    	    		    
            	    		// The player has more than 1 home set so display the homes they have set
            	    		
  		    		        player.sendMessage(ChatColor.YELLOW + "Homes: " + homeList(player));
  			                home = null;
  			                return true;
            		    
        	    	    }else if (list.size() == 1 && !list.contains("home")){
        	    		 
        	        	    // The player has only set 1 home and it's not the default name
        	        		// so show them it
        	        	    
        	                player.sendMessage(ChatColor.YELLOW + "Homes: " + homeList(player));
        	                home = null;
        	                return true;
        	                
        	    	    }else if (list.size() >= 1){
        	    	    	
        	    	    	// The player has only set 1 home and it is just "home"
        	    	    	
            	    	    if (home.getCustomConfig().getString(player.getName().toLowerCase() + ".home-list") == null) {
   	        	    	    
            	    	    	// The player has no homes set
        	    		   
            	    	    	log.sendErrorToUser(player, "You have no homes set");
        	    		        // Execution only continues past this point when getString on the
        	    		        // home-list key is not null.
        	    		        home = null;
        	    		        return true;
        		   
        	    	    }
        	    	    
        	    	    	//Get the home world and grab the location
        	    	    	
                            World world = sender.getServer().getWorld(home.getCustomConfig().getString(player.getName().toLowerCase() + ".home-world"));
                            
                            // getWorld returns null when no loaded world has the stored name, so
                            // the command stops here instead of building a Location with no world.
                            if (world == null){
                                
                            	// The world that the home is in doesn't exist therefore
                            	// don't teleport the player there.
                            	
                                log.sendErrorToUser(player, "The world that this home is in doesn't exist");
                                home = null;
                                return true;
                            
                            }
                            
                            // Get the home's coordinates and rotation
                            
                            Double xLoc = home.getCustomConfig().getDouble(player.getName().toLowerCase() + ".home-x");
                            // For a player named Steve these read "steve.home-x" and the other
                            // coordinate keys. Pitch and yaw are stored as strings and parsed, and
                            // parseFloat throws if either is missing or not numeric.
                            Double yLoc = home.getCustomConfig().getDouble(player.getName().toLowerCase() + ".home-y");
                            Double zLoc = home.getCustomConfig().getDouble(player.getName().toLowerCase() + ".home-z");
                            String pitchString = home.getCustomConfig().getString(player.getName().toLowerCase() + ".home-pitch");
                            String yawString = home.getCustomConfig().getString(player.getName().toLowerCase() + ".home-yaw");
                            float pitch = Float.parseFloat(pitchString);
                            float yaw = Float.parseFloat(yawString);
                            
                            // Now get the location of the home
                            
        	    			Location teleportHomeLocation = new Location(world, xLoc, yLoc, zLoc, yaw, pitch);
        	    			
        	    			// The reply names 'home' literally because this branch only handles
        	    			// the default home.
        	    			log.sendResponse(player, "Teleporting to home 'home'");
        	    			
        	    			// Store the teleport's previous location if it's enabled
        	    			
        	            	if (plugin.getConfig().getBoolean("Back.On-Home")) {
        	            		
        	            		// This runs before safeTeleport because getLocation is read here,
        	            		// and after the teleport it would give the home instead of the
        	            		// spot being left. It runs only when "Back.On-Home" is true.
        	            		wFile.storeTeleport(player.getWorld(), player.getLocation().getX(), player.getLocation().getY(),
        	            			 player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch(), 
        	            			 player.getName(), false);
        	            		
        	            	} 
        	            	
        	            	// Now teleport the player
        	            	
        	            	teleport.safeTeleport(player, teleportHomeLocation, plugin, true);
        	            	// Clearing home makes the next call rebuild HomeYAML through the null
        	            	// checks.
        	            	home = null;
        	            	return true;
                  
                        }
                    }
                      
                    // The player doesn't have any homes set
                    
                    log.sendErrorToUser(player, "You don't have any homes set");
                    // Reached when the list is null or empty.
                    home = null;
                    return true;
                 
                }
     
		        // The player has specified other arguments so first
		        // check to see if they have permission to teleport
            	// to more than 1 home.
            	
            	if (!(player.hasPermission("quicktools.home.multiple"))){
              
            		// The player doesn't have permission to teleport
            		// to more than 1 home.
            		
                    log.sendErrorToUser(player, "You don't have the required permissions to teleport to more than one home");
                    // A second line points the player to the single-home command.
                    log.sendResponse(player, "Please resort to only using /sethome");
                    return true;
                
                }
            	
        		// The player has permission to teleport to more than 1 
            	// home so now see if they have been saved or not.
            	
            	// First see if we need to load the file
            	
                if (home == null){
                    
                    // HomeYAML class hasn't been loaded yet therefore we need to grab
                    // it so that we can get the list of all players homes
                    
                    home = new HomeYAML();
                    
                }
                
	            // The name is taken as typed and matched with List.contains, which is
	            // case-sensitive, so "Base" does not match a saved "base". Extra arguments are
	            // ignored.
	            String homeName = args[0].toString();
                ArrayList<String> list = (ArrayList<String>) home.getCustomConfig().getStringList(player.getName().toLowerCase() + ".home-list");
                    
                // If the list is null, the no-homes reply at the end of the method is sent.
                if (list != null){

       			    // The name must appear in the player's home-list before any of its coordinate
       			    // keys are read.
       			    if (!list.contains(homeName)){
	    		    
	    			    // The requested home doesn't exist
	        		
	    			    log.sendErrorToUser(player, "This home doesn't exist");
	    			    home = null;
	    			    return true;
	            
       			    }
                    
	                //Get the world and grab the location
	                
	                World world = sender.getServer().getWorld(home.getCustomConfig().getString(player.getName().toLowerCase() + "." + homeName + "-world"));

	                // An unknown world ends the command with no teleport and no stored back
	                // location.
	                if (world == null){

	                	// The world that the home is in doesn't exist therefore
	                	// don't teleport the player there.
                    
                        log.sendErrorToUser(player, "The world that this home is in doesn't exist");
                        home = null;
                        return true;
                    
	                }
	                
	                // For player Steve and home "base" these keys are "steve.base-x",
	                // "steve.base-y" and "steve.base-z", next to "steve.base-world".
	                Double xLoc = home.getCustomConfig().getDouble(player.getName().toLowerCase() + "." + homeName + "-x");
	                Double yLoc = home.getCustomConfig().getDouble(player.getName().toLowerCase() + "." + homeName + "-y");
	                Double zLoc = home.getCustomConfig().getDouble(player.getName().toLowerCase() + "." + homeName + "-z");
	                String pitchString = home.getCustomConfig().getString(player.getName().toLowerCase() + "." + homeName + "-pitch");
	                String yawString = home.getCustomConfig().getString(player.getName().toLowerCase() + "." + homeName + "-yaw");
	                float pitch = Float.parseFloat(pitchString);
	                float yaw = Float.parseFloat(yawString);
	                // Location's constructor takes yaw before pitch, which is why yaw is passed
	                // first.
	                Location teleportHomeLocation = new Location(world, xLoc, yLoc, zLoc, yaw, pitch);
	                
	                // The reply repeats the home name exactly as the player typed it.
	                log.sendResponse(player, "Teleporting to home '" + homeName + "'");
	                
	                // Store the teleport's previous location prior to
	                // teleporting the player if it's enabled.
	                
	                if (plugin.getConfig().getBoolean("Back.On-Home")) {
                    
	                	// This branch reads the same "Back.On-Home" switch as the default-home
	                	// branch. It runs before the teleport for the same reason.
	                	wFile.storeTeleport(player.getWorld(), player.getLocation().getX(), player.getLocation().getY(), 
	                			player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch(), 
	                			player.getName(), false);
	                	
                    } 
	                
	                // Now teleport the player
	                
	                teleport.safeTeleport(player, teleportHomeLocation, plugin, true);
	                // As on every exit, home is cleared so the next call starts from a new
	                // HomeYAML.
	                home = null;
	                return true;
           }
            
	       // The player doesn't have atleast 1 home set and typed /home <args>
	   	   // so let them know.
           
           log.sendErrorToUser(player, "No home(s) have been set yet");
           // Reached when a named home was requested but the list read back null.
           home = null;
           return true;
            
	     }
		
	     // Reached only when the command name is not "home".
	     return false; 
	    
	 }
		
	 /**
	  * Builds a colour-coded, comma-separated sentence of the player's homes. It sets the shared
	  * home field to null before returning, so callers must not use home afterwards; onCommand
	  * only calls it just before returning.
	  */
	 public String homeList(Player player){
        
		 // Initialize the home file if not initialized already
		 
		 if (home == null){
	        
			 home = new HomeYAML();
	     
	     }
	    
		 String homeList = ""; 
	     ArrayList <String> list = (ArrayList<String>) home.getCustomConfig().getStringList(player.getName().toLowerCase() + ".home-list");
	     // This is the number of entries that get a trailing ", ". An empty list would make the
	     // final get(-1) throw, but onCommand only calls this with one or more homes.
	     int listSizeToSubtract = list.size() - 1;
	     
	     // Exactly two homes are joined by "and" with no comma.
	     if (list.size() == 2){
	    	
	    	 // Player has 2 homes so display the format of +"Home1 and Home2"
	         // Only showed when 2 homes are displayed.
	    	 
	         homeList = ChatColor.AQUA + list.get(0).toString() + ChatColor.YELLOW + " and " + ChatColor.AQUA + list.get(1).toString() + ChatColor.YELLOW;
	    	
	     }else if (list.size() != 1){
	    	 
	    	 // Player does have more than 2 homes so display the required format
	    	 // +"Home1, Home2, Home3, and Home4
	    	 // The following display they have more than 2 homes so they're
	    	 // displayed in the format of home1, home2, home3, and home4
	    	 
	    	 for (int counter=0; counter < listSizeToSubtract; counter++){
	    		 
	    		 // For [a, b, c] the loop builds "a, b, " and the next step appends "and c",
	    		 // giving "a, b, and c".
	    		 homeList = homeList + ChatColor.AQUA + list.get(counter).toString() + ChatColor.YELLOW + ", ";
	    		 
	    	 }
	    	 
	    	 // Now just add the "and" statement and display the last home in players list
	    	 
	    	 homeList = homeList + "and " + ChatColor.AQUA + list.get(list.size()-1).toString() + ChatColor.YELLOW;
             
	     }else {
	              
	    	 // The player does not have more than 1 home so display the
	    	 // listed home without any comma or "and" statement
	    	 
	         homeList = ChatColor.AQUA + list.get(0).toString() + ChatColor.YELLOW;
	     
	     }
	     
		 // Set the home file to null since I'm done with it

		 home = null;
	     // ChatColor codes surround each name so the names show in aqua and the separators in
	     // yellow.
	     return homeList;
	    
	 }
}
