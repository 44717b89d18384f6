/*
 * Restores full health and food, puts out fire and clears potion effects, either for the sender or
 * for a named online player. Console callers must name a target and skip every permission test.
 * Players heal themselves with no argument and need quicktools.heal.other to name someone else.
 * Both paths call logCommandUsage before any argument or permission test, so refused attempts are
 * recorded too.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;

public class HealCommand implements CommandExecutor {

	// Class-wide variables
    
    SimpleLogger log = new SimpleLogger();
    
	// Getting the plugin's configuration variables
    
	 private QuickTools plugin;
	 public HealCommand(QuickTools plugin) {
	        this.plugin = plugin;
	    }
	    
	 public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
	 
	     if (cmd.getName().equalsIgnoreCase("heal")) {

	        // The toggle is checked before the sender type, so a disabled command refuses the
	        // console as well.
	        if(!(plugin.getConfig().getBoolean("Commands.Heal"))){
	        	
		    	 // Take action when the command has been disabled from the
	    		 // Config file
	    		 
		    	 log.disabledMessage (sender);
	    		 return true;
	     	}
	    	 
	        if (!(sender instanceof Player)) {           
	        	
	            // The console is healing a player
	        	
	        	log.logCommandUsage("console", "heal", args);
	        	
	        	// Returning false here makes Bukkit show the command's usage text, unlike the
	        	// other refusals, which return true.
	        	if (args.length < 1){
         	    	
        	    	// If the console didn't specify any arguments then
        	    	// return false so that the help file will be displayed
        	    	
               	    log.sendErrorToConsole(sender, "When running this command from the console you must have at least one argument");
               	    return false;       
			     }
	        	
				// Only args[0] is used and any further arguments are ignored. getPlayer returns
				// null when no online player matches.
				Player target = sender.getServer().getPlayer(args[0]);
				
				if (target == null) {

					// A player with the specified name couldn't be found
					// therefore error out
				
					log.sendErrorToConsole(sender, "The requested user couldn't be found");
					return true;				    					
				};

				// All the checks have come back with false so now just
				// heal them and send them a message to notify on behalf
				// of console
				
				target.setHealth(20.0);
			    // Health and food are both set to 20, and fire ticks are set to 0 so any burning
			    // stops.
			    target.setFoodLevel(20);
			    target.setFireTicks(0);
			    
			    // Each active effect is removed by its type, so one pass clears every effect the
			    // target had.
			    for (PotionEffect e : target.getActivePotionEffects()){
			    	
			    	target.removePotionEffect(e.getType());
			    
			    }
			    
			    // The console gets a confirmation and the target is told the heal came from
			    // console.
			    log.sendResponseToConsole(sender, "Player " + target.getName() + " has been heealed");
			    log.sendResponse(target, "You have been healed by console");
			    return true;
	        }
	        
	        Player player = (Player) sender;
	        
	        // Player usage is logged before the permission check, so denied attempts still appear
	        // in the log.
	        log.logCommandUsage(player.getName(), "heal", args);

	        // This base permission gates both self-healing and healing others; the .other
	        // permission is tested only when an argument is given.
	        if (!player.hasPermission("quicktools.heal")) {
	        	
	            // Block sender from executing command if they don't have the
	        	// required permission
	        	
	            log.sendErrorToUser(player, "You do not have permission to run this command");
	            return true;
	        }
		
        		// This player has permission to heal themself or other players 
	        	// so see what they're trying to do
		    	
	        	if (args.length < 1){

	        		// The player just ran /heal without any arguments
	        		// therefore just heal them.
	        	
				    player.setHealth(20.0);
				    player.setFoodLevel(20);
				    player.setFireTicks(0);
				    
				    for (PotionEffect e : player.getActivePotionEffects()){
				    	
				    	player.removePotionEffect(e.getType());
				    
				    }
				    
				    // With no argument the same four steps as the console branch are applied to
				    // the sender.
				    log.sendResponse(player, "You have been healed");
				    return true;			                  
				     
			    }
				
			    // This is a player who specified at least one argument,
				// which is usually the playername of who they're
				// trying to heal.
				
				// So do a check to see if they have permission to heal other
				// players by running /heal <name>
				
				if (!player.hasPermission("quicktools.heal.other")){
	        		
	        		// Player doesn't have permission to heal other players
	        		// so error to sender and return true
	        		
	                log.sendErrorToUser(player, "You do not have permission to heal other users");
	        		// Reached only when at least one argument was given, so healing anyone by name
	        		// needs both quicktools.heal and quicktools.heal.other.
	        		return true;
	        	}
				
				// The player has permission to heal other players so
				// see if the player they're trying to heal exists
				
				Player target = sender.getServer().getPlayer(args[0]);
				
				// An unmatched name stops here before any state changes on anyone.
				if (target == null) {

					// A player with the specified name couldn't be found
					// therefore return error to command sender
				
					log.sendErrorToUser(player, "The requested user could not be found");
					return true;				    					
				};

				// The player has permission to heal other players and
				// the player they're trying to heal exists so go ahead
				// and heal them.
				
				target.setHealth(20.0);
			    target.setFoodLevel(20);
			    target.setFireTicks(0);
			    
			    for (PotionEffect e : target.getActivePotionEffects()){
			    	
			    	target.removePotionEffect(e.getType());
			    
			    }
			    
			    // If args[0] matches the sender, the sender receives both messages.
			    log.sendResponse(player, target.getName() + " has been healed");
			    log.sendResponse(target, "You have been healed by "+ player.getName());
			    return true;			                 
	        	
	    }
		
	    // Reached only when the command name is not "heal".
	    return false; 
	  }
}
