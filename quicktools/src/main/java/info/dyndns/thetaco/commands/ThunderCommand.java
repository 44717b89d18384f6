/*
 * Handles the thunder command by switching the thundering flag on one world, on every loaded
 * world, or on the player's own world. The Commands.Thunder config flag is checked before anything
 * else. The console gives on/off first and then a world name or "all". A player gives on/off alone
 * for their current world, or gives a world name or "all" first and on/off second. Players need
 * quicktools.thunder, and they also need quicktools.thunder.other to change any world other than
 * their own. Every handled case replies through SimpleLogger.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Bukkit executor for the thunder command; it keeps the plugin only so it can read the plugin's
 * config.
 */
public class ThunderCommand implements CommandExecutor {
	SimpleLogger log = new SimpleLogger();
	/**
	 * Set once in the constructor and read on every call to decide whether the command is enabled.
	 */
	private QuickTools plugin;

	public ThunderCommand(QuickTools plugin) {
		this.plugin = plugin;
	}

	/**
	 * Returns true whenever the input was handled, refusals included. It returns false for an
	 * unrecognised on/off word or when no branch matches, and in Bukkit that makes the server show
	 * the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("thunder")) { // If the player typed /Thunder then do the following...
			// Runs before the sender check, so console and players get the same reply when the
			// command is turned off.
			if(!plugin.getConfig().getBoolean("Commands.Thunder")){
				log.disabledMessage(sender);
				return true;
			}
			if(!(sender instanceof Player)){ // If the sender wasn't a player run the following
				// The console has no current world, so it must always name a target.
				if(args.length < 2){
					log.sendErrorToConsole(sender, "This command requires at least 2 argument");
					return true;
				}
				if(args.length >= 2){
					
					// The toggle word is checked once here, so the branches below only have to
					// tell "on" from "off".
					if( !(args[0].toString().equalsIgnoreCase("on")) && !(args[0].toString().equalsIgnoreCase("off")) ){
						log.sendErrorToConsole(sender, "Invalid input");
						return false;
					}
					// "all" is tested before the world lookup, so it always means every loaded
					// world and never a world with that name.
					if( args[1].equalsIgnoreCase("all") ){
						if( args[0].toString().equalsIgnoreCase("on") ){
							// Sends one reply per world, so three loaded worlds produce three
							// messages.
							for(int i = 0; i < sender.getServer().getWorlds().size(); i++){
								sender.getServer().getWorlds().get(i).setThundering(true);
								log.sendResponseToConsole(sender, "Set thunder to TRUE in world "+sender.getServer().getWorlds().get(i).getName());
								
							}
							return true;
						}
						else if( args[0].toString().equalsIgnoreCase("off") ){
							for(int i = 0; i < sender.getServer().getWorlds().size(); i++){
								sender.getServer().getWorlds().get(i).setThundering(false);
								log.sendResponseToConsole(sender, "Set thunder to FALSE in world "+sender.getServer().getWorlds().get(i).getName());
							}
							return true;
						}
					}
					// Reached only when args[1] is not "all". getWorld returns null for a name
					// that matches no loaded world.
					World world = sender.getServer().getWorld(args[1]);
					if(world == null){
						log.sendErrorToConsole(sender, "The requested user doesn't exist");
						return true;
					}
					if( args[0].toString().equalsIgnoreCase("on") ){
						world.setThundering(true);
						log.sendErrorToConsole(sender, "Set thunder to TRUE in world "+world.getName());
						return true;
					}
					else if( args[0].toString().equalsIgnoreCase("off") ){
						world.setThundering(false);
						log.sendErrorToConsole(sender, "Set thunder to FALSE in world "+world.getName());
						return true;
					}
					else{
						return true; //but should never even reach this far
					}	
				}
			}
			
			// The cast holds because every console path above has already returned.
			Player player = (Player)sender;
			// Permission is checked before the argument count, so a player without it gets this
			// refusal even for malformed input.
			if(!(player.hasPermission("quicktools.thunder"))){
				log.sendErrorToUser(player, "You don't have the required permissions to run this command");
				return true;
			}
				
			else if(args.length == 1){
				if( !(args[0].toString().equalsIgnoreCase("on")) && !(args[0].toString().equalsIgnoreCase("off")) ){
					log.sendErrorToConsole(sender, "Invalid input");
					return false;
				}
				if( args[0].toString().equalsIgnoreCase("on") ){
					player.getWorld().setThundering(true);
					log.sendResponse(player, "Set thunder to TRUE in world "+player.getWorld().getName() );
					return true;
				}
				else if( args[0].toString().equalsIgnoreCase("off") ){
					player.getWorld().setThundering(false);
					log.sendResponse(player, "Set thunder to FALSE in world "+player.getWorld().getName() );
					return true;
				}
			}
			else if(args.length >= 2){
				if(!player.hasPermission("quicktools.thunder.other")){
					log.sendErrorToUser(player, "You don't have the required permissions to set the thunder in another world");
					return true;
				}
				else {
					// Invalid toggle words return false, so Bukkit also shows the usage text.
					if( !(args[1].toString().equalsIgnoreCase("on")) && !(args[1].toString().equalsIgnoreCase("off")) ){
						log.sendErrorToConsole(sender, "Invalid input");
						return false;
					}
					else if( args[0].equalsIgnoreCase("all") ){
						if( args[1].toString().equalsIgnoreCase("on") ){
							for(int i = 0; i < sender.getServer().getWorlds().size(); i++){
								sender.getServer().getWorlds().get(i).setThundering(true);
								log.sendResponse(player, "Set thunder to TRUE in world "+sender.getServer().getWorlds().get(i).getName());
							}
							return true;
						}
						else if( args[1].toString().equalsIgnoreCase("off") ){
							for(int i = 0; i < sender.getServer().getWorlds().size(); i++){
								sender.getServer().getWorlds().get(i).setThundering(false);
								log.sendResponse(player, "Set thunder to FALSE in world "+sender.getServer().getWorlds().get(i).getName());
							}
							return true;
						}
					}
					else{
						// The named-world path, taken when args[0] is not "all".
						World world = sender.getServer().getWorld(args[0]);
						if(world == null){
							log.sendErrorToUser(player, "The requested user doesn't exist");
							return true;
						}
						if( args[1].toString().equalsIgnoreCase("on") ){
							world.setThundering(true);
							log.sendErrorToUser(player, "Set thunder to TRUE in world "+world.getName());
							return true;
						}
						else if( args[1].toString().equalsIgnoreCase("off") ){
							world.setThundering(false);
							log.sendErrorToUser(player, "Set thunder to FALSE in world "+world.getName());
							return true;
						}	
					}
				}
			}
		}
		// Also reached by a player who gives no arguments, because neither argument-count branch
		// matches.
		return false;
	}
}
