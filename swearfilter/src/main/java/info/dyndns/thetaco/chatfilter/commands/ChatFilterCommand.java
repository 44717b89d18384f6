/*
 * Handles /swearfilter through a console branch and a player branch that offer the same
 * subcommands. Reset and info act on a player's cuss count, add and remove edit the server cuss
 * word list, and list prints that list. Each branch first rejects missing arguments, then resolves
 * a named player to a UUID string, preferring an online player and falling back to the UUID
 * manager's lookup by lower-cased name. That string goes to PlayerConfigManager, word edits go
 * through ConfigManager with the plugin instance, and the list is read from Global.cussList. Every
 * path returns true, so Bukkit never prints usage text.
 */
package info.dyndns.thetaco.chatfilter.commands;

import info.dyndns.thetaco.chatfilter.ChatFilter;
import info.dyndns.thetaco.chatfilter.SimpleLogger;
import info.dyndns.thetaco.chatfilter.utils.ConfigManager;
import info.dyndns.thetaco.chatfilter.utils.Global;
import info.dyndns.thetaco.chatfilter.utils.Message;
import info.dyndns.thetaco.chatfilter.utils.PlayerConfigManager;
import info.dyndns.thetaco.chatfilter.utils.UserUUIDManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ChatFilterCommand implements CommandExecutor {
	//For logging issues with our plugin in the console, and/or with players
	SimpleLogger log = new SimpleLogger();
	/**
	 * Helpers are created once per executor, and onEnable builds a single executor, so all
	 * /swearfilter calls share these instances.
	 */
	PlayerConfigManager playerConfig = new PlayerConfigManager();
	ConfigManager config = new ConfigManager();
	UserUUIDManager uuidManager = new UserUUIDManager();
	
	private ChatFilter plugin;
	public ChatFilterCommand(ChatFilter plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// Only swearfilter is handled here; any other command name falls through to the final
		// return true.
		if (cmd.getName().equalsIgnoreCase("swearfilter")) {
			/*
			 * If the command was sent from console
			 * 
			 * /swearfilter reset <playername>
			 * /swearfilter info <playername>
			 * /swearfilter add <cussword>
			 * /swearfilter remove <cussword>
			 * /swearfilter list
			 */
			if (!(sender instanceof Player)) {
				// Console path: every subcommand returns inside this block, so the Player cast
				// further down is reached only by players.
				if (args.length < 1) {
					log.sendResponseToConsole(sender, Message.CHATFILTER_INCORRECT_USAGE.toString());
					return true;
				}
				
				//Reset a players cuss amount
				if (args[0].equalsIgnoreCase("reset") && args.length < 2) {
					log.sendErrorToConsole(sender, Message.CHATFILTER_INCORRECT_USAGE_RESET.toString());
					log.sendResponseToConsole(sender, "/swearfilter reset <playername>");
					return true;
				}
				
				//get a players information
				if (args[0].equalsIgnoreCase("info") && args.length < 2) {
					log.sendErrorToConsole(sender, Message.CHATFILTER_INCORRECT_USAGE_INFO.toString());
					log.sendResponseToConsole(sender, "/swearfilter info <playername>");
					return true;
				}
				
				//Adding a cussword to the server config
				if (args[0].equalsIgnoreCase("add")) {
					if (args.length < 2) {
						sender.sendMessage(Message.CHATFILTER_INCORRECT_USAGE_ADD.toString());
						return true;
					}
					String cussword = args[1].toLowerCase();
					// Accepts one or more lower-case letters or the digits 1 and 2; because the
					// word is lower-cased first, "Foo" passes as "foo" while "f00" is rejected.
					if (!cussword.matches("[a-z1-2]+")) {
						sender.sendMessage(Message.CHATFILTER_INVALID_CHARACTERS.toString());
						return true;
					}
					config.addCussword(cussword, plugin);
					sender.sendMessage(Message.CHATFILTER_SUCCESS_ADD.toString());
					return true;
				}
				
				//Removing a cussword from the server config
				if (args[0].equalsIgnoreCase("remove")) {
					if (args.length < 2) {
						sender.sendMessage(Message.CHATFILTER_INCORRECT_USAGE_REMOVE.toString());
						return true;
					}
					String cussword = args[1].toLowerCase();
					if (!cussword.matches("[a-z1-2]+")) {
						sender.sendMessage(Message.CHATFILTER_INVALID_CHARACTERS.toString());
						return true;
					}
					config.removeCussword(cussword, plugin);
					sender.sendMessage(Message.CHATFILTER_SUCCESS_REMOVE.toString());
					return true;
				}
				
				//Listing all the cuss words
				if (args[0].equalsIgnoreCase("list")) {
					sender.sendMessage(Message.CHATFILTER_LIST_CUSSWORD.toString());
					// Seeds the string with the first word (empty for an empty list) and appends the
					// rest, with a counter that skips index 0; for [a, b, c] the result is "a, b, c".
					String compiledCusswords = Global.cussList.isEmpty() ? "" : Global.cussList.get(0);
					int i = 0;
					for(String cuss : Global.cussList) {
						if (i >= 1) {
							compiledCusswords += ", " + cuss;
						}
						i++;
					}
					sender.sendMessage(ChatColor.RED + compiledCusswords);
					return true;
				}
				
				//Any other subcommand is incorrect usage
				if (!args[0].equalsIgnoreCase("info") && !args[0].equalsIgnoreCase("reset")) {
					log.sendResponseToConsole(sender, Message.CHATFILTER_INCORRECT_USAGE.toString());
					return true;
				}
				
				//if this command contains a playername, get their info
				//Now, lets try to get the players information
				Player target = getPlayer(args[1]);
				String targetUUID = "";
				if(args[0].equalsIgnoreCase("info") || args[0].equalsIgnoreCase("reset")) {
					
					// Offline fallback queries the UUID manager with the lower-cased name. A
					// non-empty UUID without a player config stops here, while a null or empty
					// result is passed on as the target UUID and left to the info and reset
					// calls.
					String userID = uuidManager.getUUID(args[1].toLowerCase());
					if (target == null) {
						if (userID != null && !userID.equalsIgnoreCase("") && !playerConfig.configExists(userID))
						{
							log.sendResponseToConsole(sender, Message.CHATFILTER_NO_CONFIG.toString());
							return true;
						}
						targetUUID = userID;
					} else {
						// An online player's own UUID takes priority over the lookup result.
						targetUUID = target.getUniqueId().toString();
					}
				}
				/*
				 * -Checks if command is an info command
				 * -If it is an info command, it fetches information about the player(this is if console)
				 */
				if (args[0].equalsIgnoreCase("info")) {
					Integer cussAmount = playerConfig.getCussAmount(targetUUID);
					// A null or negative count is reported as no config for that player.
					if (cussAmount == null || cussAmount < 0) {
						sender.sendMessage(Message.CHATFILTER_NO_CONFIG.toString());
						return true;
					}
					sender.sendMessage(Message.CHATFILTER_PLAYER_INFO.toString());
					sender.sendMessage(Message.CHATFILTER_PLAYER_CUSS_AMOUNT.toString() + " " + cussAmount);
					return true;
				}
				
				if (args[0].equalsIgnoreCase("reset")) {
					// A false result from resetCussAmount is reported as a missing config.
					if (!playerConfig.resetCussAmount(targetUUID)) {
						sender.sendMessage(Message.CHATFILTER_NO_CONFIG.toString());
						return true;
					}
					// <PLAYER> is replaced with the resolved UUID string, not the typed name.
					sender.sendMessage(Message.CHATFILTER_SUCCESS_RESET.toString().replace("<PLAYER>", targetUUID));
					return true;
				}
			}
			
			Player player = (Player) sender;

			//Check for top level permission
			if (!player.hasPermission("swearfilter.swearfilter")) {
				log.sendErrorToUser(player, Message.CHATFILTER_NO_PERMISSION.toString()); //Log error
				return true;
			}
			if (args.length < 1) {
				player.sendMessage(Message.CHATFILTER_INCORRECT_USAGE.toString());
				return true;
			}
			
			
			//Reset a players cuss amount
			if (args[0].equalsIgnoreCase("reset") && args.length < 2) {
				if (!player.hasPermission("swearfilter.reset")) {
					player.sendMessage(Message.CHATFILTER_NO_PERMISSION.toString());
					return true;
				}
				player.sendMessage(Message.CHATFILTER_INCORRECT_USAGE_RESET.toString());
				return true;
			}
			
			//get a players information
			if (args[0].equalsIgnoreCase("info") && args.length < 2) {
				if (!player.hasPermission("swearfilter.info")) {
					player.sendMessage(Message.CHATFILTER_NO_PERMISSION.toString());
					return true;
				}
				player.sendMessage(Message.CHATFILTER_INCORRECT_USAGE_INFO.toString());
				return true;
			}
			
			//Adding a cussword to the server config
			if (args[0].equalsIgnoreCase("add") && args.length < 2) {
				if (!player.hasPermission("swearfilter.add")) {
					player.sendMessage(Message.CHATFILTER_NO_PERMISSION.toString());
					return true;
				}
				player.sendMessage(Message.CHATFILTER_INCORRECT_USAGE_ADD.toString());
				return true;
			}
			
			//Removing a cussword from the server config
			if (args[0].equalsIgnoreCase("remove") && args.length < 2) {
				if (!player.hasPermission("swearfilter.remove")) {
					player.sendMessage(Message.CHATFILTER_NO_PERMISSION.toString());
					return true;
				}
				player.sendMessage(Message.CHATFILTER_INCORRECT_USAGE_REMOVE.toString());
				return true;
			}
			
			//Listing all the cuss words
			if (args[0].equalsIgnoreCase("list")) {
				if (!player.hasPermission("swearfilter.list")) {
					player.sendMessage(Message.CHATFILTER_NO_PERMISSION.toString());
					return true;
				}
				sender.sendMessage(Message.CHATFILTER_LIST_CUSSWORD.toString());
				String compiledCusswords = Global.cussList.isEmpty() ? "" : Global.cussList.get(0);
				int i = 0;
				for(String cuss : Global.cussList) {
					if (i >= 1) {
						compiledCusswords += ", " + cuss;
					}
					i++;
				}
				sender.sendMessage(ChatColor.RED + compiledCusswords);
				return true;
			}
			
			//Now, we check if the user can use the subcommand
			if (!args[0].equalsIgnoreCase("info") && !args[0].equalsIgnoreCase("reset") && !args[0].equalsIgnoreCase("add") && !args[0].equalsIgnoreCase("remove")) {
				player.sendMessage(Message.CHATFILTER_INCORRECT_USAGE.toString());
				return true;
			}
			
			//if this command contains a playername, get their info
			//Now, lets try to get the players information
			Player target = getPlayer(args[1]);
			String targetUUID = "";
			if(args[0].equalsIgnoreCase("info") || args[0].equalsIgnoreCase("reset")) {
				String userID = uuidManager.getUUID(args[1].toLowerCase());
				if (target == null) {
					// Here configExists receives whatever the lookup returned, without the null or
					// empty guard used in the console branch.
					if (!playerConfig.configExists(userID))
					{
						// Sent through the console-style helper, so this reply to a player carries
						// the [SwearFilter] prefix and dark red colour.
						log.sendErrorToConsole(sender, Message.CHATFILTER_NO_CONFIG.toString());
						return true;
					}
					targetUUID = userID;
				} else {
					targetUUID = target.getUniqueId().toString();
				}
			}
			/*
			 * -Checks if command is an info command
			 * -If it is an info command, it fetches information about the player(this is if a player)
			 */
			if (args[0].equalsIgnoreCase("info")) {
				// The info permission is checked only after the player lookup, so a name with no
				// config is answered before permission is considered.
				if (!player.hasPermission("swearfilter.info")) {
					player.sendMessage(Message.CHATFILTER_NO_PERMISSION.toString());
					return true;
				}
				Integer cussAmount = playerConfig.getCussAmount(targetUUID);
				if (cussAmount == null || cussAmount < 0) {
					sender.sendMessage(Message.CHATFILTER_NO_CONFIG.toString());
					return true;
				}
				// Unlike the console reply, this header has <PLAYER> replaced with the resolved
				// UUID string.
				sender.sendMessage(Message.CHATFILTER_PLAYER_INFO.toString().replace("<PLAYER>", targetUUID));
				sender.sendMessage(Message.CHATFILTER_PLAYER_CUSS_AMOUNT.toString() + " " + cussAmount);
				return true;
			}
			
			if (args[0].equalsIgnoreCase("reset")) {
				if (!player.hasPermission("swearfilter.reset")) {
					player.sendMessage(Message.CHATFILTER_NO_PERMISSION.toString());
					return true;
				}
				if (!playerConfig.resetCussAmount(targetUUID)) {
					sender.sendMessage(Message.CHATFILTER_NO_CONFIG.toString());
					return true;
				}
				sender.sendMessage(Message.CHATFILTER_SUCCESS_RESET.toString().replace("<PLAYER>", targetUUID));
				return true;
			}
			
			if (args[0].equalsIgnoreCase("add")) {
				if (!player.hasPermission("swearfilter.add")) {
					player.sendMessage(Message.CHATFILTER_NO_PERMISSION.toString());
					return true;
				}
				String cussword = args[1].toLowerCase();
				if (!cussword.matches("[a-z1-2]+")) {
					player.sendMessage(Message.CHATFILTER_INVALID_CHARACTERS.toString());
					return true;
				}
				config.addCussword(cussword, plugin);
				player.sendMessage(Message.CHATFILTER_SUCCESS_ADD.toString());
				return true;
			}
			
			if (args[0].equalsIgnoreCase("remove")) {
				if (!player.hasPermission("swearfilter.remove")) {
					player.sendMessage(Message.CHATFILTER_NO_PERMISSION.toString());
					return true;
				}
				String cussword = args[1].toLowerCase();
				if (!cussword.matches("[a-z1-2]+")) {
					player.sendMessage(Message.CHATFILTER_INVALID_CHARACTERS.toString());
					return true;
				}
				config.removeCussword(cussword, plugin);
				player.sendMessage(Message.CHATFILTER_SUCCESS_REMOVE.toString());
				return true;
			}
			// Fallback usage reply; given the subcommand filter above, one of the four branches
			// normally returns before this line.
			player.sendMessage(Message.CHATFILTER_INCORRECT_USAGE.toString());
		}
		
		return true;
	}
	
	/*
	 * This will help us fetch a player by name
	 */
	public Player getPlayer(String name) {
		// Scans the online players in order with a case-insensitive name match, and the first
		// match wins.
		for (Player p : plugin.getServer().getOnlinePlayers()) {
			if (p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}

}
