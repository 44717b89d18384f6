/*
 * Lets a player holding quicktools.infitem set the stack size of the item in their hand to -1. The
 * config toggle, player-only and permission checks run in that order, and each one ends the
 * command with true.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class InfItemCommand implements CommandExecutor {

	// Class-wide variables
    
    SimpleLogger log = new SimpleLogger();
    
	// Getting the plugin's configuration variables
    
    private QuickTools plugin;
    /**
     * The plugin reference is used only to read the "Commands.Infitem" toggle on each call.
     */
    public InfItemCommand(QuickTools plugin) {
            this.plugin = plugin;
    }
    
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    
        if (cmd.getName().equalsIgnoreCase("infitem")) {
        
        	// The toggle comes first, so the console gets the disabled message rather than the
        	// console error.
        	if(!(plugin.getConfig().getBoolean("Commands.Infitem"))){

        		// Take action when the command has been disabled from the
    			// Config file
    		 
        		log.disabledMessage (sender);
        		return true;
        	}
        
        	if (!(sender instanceof Player)) {  
        		
        		// Block sender from executing command if they're not a player
        		
        		log.sendErrorToConsole(sender, "You can't run this command from console");
        		return true;
        	}	
        	
        	Player player = (Player)sender;
        
        	if(!player.hasPermission("quicktools.infitem")){
        		
        		// Block sender from executing command if they don't have the
        		// required permission
        		
        		log.sendErrorToUser(player, "You don't have the required permissions to run this command");
        		return true;
        	}
            
        	// The user did have permission so now get their item
        	// and set it to -1 
        	
        	ItemStack handItem = player.getItemInHand();
            // The amount is changed on the ItemStack returned by getItemInHand rather than through
            // setItemInHand. updateInventory then resends the inventory so the client shows the
            // new amount.
            handItem.setAmount(-1);
            log.sendResponse(player, "Item set to -1");
            player.updateInventory();
            return true;
        }
        
    	// Reached only when the command name is not "infitem".
    	return false; 
    }
}
