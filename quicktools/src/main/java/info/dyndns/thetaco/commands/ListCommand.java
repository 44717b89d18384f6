/*
 * Shows everyone online as one line, "[Total-Players]" followed by their names, to the console or
 * to players holding quicktools.list, when the Commands.List config flag is on. onCommand fetches
 * the online players and passes them to playerList, which builds the colored text. playerList
 * returns null when nobody is online, so the caller can send an error instead. Each name is the
 * display name or the account name, depending on List.Use-Display-Names. Players found in the
 * shared Global.afkPlayers collection get a gray [AFK] tag in front of their name.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.Global;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ListCommand implements CommandExecutor {

	SimpleLogger log = new SimpleLogger();
	
	private QuickTools plugin;
	
	public ListCommand(QuickTools plugin) {
		this.plugin = plugin;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("list")) {
			
			if(!plugin.getConfig().getBoolean("Commands.List")) {
				log.disabledMessage(sender);
				return true;
			}
			
			if(!(sender instanceof Player)) {
				// getOnlinePlayers returns an array here, and its length picks the formatting case
				// in playerList.
				Player[] players = sender.getServer().getOnlinePlayers();
				String totalPlayerList = playerList(players);
				
				// A null result is playerList's signal that the server is empty.
				if(totalPlayerList == null) {
					log.sendErrorToConsole(sender, "There are no players online");
					return true;
				}
				
				sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.DARK_PURPLE + 
						"Total-Players" + ChatColor.YELLOW + "] " + totalPlayerList);
				return true;
			}
			
			Player player = (Player) sender;
			if(!player.hasPermission("quicktools.list")) {
				log.sendErrorToUser(player, "You don't have the required permissions to run this command");
				return true;
			}
			
			else {
				Player[] players = sender.getServer().getOnlinePlayers();
				String totalPlayerList = playerList(players);
				
				if(totalPlayerList == null) {
					log.sendErrorToUser(player, "There are no players online");
					return true;
				}
				
				player.sendMessage(ChatColor.YELLOW + "[" + ChatColor.DARK_PURPLE + 
						"Total-Players" + ChatColor.YELLOW + "] " + totalPlayerList);
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Joins the names in English list style: one name alone, two as "A and B", and three or more
	 * as "A, B, and C". Returns null for an empty array.
	 */
	public String playerList(Player[] players) {
		
		String playerList = "";
		int listSizeToSubtract = players.length;
		
		
		// The two-player case is written out separately so that no comma appears before "and".
		if(players.length == 2) {
			if(plugin.getConfig().getBoolean("List.Use-Display-Names")) { //If display names in list are set to true
				String isAfkFirstPlayer = null;
				String isAfkSecondPlayer = null;
				
				// AFK membership is tested with the Player object itself, so the result depends on
				// how Global.afkPlayers compares its entries.
				if(Global.afkPlayers.contains(players[0])) {
					isAfkFirstPlayer = ChatColor.GRAY + "[AFK]" + ChatColor.AQUA + players[0].getDisplayName();
				}
				else {
					isAfkFirstPlayer = ChatColor.AQUA + players[0].getDisplayName();
				}
				
				if(Global.afkPlayers.contains(players[1])) {
					isAfkSecondPlayer = ChatColor.GRAY + "[AFK]" + ChatColor.AQUA + players[1].getDisplayName();
				}
				else {
					isAfkSecondPlayer = ChatColor.AQUA + players[1].getDisplayName();
				}
				
				playerList = isAfkFirstPlayer + ChatColor.YELLOW + " and " + ChatColor.AQUA + isAfkSecondPlayer + ChatColor.YELLOW;
			}
			else {
				String isAfkFirstPlayer = null;
				String isAfkSecondPlayer = null;
				
				if(Global.afkPlayers.contains(players[0])) {
					isAfkFirstPlayer = ChatColor.GRAY + "[AFK]" + ChatColor.AQUA + players[0].getName();
				}
				else {
					isAfkFirstPlayer = ChatColor.AQUA + players[0].getName();
				}
				
				if(Global.afkPlayers.contains(players[1])) {
					isAfkSecondPlayer = ChatColor.GRAY + "[AFK]" + ChatColor.AQUA + players[1].getName();
				}
				else {
					isAfkSecondPlayer = ChatColor.AQUA + players[1].getName();
				}
	
				playerList = isAfkFirstPlayer + ChatColor.YELLOW + " and " + isAfkSecondPlayer + ChatColor.YELLOW;
			}
		}
		
		else if(players.length == 1) {
			String isAfkOnlyPlayer = null;
			
			if(plugin.getConfig().getBoolean("List.Use-Display-Names")) {
				
				if(Global.afkPlayers.contains(players[0])) {
					isAfkOnlyPlayer = ChatColor.GRAY + "[AFK]" + ChatColor.AQUA + players[0].getDisplayName();
				}
				else {
					isAfkOnlyPlayer = ChatColor.AQUA + players[0].getDisplayName();
				}
				
				playerList = ChatColor.AQUA + isAfkOnlyPlayer + ChatColor.YELLOW;
			}
			else {
				
				if(Global.afkPlayers.contains(players[0])) {
					isAfkOnlyPlayer = ChatColor.GRAY + "[AFK]" + ChatColor.AQUA + players[0].getName();
				}
				else {
					isAfkOnlyPlayer = ChatColor.AQUA + players[0].getName();
				}
				
				playerList = ChatColor.AQUA + isAfkOnlyPlayer + ChatColor.YELLOW;
			}
		}
		
		else if(players.length == 0) {
			// The method returns null rather than an empty string here, and both callers check for
			// it.
			playerList = null;
		}
		
		else {
			// With three or more players, every name but the last gets a trailing ", ", and the
			// last gets "and " and returns at once. With Ann, Bob and Cy online this gives "Ann,
			// Bob, and Cy", apart from the color codes.
			for(int counter = 0; counter < listSizeToSubtract; counter++) {
				
				if(counter + 1 != players.length) {
					String playerNameFormat = null;
					
					// The display-name flag is looked up once per name, not once per call.
					if(plugin.getConfig().getBoolean("List.Use-Display-Names")) {
						
						if(Global.afkPlayers.contains(players[counter])) {
							playerNameFormat = ChatColor.GRAY + "[AFK]" + ChatColor.AQUA + players[counter].getDisplayName();
						}
						else {
							playerNameFormat = ChatColor.AQUA + players[counter].getDisplayName();
						}
						
						playerList += playerNameFormat + ChatColor.YELLOW + ", ";
					}
					else {
						
						if(Global.afkPlayers.contains(players[counter])) {
							playerNameFormat = ChatColor.GRAY + "[AFK]" + ChatColor.AQUA + players[counter].getName();
						}
						else {
							playerNameFormat = ChatColor.AQUA + players[counter].getName();
						}
						
						playerList += playerNameFormat + ChatColor.YELLOW + ", "; 
					}
				}
				else {
					String otherPlayerNameFormat = null;
					if(plugin.getConfig().getBoolean("List.Use-Display-Names")) {
						// Here players.length - 1 equals counter, because this branch runs only on
						// the last pass.
						if(Global.afkPlayers.contains(players[players.length - 1])) {
							otherPlayerNameFormat = ChatColor.GRAY + "[AFK]" + ChatColor.AQUA + players[players.length - 1].getDisplayName();
						}
						else {
							otherPlayerNameFormat = ChatColor.AQUA + players[players.length - 1].getDisplayName();
						}
						
						playerList += "and " + otherPlayerNameFormat + ChatColor.YELLOW;
						return playerList;
					}
					else {
						if(Global.afkPlayers.contains(players[players.length - 1])) {
							otherPlayerNameFormat = ChatColor.GRAY + "[AFK]" + ChatColor.AQUA + players[players.length - 1].getName();
						}
						else {
							otherPlayerNameFormat = ChatColor.AQUA + players[players.length - 1].getName();
						}
						
						playerList += "and " + otherPlayerNameFormat + ChatColor.YELLOW;
						return playerList; 
					}
				}
				
			}
		}
		
		// Reached for zero, one or two players, since the loop for three or more always returns on
		// its last pass.
		return playerList;
	}
}
