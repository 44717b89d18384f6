/*
 * Handles the itemlist command, which lets the console or a player list, add, remove or reset the
 * name-to-ID entries held by ItemNameStorage. onCommand chooses a branch by sender type and by the
 * first argument. It checks the ID text, calls addValue, removeValue or restoreDefault on its
 * ItemNameStorage field, and reports the result through SimpleLogger. Listing goes through
 * displayItemList, which reads the static ItemNameStorage.itemValues map directly and prints one
 * page of twenty entries, plain for the console and colored for players. The console branch runs
 * no permission checks, while players need quicktools.itemlist plus a node for each subcommand.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.ItemNameStorage;

import java.text.DecimalFormat;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ItemListCommand implements CommandExecutor{

	SimpleLogger log = new SimpleLogger();
    /**
     * Every add, remove and restoredefault call goes to this object, but listing skips it and
     * reads the static map instead.
     */
    ItemNameStorage item = new ItemNameStorage();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("itemlist")) {
			// Console senders are handled entirely in this block and always return true at its
			// end, so only players reach the cast further down.
			if(!(sender instanceof Player)) {
				if(args.length < 1) {
					log.sendErrorToConsole(sender, "Incorrect usage");
					log.sendResponseToConsole(sender, "Usage: /itemlist <list/add/delete/restoredefault>");
					return true;
				}
				if(args[0].equalsIgnoreCase("list")) {
					// With no page argument the first page is shown.
					if(args.length == 1) {
						displayItemList(sender, 1, true);
						return true;
					}
					else if(args.length >= 2) {
                        Integer intToParse = 0;
						try {
							intToParse = Integer.parseInt(args[1]);
						}
						catch (Exception e) {
							log.sendErrorToConsole(sender, "A number was not given");
                    		// Returning false makes Bukkit print the command's usage text after
                    		// the error, while the other failure paths return true and print only
                    		// their own messages.
                    		return false;
                        }
						displayItemList(sender, intToParse, true);
						return true;
					}
				}
				else if(args[0].equalsIgnoreCase("add")) {
					if(args.length < 3) {
						log.sendErrorToConsole(sender, "Incorrect sytax for usage 'add'");
						log.sendResponseToConsole(sender, "Usage: /itemlist add <name> <itemid>");
						return true;
					}
					
					String preferredItemName = args[1];
					String preferredItemID = args[2];
					// An ID such as 1:5 is split at the colon and both halves must parse as
					// integers, so 1:hidden and 1: are rejected on their second half.
					if(preferredItemID.contains(":")) { //Detects if item ID contains a colon
						String[] splitItemID = preferredItemID.split(":", -1);
						 
						String firstSplit = splitItemID[0];
						String secondSplit = splitItemID[1];
						
						try {
							Integer.valueOf(Integer.parseInt(firstSplit)); //Tries to see if first string is an integer for strings like 1:hidden
		                    Integer.valueOf(Integer.parseInt(secondSplit)); //Tries to see if second string is an integer for strings like 1:8
						}
						catch (Exception e){ //If input for item ID isn't in standard numeral format, run this
                            log.sendErrorToConsole(sender, "Unusuable item ID entered");
                            log.sendErrorToConsole(sender, "Example: '1' or '1:5'");
                            return true;
						}
						
						// The original ID text is stored, not the parsed numbers, which serve only
						// to check the format.
						item.addValue(preferredItemName, preferredItemID);
						log.sendResponseToConsole(sender, "Added " + preferredItemName + " to the database");
					}
					//Otherwise this standard path is run
					else {
						// A plain ID such as 1 must parse as a whole int, so text and values
						// outside int range are both rejected.
						try {
							Integer.valueOf(Integer.parseInt(preferredItemID)); //Tries to see if the item ID is an integer
						}
						catch (Exception e){ //If input for item ID isn't in standard numeral format, run this
                            log.sendErrorToConsole(sender, "Unusuable item ID entered");
                            log.sendErrorToConsole(sender, "Example: '1' or '1:5'");
                            return true;
						}
						
						item.addValue(preferredItemName, preferredItemID);
						log.sendResponseToConsole(sender, "Added " + preferredItemName + " to the database");
					}
				}
				else if(args[0].equalsIgnoreCase("remove")) {
					if(args.length < 2) {
						log.sendErrorToConsole(sender, "Incorrect sytax for usage 'remove'");
						log.sendResponseToConsole(sender, "Usage: /itemlist remove <name>");
						return true;
					}
					String preferredItemName = args[1];
					
					// removeValue reports whether the name was present; false means nothing was
					// deleted and only the error is sent.
					if(!item.removeValue(preferredItemName)) {
						log.sendErrorToConsole(sender, "The requested item doesn't exist in the database");
					}
					else {
						log.sendResponseToConsole(sender, "The requested item has been deleted from the database");
					}
				}
				else if(args[0].equalsIgnoreCase("restoredefault")) {
					item.restoreDefault();
					log.sendResponseToConsole(sender, "The default item database has been restored");
				}
				//Unknown subcommand
				else {
					log.sendErrorToConsole(sender, "Incorrect usage");
					log.sendResponseToConsole(sender, "Usage: /itemlist <list/add/delete/restoredefault>");
					return true;
				}
				// Successful add, remove and restoredefault calls all end here.
				return true;
			}
			
			Player player = (Player) sender;
			// This base node guards every subcommand, and each subcommand below also checks its
			// own node, so a player needs both.
			if(!player.hasPermission("quicktools.itemlist")) {
				log.sendErrorToUser(player, "You don't have the required permissions to run this command");
				return true;
			}
			else {
				if(args.length < 1) {
					log.sendErrorToUser(player, "Incorrect usage");
					log.sendResponse(player, "Usage: /itemlist <list/add/delete/restoredefault>");
					return true;
				}
				
				if(args[0].equalsIgnoreCase("list")) {
					if(!player.hasPermission("quicktools.itemlist.list")) {
						log.sendErrorToUser(player, "You don't have the required permission to list the item database");
						return true;
					}
					
					if(args.length == 1) {
						// The false flag selects the colored player format in displayItemList.
						displayItemList(sender, 1, false);
						return true;
					}
					else if(args.length >= 2) {
                        Integer intToParse = 0;
						try {
							intToParse = Integer.parseInt(args[1]);
						}
						catch (Exception e) {
							log.sendErrorToUser(player, "A number was not given");
                    		return false;
                        }
						displayItemList(sender, intToParse, false);
						return true;
					}
				}
				else if(args[0].equalsIgnoreCase("add")) {
					if(!player.hasPermission("quicktools.itemlist.add")) {
						log.sendErrorToUser(player, "You don't have the required permissions to add to the text database");
						return true;
					}
					
					if(args.length < 3) {
						log.sendErrorToUser(player, "Incorrect sytax for usage 'add'");
						log.sendResponse(player, "Usage: /itemlist add <name> <itemid>");
						return true;
					}
					
					String preferredItemName = args[1];
					String preferredItemID = args[2];
					if(preferredItemID.contains(":")) { //Detects if item ID contains a colon
						String[] splitItemID = preferredItemID.split(":", -1);
						 
						String firstSplit = splitItemID[0];
						String secondSplit = splitItemID[1];
						
						try {
							Integer.valueOf(Integer.parseInt(firstSplit)); //Tries to see if first string is an integer for strings like 1:hidden
		                    Integer.valueOf(Integer.parseInt(secondSplit)); //Tries to see if second string is an integer for strings like 1:8
						}
						catch (Exception e){ //If input for item ID isn't in standard numeral format, run this
                            log.sendErrorToConsole(sender, "Unusuable item ID entered");
                            log.sendErrorToConsole(sender, "Example: '1' or '1:5'");
                            return true;
						}
						
						item.addValue(preferredItemName, preferredItemID);
						log.sendResponse(player, "Added " + preferredItemName + " to the database");
					}
					//Otherwise this standard path is run
					else {
						try {
							Integer.valueOf(Integer.parseInt(preferredItemID)); //Tries to see if the item ID is an integer
						}
						catch (Exception e){ //If input for item ID isn't in standard numeral format, run this
                            log.sendErrorToUser(player, "Unusuable item ID entered");
                            log.sendErrorToUser(player, "Example: '1' or '1:5'");
                            return true;
						}
						
						item.addValue(preferredItemName, preferredItemID);
						log.sendResponse(player, "Added " + preferredItemName + " to the database");
					}
				}
				else if(args[0].equalsIgnoreCase("remove")) {
					if(!player.hasPermission("quicktools.itemlist.remove")) {
						log.sendErrorToUser(player, "You don't have the required permissions to remove from the item database");
						return true;
					}
					
					if(args.length < 2) {
						log.sendErrorToUser(player, "Incorrect sytax for usage 'remove'");
						log.sendResponse(player, "Usage: /itemlist remove <name>");
						return true;
					}
					
					String preferredItemName = args[1];
					
					if(!item.removeValue(preferredItemName)) {
						log.sendErrorToUser(player, "The requested item doesn't exist in the database");
					}
					else {
						log.sendResponse(player, "The requested item has been deleted from the database");
					}
				}
				else if(args[0].equalsIgnoreCase("restoredefault")) {
					if(!player.hasPermission("quicktools.itemlist.restoredefault")) {
						log.sendErrorToUser(player, "You don't have the required permissions to restore the text database to default");
						return true;
					}
					
					item.restoreDefault();
					log.sendResponse(player, "The default item database has been restored");
				}
				//Unknown subcommand
				else {
					log.sendErrorToUser(player, "Incorrect usage");
					log.sendResponse(player, "Usage: /itemlist <list/add/delete/restoredefault>");
					return true;
				}
			}
		}

		// Reached when a player subcommand finishes, or when the command name is not itemlist.
		return true;
	}
	
	
	//Displays one page of the item list
	public void displayItemList(CommandSender sender, int pageNumber, boolean isConsole) {
        // The size is held as a double so the division for pageCount below is not truncated: 45
        // entries give 45 / 20 = 2.25, which rounds up to 3 pages.
        Double mapSize = (double) ItemNameStorage.itemValues.size();

        Map<String, String> itemMap = ItemNameStorage.itemValues;
        // Each page spans twenty loop positions: page 1 gives start 0 and end 19, and page 2 gives
        // start 20 and end 39.
        int start = 20 * (pageNumber - 1);
        int end = start + 19;
        int loopCount = 0;
        String wholeString = "";
        Double pageCount = Math.ceil(mapSize / 20);
        // This pattern drops the trailing .0, so a page count of 3.0 prints as 3.
        DecimalFormat df = new DecimalFormat("###.#");
        String pageCountString = df.format(pageCount);

        // With an empty map pageCount is 0, so even page 1 is refused with "cannot exceed 0".
        if (pageNumber > pageCount) {
            sender.sendMessage(ChatColor.RED + "Page count cannot exceed " + pageCountString);
            return;
        }

        if (isConsole) {
            // Entries are visited in the map's keySet order, so what appears on a page depends on
            // that map's iteration order.
            for (String key : itemMap.keySet()) {
                // An entry is appended while loopCount is between start and end; for page 1 that means
                // positions 0 through 19, and the break below fires right after position 19 is
                // added.
                if (start <= loopCount && loopCount <= end) {
                    wholeString = wholeString + "Name: " + key + ", ID:" + itemMap.get(key) + "; ";
                }
                if (end == loopCount) {
                    break;
                }
                loopCount += 1;
            }
            // The console gets the page header first, then all entries joined on one line, each
            // ending with "; ".
            log.sendResponseToConsole(sender, "(Page " + Integer.toString(pageNumber) + " of " + pageCountString + ")");
            log.sendResponseToConsole(sender, wholeString);
            return;
        }
        // This is the same walk as the console loop, but with yellow labels and aqua values for
        // players.
        for (String key: itemMap.keySet()) {
            if (start <= loopCount && loopCount <= end) {
                wholeString = wholeString + ChatColor.YELLOW + "Name: " + ChatColor.AQUA + key + ChatColor.YELLOW
                        + ", ID:" + ChatColor.AQUA + itemMap.get(key) + ChatColor.YELLOW + "; ";
            }
            if (end == loopCount) {
                break;
            }
            loopCount += 1;
        }
        sender.sendMessage(ChatColor.YELLOW + "(Page " + ChatColor.AQUA + Integer.toString(pageNumber)
                + ChatColor.YELLOW + " of " + ChatColor.AQUA + pageCountString + ChatColor.YELLOW + ")");
        sender.sendMessage(wholeString);
    }

}
