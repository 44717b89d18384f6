/*
 * Opens another online player's inventory, or with a second argument their ender chest, in the
 * sender's view. After the config toggle, usage is logged for console and players alike, and only
 * players can continue. quicktools.invsee is required for both forms, and the ender chest form
 * also needs quicktools.invsee.enderchest. A missing argument returns false so Bukkit shows usage;
 * every other outcome returns true.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class InvseeCommand implements CommandExecutor {

	// Class-wide variables
    
    SimpleLogger log = new SimpleLogger();
    
	// Getting the plugin's configuration variables
    
    private QuickTools plugin;
    public InvseeCommand(QuickTools plugin) {
            this.plugin = plugin;
    }
    
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    
        if (cmd.getName().equalsIgnoreCase("invsee")) {
        
        	// The toggle is checked before logging, so attempts on a disabled command are not
        	// logged.
        	if(!(plugin.getConfig().getBoolean("Commands.Invsee"))){
        	
        		// Take action when the command has been disabled from the
            	// Config file
             
        		log.disabledMessage (sender);
                return true;
        	}

        	if (!(sender instanceof Player)) {
                
        		// Block sender from executing command if they're not a player
        	
        		log.logCommandUsage("console", "invsee", args);
                log.sendErrorToConsole(sender, "This command cannot be run from console");
                return true;
        	}
        
        	Player player = (Player)sender;
        
        	// Logging the commands usage
        
        	log.logCommandUsage(player.getName(), "invsee", args);
        
        	// This base permission is required for both the inventory and the ender chest forms.
        	if(!player.hasPermission("quicktools.invsee")){
        		
	        	// Block sender from executing command if they don't have the
	        	// required permission
             
        		log.sendErrorToUser(player, "You don't have the required permissions to run this command");
        		return true;
        	}
        
        	// Returning false here makes Bukkit print the command's usage text.
        	if (args.length < 1) {
             
        		// This command requires at least 1 argument
             
        		log.sendErrorToUser(player, "This command requires at least 1 argument");
        		return false;
        	}
            
        	// With exactly one argument the target's main inventory is opened; no further
        	// permission is needed.
        	if (args.length == 1){
        		
        		//Viewing 1 users inventory
                   
        		//See if the playerName associates with a online player
            	
	        	Player target = sender.getServer().getPlayer(args[0]);
	            
	        	if (target == null) {
	            
	        		// A player with the specified name couldn't be found
	                // therefore error out
	                
	        		log.sendErrorToUser(player, "The requested player couldn't be found");
	                return true;                                        
	        	};
	            
	            // openInventory shows the target's PlayerInventory in the sender's view.
	            player.openInventory(target.getInventory());
	            
	            return true;
        	}
           
	        // Only args[1] is inspected and further arguments are ignored. "enderchest" or "e" in
	        // any case is accepted, so "/invsee Steve E" works.
	        if (args.length >= 2){
	    
	           	if (!(args[1].equalsIgnoreCase("enderchest")) && !(args[1].equalsIgnoreCase("e"))){
	    		
	    			// The 2nd argument wasn't either "enderchest" or "e"
	    			   
	    			log.sendErrorToUser(player, args[1].toString() + " is not something I'm familiar with");
	    			return true;
	    	
	           	}
	    	
	           	// The keyword is validated before this permission check, so an unknown keyword
	           	// gets the "not familiar" reply even without ender chest permission.
	           	if (!player.hasPermission("quicktools.invsee.enderchest")){
	    		
	           		// The player doesn't have permission to view other
	           		// peoples enderchests
	           		
	           		log.sendErrorToUser(player, "You don't have the required permissions to see someone's enderchest");
	           		return true;
	           	
	           	}
	    	
	        	// The target is looked up only after both the keyword and the permission pass;
	        	// getPlayer returns null when no online player matches.
	        	Player target = sender.getServer().getPlayer(args[0]);
	            	
	        	if (target == null) {
	            
	        		// A player with the specified name couldn't be found
	        		// therefore error out
	                	
	        		log.sendErrorToUser(player, "The requested player couldn't be found");
	        		return true;                                        
	        	};
	            
	        	// getEnderChest gives the target's ender chest inventory, which is opened just
	        	// like the main inventory.
	        	player.openInventory(target.getEnderChest());
	            
	        	return true;
	        }
        return true;
        }
       
       // Reached only when the command name is not "invsee".
       return false;
    }
}
