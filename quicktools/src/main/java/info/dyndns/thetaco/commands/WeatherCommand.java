/*
 * Sets clear or stormy weather through World.setStorm, with separate branches for the console and
 * for players. The console must give both a weather word and a target, which is either a world
 * name or all. A player with quicktools.weather changes the weather of the world they stand in
 * using one argument, and needs quicktools.weather.other to name a world, or all loaded worlds, as
 * a second argument. Weather words are matched case-insensitively: sun, clear and sunny turn
 * storms off, while storm, stormy and rain turn them on.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WeatherCommand implements CommandExecutor{
	SimpleLogger log = new SimpleLogger();
	private QuickTools plugin; // pointer to your main class, allows access to things from your config.yml
	public WeatherCommand(QuickTools plugin) {this.plugin = plugin;}

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        //Will send weather commands from the console
        if (cmd.getName().equalsIgnoreCase("weather") && !(sender instanceof Player)){
        		if(plugin.getConfig().getBoolean("Commands.Weather") == false){
            		log.disabledMessage(sender);
            		return true;
        		}
        		// Here the usage is printed by hand and true is returned, whereas an unknown
        		// weather word at the end of this branch returns false and leaves the usage text
        		// to Bukkit.
        		if(args.length < 2){
        			log.sendErrorToConsole(sender, "When running this command from the console, there must be at least 2 arguments");
        			log.simpleLog("Usage: /weather <sun/storm> <world/all>");
        			return true;
        		}
        		final World targetedWorld = sender.getServer().getWorld(args[1].toString());
        		// A world name that matches no loaded world is rejected before the weather word is
        		// examined, unless the name is the keyword all.
        		if(targetedWorld == null && !(args[1].toString().equalsIgnoreCase("all"))){
        			log.sendErrorToConsole(sender, "The requested world doesn't exist");
        			return true;
        		}
        		if(args[0].equalsIgnoreCase("sun") || args[0].equalsIgnoreCase("clear") || args[0].equalsIgnoreCase("sunny")){
        			// all is tested before any world lookup, so a world actually named all can
        			// only be changed through the all loop, never on its own.
        			if(args[1].toString().equalsIgnoreCase("all")){
        		        // Each loaded world, taken in getWorlds() order, gets the same change and
        		        // its own confirmation line.
        		        for(int i = 0; i < sender.getServer().getWorlds().size(); i++){
        		        	final World loadedWorld =  sender.getServer().getWorlds().get(i);
        		        	loadedWorld.setStorm(false);
    						log.sendResponseToConsole(sender, "Set weather to " + args[0].toString() + " in world: " + sender.getServer().getWorlds().get(i).getName());
        		        }
        		        return true;
        			}
    	        	final World world = sender.getServer().getWorld(args[1]);
    	        	if(world == null){
        				log.sendErrorToConsole(sender, "The requested world doesn't exist");
        				return true;
        			}
    	        	// setStorm(false) switches the storm state off; the storm branch below mirrors
    	        	// this with true.
    	        	world.setStorm(false);
    				log.sendResponseToConsole(sender, "Set the weather to " + args[0].toString() + " in world " + world.getName());
    				return true;
        		}else if(args[0].equalsIgnoreCase("stormy") || args[0].equalsIgnoreCase("rain") || args[0].equalsIgnoreCase("storm")){
        			if(args[1].toString().equalsIgnoreCase("all")){
        		        for(int i = 0; i < sender.getServer().getWorlds().size(); i++){
        		        	final World loadedWorld =  sender.getServer().getWorlds().get(i);
        		        	loadedWorld.setStorm(true);
    						log.sendResponseToConsole(sender, "Set weather to " + args[0].toString() + " in world: " + sender.getServer().getWorlds().get(i).getName());
        		        }
        		        return true;
        			}
    	        	final World world = sender.getServer().getWorld(args[1]);
    	        	if(world == null){
        				log.sendErrorToConsole(sender, "The requested world doesn't exist");
        				return true;
        			}
    	        	world.setStorm(true);
    				log.sendResponseToConsole(sender, "Set the weather to " + args[0].toString() + " in world " + world.getName());
    				return true;
        		}else{
    				log.sendResponseToConsole(sender, "Invalid input");
        			// Unknown weather word; returning false makes Bukkit show the command's usage.
        			return false;
        		}

        //Will send weather commands from players
        }else{
            	final Player player = (Player)sender;
            	
            	if(plugin.getConfig().getBoolean("Commands.Weather") == false){
            		log.disabledMessage(sender);
            		return true;
            	}
            	
            	//Check if user has permission
            	if(player.hasPermission("quicktools.weather")){
            		// With no arguments the player gets an error and false, so Bukkit also shows
            		// the usage.
            		if(args.length < 1){
            			log.sendErrorToUser(player, "This command requires at least 1 argument");
            			return false;
            		}else if(args.length == 1){
                		if(args[0].equalsIgnoreCase("sun") || args[0].equalsIgnoreCase("clear") || args[0].equalsIgnoreCase("sunny")){
                			final World world = player.getWorld();
                        	world.setStorm(false);
            				log.sendResponse(player, "Set weather to " + args[0].toString() + " in world " + world.getName());
                        	return true;
                		}else if(args[0].equalsIgnoreCase("stormy") || args[0].equalsIgnoreCase("rain") || args[0].equalsIgnoreCase("storm")){
                			final World world = player.getWorld();
                        	world.setStorm(true);
            				log.sendResponse(player, "Set weather to " + args[0].toString() + " in world " + world.getName());
                        	return true;
                		}else{
            				log.sendErrorToUser(player, "Invalid input");
                			// An unknown word here returns false, while the same mistake made with
                			// a second argument returns true at the end of the other-world branch.
                			return false;
                		}
            		}else if(args.length > 1){
            			// Any second argument needs quicktools.weather.other, even when it names
            			// the world the player is already in; arguments after the second are
            			// ignored.
            			if(player.hasPermission("quicktools.weather.other")){
                    		if(args[0].equalsIgnoreCase("sun") || args[0].equalsIgnoreCase("clear") || args[0].equalsIgnoreCase("sunny")){
                    			if(args[1].toString().equalsIgnoreCase("all")){
                        			for(int i = 0; i < sender.getServer().getWorlds().size(); i++){
                        				sender.getServer().getWorlds().get(i).setStorm(false);
                        				log.sendResponse(player, "Set weather to " + args[0].toString() + " in world: " + sender.getServer().getWorlds().get(i).getName());
            		        		}
            		        		return true;
                    			}
                    			// Unlike the console branch, the world name is only checked here,
                    			// after the weather word has matched, so a bad word with a bad
                    			// world reports Invalid input.
                    			final World world = sender.getServer().getWorld(args[1]);
                    			if(world == null){
                    				log.sendErrorToUser(player, "The requested world doesn't exist");
                    				return true;
                    			}
                    			world.setStorm(false);
                				log.sendResponse(player, "Set the weather to " + args[0].toString() + " in world " + world.getName());
                				return true;
                    		}else if(args[0].equalsIgnoreCase("stormy") || args[0].equalsIgnoreCase("rain") || args[0].equalsIgnoreCase("storm")){
                    			if(args[1].toString().equalsIgnoreCase("all")){
                    		        for(int i = 0; i < sender.getServer().getWorlds().size(); i++){
                        				sender.getServer().getWorlds().get(i).setStorm(true);
                        				log.sendResponse(player, "Set weather to " + args[0].toString() + " in world: " + sender.getServer().getWorlds().get(i).getName());
            		        		}
            		        		return true;
                    			}
                    			final World world = sender.getServer().getWorld(args[1]);
                    			if(world == null){
                    				log.sendErrorToUser(player, "The requested world doesn't exist");
                    				return true;
                    			}
                    			world.setStorm(true);
                    			log.sendResponse(player, "Set the weather to " + args[0].toString() + " in world " + world.getName());
                				return true;
                    		}else{
                    			log.sendErrorToUser(player, "Invalid input");
                    			return true;
                    		}
            			}else{
            				log.sendErrorToUser(player, "You don't have the required permissions to set the weather in another world");
            				return true;
            			}
            		}
            		
            	}else{
        			log.sendErrorToUser(player, "You don't have the required permissions to run this command");
        			return true;
            	}
        }
        return false;
    }

}
