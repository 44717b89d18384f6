/*
 * Handles the warn command: it checks that the command is switched on in the plugin config, logs
 * who used it, and then takes one of two near-identical paths. One path is for the console or
 * command blocks, the other for players, which adds permission checks. Both paths look up the
 * online target named by the first argument. If the second argument is clear, they reset that
 * target's stored warning count. Otherwise they join the remaining arguments into a reason,
 * message the target, and raise the stored count by one through AccessPlayerConfig.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.AccessPlayerConfig;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WarnCommand implements CommandExecutor{
	SimpleLogger log = new SimpleLogger();
	AccessPlayerConfig write = new AccessPlayerConfig();
	/**
	 * Holds the reason while it is being built and is shared by every call on this executor. It is
	 * empty between calls because every early return comes before the loop that fills it, and both
	 * warning paths reset it once the message has been sent.
	 */
	String warnMessage = "";
	
	private QuickTools plugin; // pointer to your main class, allows access to things from your config.yml
	public WarnCommand(QuickTools plugin) {this.plugin = plugin;}

	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("warn")){
        	// getBoolean yields false when the key is absent, so the command counts as disabled
        	// unless Commands.Warn is set to true.
        	if(plugin.getConfig().getBoolean("Commands.Warn") == false){
        		log.disabledMessage(sender);
        		return true;
        	}
        	
        	//Log the initial usage of the command
        	if(!(sender instanceof Player)){log.logCommandUsage("console","warn", args);}
        	else{final Player player = (Player)sender; log.logCommandUsage(player.getName(),"warn", args);}
        	
        	//First it's going to check if the sender is a player
        	//If not, we know it just came from the console or command block
        	//If it's console/command block, it will do all the warning features.
        	
        	//If console/command block
    		if(!(sender instanceof Player)){
    			
    			//Making sure all required arguments are met before going further
    			//Required arguments will be the name of the user 
        		if(args.length < 2){
        			// The two arguments are the target's name and either clear or the first word
        			// of a reason; returning false lets Bukkit print the command's usage text.
        			log.sendErrorToConsole(sender, "This command requires 2 arguments ");
        			return false; //Return the usage of the command
        		}
        		
        		//Checking if user is online in the mean time
        		final Player target = sender.getServer().getPlayer(args[0]);
        		// getPlayer only finds players who are online, so an offline player can be neither
        		// warned nor cleared here.
        		if(target == null){
        			log.sendErrorToConsole(sender, "The requested user cannot be found");
        			return true;
        		}
        		
        		//Checks if the command should clear the warnings
        		if(args[1].equalsIgnoreCase("clear")){
        			// The clear check runs before the exemption check, so a target holding
        			// quicktools.warn.nope can still have their count reset, and the console needs
        			// no permission to do it.
        			write.setWarnings(target.getName(), 0);
        			log.sendResponseToConsole(sender, target.getName() + "'s warn amount have been reset to 0");
        			return true;
        		}
        		
        		//Checks if user has the quicktools.warn.nope permission, if so dont warn that user
        		if(target.hasPermission("quicktools.warn.nope")){
        			log.sendErrorToConsole(sender, "This user cannot be warned!");
        			return true;
        		}
        		
        		//Putting together the warning message
        		for(int counter = 1; counter < args.length; counter++){
        			// args[0] is the target, so the reason starts at args[1]; for /warn Steve
        			// griefing spawn the message becomes "griefing spawn " with a trailing space.
        			warnMessage = warnMessage + args[counter] + " ";
        		}
        		
        		//Now actually warn the player
        		target.sendMessage(ChatColor.RED + "You have been warned by console! " + ChatColor.RED + "REASON: " + ChatColor.BOLD + ChatColor.YELLOW + warnMessage);
        		
        		//Log it with the others
        		int warningCount = write.getWarnings(target.getName()) + 1;
        		// Read-then-write of the stored count: a player who had 2 warnings ends up with 3.
        		write.setWarnings(target.getName(), warningCount); //Add the warning to the config
        		warnMessage = ""; //Set warn message back to "" so when user uses it again, it doesn't keep appending.
    			log.sendResponseToConsole(sender, "Player has been warned successfully, warn has been added to their config");
    			return true;
    		
    		//If it's a player that ran the command	
    		}else{
    			final Player player = (Player)sender;
            	// Players need quicktools.warn for any use of the command, and clearing also needs
            	// quicktools.warn.clear.
            	if(player.hasPermission("quicktools.warn")){
                	//Making sure all required arguments are met before going further
            		//Required arguments will be the name of the user 
            		if(args.length < 2){
            			log.sendErrorToUser(player, "This command requires 2 arguments ");
            			return false; //Return the usage of the command
            		}
            		
            		//Checking if user is online in the mean time
            		Player target = sender.getServer().getPlayer(args[0]);
            		if(target == null){
            			log.sendErrorToUser(player, "The requested user cannot be found");
            			return true;
            		}
            		
            		//Checks if the command should clear the warnings
            		if(args[1].equalsIgnoreCase("clear")){
            			if(!player.hasPermission("quicktools.warn.clear")){
            				log.sendErrorToUser(player, "You don't have the required permission to clear warnings");
            				return true;
            			}
            			write.setWarnings(target.getName(), 0);
            			log.sendResponse(player, target.getName() + "'s warn amount have been reset to 0");
            			return true;
            		}
            		
            		//Checks if user has the quicktools.warn.nope permission, if so dont warn that user
            		if(target.hasPermission("quicktools.warn.nope")){
            			log.sendErrorToUser(player, "This user cannot be warned!");
            			return true;
            		}
            		
            		//Putting together the warning message
            		for(int i = 1; i < args.length; i++){
            			// Same reason assembly as the console path; only the sender's name in the
            			// message and the reply method differ.
            			warnMessage += args[i] + " ";
            		}
            		
            		//Now actually warn the player
            		target.sendMessage(ChatColor.RED + "You have been warned by " + player.getName() + "! " + ChatColor.RED + "REASON: " + ChatColor.BOLD + ChatColor.YELLOW + warnMessage);
            		//Log it with the others
            		int warningCount = write.getWarnings(target.getName()) + 1;
            		write.setWarnings(target.getName(), warningCount); //Add the warning to the config
            		warnMessage = ""; //Set warn message back to "" so when user uses it again, it doesn't keep appending.
        			log.sendResponse(player, "Player has been warned successfully, warn has been added to their config");
        			return true;
            		
            	}else{
     	   			//Send player a message that they have no permission
     	   			log.sendErrorToUser(player, "You don't have the required permissions to run this command");
     	   			return true;
     	   		}	
    		}
        }
		// Reached only when this executor is called for a command whose name is not warn.
		return false;
	}

}
