/*
 * Sets the world clock for the time command. It accepts "day" (0), "night" (14000) or any number
 * parsed with Long.parseLong, and applies it to one named world, to every loaded world, or to the
 * player's own world. The Commands.Time config flag is checked first. The console must give a
 * world or "all" followed by the time. A player may give only the time for their current world, or
 * give a world or "all" followed by the time. Players need quicktools.time, and they also need
 * quicktools.time.other for the two-argument form. Parse failures reply "Invalid time input" and
 * return false.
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
 * Bukkit executor for the time command; it keeps the plugin only to read its config.
 */
public class TimeCommand implements CommandExecutor {
	SimpleLogger log = new SimpleLogger();
	private QuickTools plugin;

	public TimeCommand(QuickTools plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Returns true for handled input, refusals included. It returns false after a parse failure or
	 * a missing argument, and in Bukkit that makes the server show the usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("time")) { // If the player typed /time then do the following...
			if(!plugin.getConfig().getBoolean("Commands.Time")){
				log.disabledMessage(sender);
				return true;
			}
			if(!(sender instanceof Player)){ // If the sender wasn't a player run the following
				// The console has no current world, so both the target and the time are required.
				if(args.length < 2){
					log.sendErrorToConsole(sender, "This command requires at least 2 arguments when being ran from the console");
					log.sendResponseToConsole(sender, "usage: /time <world/all> <day/night>");
					return true;
				}
				else{
					// "all" is matched before the world lookup, so it always means every world and
					// never a world with that name.
					if(args[0].equalsIgnoreCase("all")){
						if(args[1].equalsIgnoreCase("day")){
							for(int i = 0; i < sender.getServer().getWorlds().size(); i++){
								// Day and night are fixed values. Any other text falls through to
								// numeric parsing.
								sender.getServer().getWorlds().get(i).setTime(0L);
								log.sendResponseToConsole(sender, "Time set to Day in world:"+sender.getServer().getWorlds().get(i).getName());
							}
							log.sendResponseToConsole(sender, "Time set to Day in all worlds");
							return true;
						}
						else{
							if(args[1].equalsIgnoreCase("night")){
								for(int i = 0; i < sender.getServer().getWorlds().size(); i++){
									sender.getServer().getWorlds().get(i).setTime(14000L);
									log.sendResponseToConsole(sender, "Time set to Night in world:"+sender.getServer().getWorlds().get(i).getName());
								}
								log.sendResponseToConsole(sender, "Time set to Night in all worlds");
								return true;
							}
							try{
								// Non-numeric text or a value outside the long range throws. The
								// catch stops the work before any world is changed, because
								// parsing happens before the loop. For example, "all 6000" sets
								// all worlds to 6000, while "all dusk" changes nothing and returns
								// false.
								Long timeToSet = Long.parseLong(args[1]);
								for(int i = 0; i < sender.getServer().getWorlds().size(); i++){
									sender.getServer().getWorlds().get(i).setTime(timeToSet);
									log.sendResponseToConsole(sender, "Time set to "+args[1]+" in world:"+sender.getServer().getWorlds().get(i).getName());
								}
								log.sendResponseToConsole(sender, "Time set to "+args[1]+" in all worlds");
								return true;
							}
							catch(Exception e){
								log.sendErrorToConsole(sender, "Invalid time input");
								return false;
							}
						}
					}
					// Named-world path, reached only when args[0] is not "all". Arguments past the
					// second are ignored.
					World world = sender.getServer().getWorld(args[0]);
					if(world == null){
						log.sendResponseToConsole(sender, "This requested world doens't exist");
						return true;
					}
					else{
						if(args[1].equalsIgnoreCase("day")){
							world.setTime(0L);
							log.sendResponseToConsole(sender, "Time set day in world "+world.getName());
							return true;
						}
						else {
							if(args[1].equalsIgnoreCase("night")){
								world.setTime(14000L);
								log.sendResponseToConsole(sender, "Time set night in world "+world.getName());
								return true;
							}
							else{
								try{
									// The value is parsed and applied inside the try, and the
									// success reply is sent only after the catch has been passed.
									Long timeToSet = Long.parseLong(args[1]);
									world.setTime(timeToSet);
								}
								catch(Exception e){
									log.sendErrorToConsole(sender, "Invalid time input");
									return false;
								}
								log.sendResponseToConsole(sender, "Time set to "+args[1]+" in "+world.getName());
								return true;
							}
						}
					}
				}
			}
			else{
				// The cast holds because every console path above has already returned.
				Player player = (Player)sender;
				// Permission is checked before any argument checks, so an unauthorised player gets
				// only this refusal.
				if(!player.hasPermission("quicktools.time")){
					log.sendErrorToUser(player, "You don't have the required permissions to run this command");
					return true;
				}
				else if(args.length < 1){
					log.sendErrorToUser(player, "This command requires at least 1 arguments when being ran from the console");
					return false;
				}
				else if(args.length == 1){
					if(args[0].equalsIgnoreCase("day")){
						player.getWorld().setTime(0L);
						log.sendResponse(player, "Time set to Day in world "+player.getWorld().getName());
						return true;
					}
					else if(args[0].equalsIgnoreCase("night")){
						player.getWorld().setTime(14000L);
						log.sendResponse(player, "Time set to Night in world "+player.getWorld().getName());
						return true;
					}
					else{
						try{
							// For example, "/time 18000" parses to 18000 and sets the player's
							// world to that value. A successful parse falls through to the final
							// return true rather than returning here.
							Long timeToSet = Long.parseLong(args[0]);
							player.getWorld().setTime(timeToSet);
							log.sendResponse(player, "Time set to "+args[0]+" in "+player.getWorld().getName());
						}
						catch(Exception e){
							log.sendErrorToUser(player, "Invalid time input");
							return false;
						}
					}	
				}
				else if(args.length >= 2){
					if(!player.hasPermission("quicktools.time.other")){
						log.sendErrorToUser(player, "You don't have required permissions to set the time in another world");
						return true;
					}
					else{
						// Mirrors the console "all" branch, but replies go to the player.
						if(args[0].equalsIgnoreCase("all")){
							if(args[1].equalsIgnoreCase("day")){
								for(int i = 0; i < player.getServer().getWorlds().size(); i++){
									player.getServer().getWorlds().get(i).setTime(0L);
									log.sendResponse(player, "Time set to Day in world:"+player.getServer().getWorlds().get(i).getName());
								}
								log.sendResponse(player, "Time set to Day in all worlds");
								return true;
							}
							else{
								if(args[1].equalsIgnoreCase("night")){
									for(int i = 0; i < player.getServer().getWorlds().size(); i++){
										sender.getServer().getWorlds().get(i).setTime(14000L);
										log.sendResponse(player, "Time set to Night in world:"+player.getServer().getWorlds().get(i).getName());
									}
									log.sendResponse(player, "Time set to Night in all worlds");
									return true;
								}
								// Reached only when args[1] is neither day nor night.
								try{
									Long timeToSet = Long.parseLong(args[1]);
									for(int i = 0; i < player.getServer().getWorlds().size(); i++){
										player.getServer().getWorlds().get(i).setTime(timeToSet);
										log.sendResponse(player, "Time set to "+args[1]+" in world:"+player.getServer().getWorlds().get(i).getName());
									}
									log.sendResponse(player, "Time set to "+args[1]+" in all worlds");
									return true;
								}
								catch(Exception e){
									log.sendErrorToUser(player, "Invalid time input");
									return false;
								}
							}
						}
						// Looked up by exact world name. An unknown name is reported and still
						// returns true.
						World world = sender.getServer().getWorld(args[0]);
						if(world == null){
							log.sendResponse(player, "This requested world doens't exist");
							return true;
						}
						else{
							if(args[1].equalsIgnoreCase("day")){
								world.setTime(0L);
								log.sendResponse(player, "Time set day in world "+world.getName());
								return true;
							}
							else {
								if(args[1].equalsIgnoreCase("night")){
									world.setTime(14000L);
									log.sendResponse(player, "Time set night in world "+world.getName());
									return true;
								}
								else{
									try{
										Long timeToSet = Long.parseLong(args[1]);
										world.setTime(timeToSet);
									}
									catch(Exception e){
										log.sendErrorToUser(player, "Invalid time input");
										return false;
									}
									log.sendResponse(player, "Time set to "+args[1]+" in "+world.getName());
									return true;
								}
							}
						}
					}
				}
				// Catches the one-argument numeric success path, which does not return inside its
				// own branch.
				return true;
			}
		}
		// Reached only when the executor is invoked for a command name other than "time".
		return false;
	}

}
