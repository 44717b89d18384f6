/*
 * Moves whatever item a player is holding into their helmet slot when they run /hat. onCommand
 * checks the "Commands.Hat" config toggle first, then that the sender is a player, then the
 * quicktools.hat permission. Each refusal replies through SimpleLogger and returns true, so Bukkit
 * never prints usage text for this command.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class HatCommand implements CommandExecutor {

	// Class-wide variables
    
    SimpleLogger log = new SimpleLogger();
    
	// Getting the plugin's configuration variables
    
	 private QuickTools plugin;
	 /**
	  * The plugin reference is kept so getConfig can be read on every call instead of caching the
	  * toggle once.
	  */
	 public HatCommand(QuickTools plugin) {
	        this.plugin = plugin;
	    }
	    
	 public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
	 
	     if (cmd.getName().equalsIgnoreCase("hat")) {
	     
	        // The toggle is tested before the sender type, so the console also gets the disabled
	        // message.
	        if(!(plugin.getConfig().getBoolean("Commands.Hat"))){
	        	
		    	 // Take action when the command has been disabled from the
	    		 // Config file
	    		 
		    	 log.disabledMessage (sender);
	    		 return true;
	     	}
	        
	        if (!(sender instanceof Player)) {           
	        	
	            // Block sender from executing command if they're not a player
	        	
	        	log.sendErrorToConsole(sender, "You cannot execute this command from the console");
	        	return true;
	        }
	        
	        Player player = (Player) sender;
	        
	        if (!player.hasPermission("quicktools.hat")) {
	        	
	            // Block sender from executing command if they don't have the
	        	// required permission
	        	
                log.sendErrorToUser(player, "You don't have the required permissions to run this command");
                return true;
	        }
	  
	        // Getting the item from within the player's hand
	        
	        ItemStack headItem = player.getItemInHand();
	        
	        // Removing the item from the player's hand, where any helmet already worn goes instead
	        
	        player.setItemInHand(player.getInventory().getHelmet());
	        
	        // And putting that item in their helmet slot
	        
	        player.getInventory().setHelmet(headItem);
	      
	        // The hand is read before it is replaced with the old helmet, so headItem still holds
	        // the original stack. The two swap places, so no helmet is lost. updateInventory then
	        // resends the inventory so the client shows the new hand and the new helmet.
	        player.updateInventory();
	        
	        // The success text goes through sendErrorToUser, so it uses that method's formatting.
	        log.sendErrorToUser(player, "Enjoy your new hat");
	        
	        return true;
	    }
		
	    // Reached only when the command name is not "hat".
	    return false; 
	  }
}
