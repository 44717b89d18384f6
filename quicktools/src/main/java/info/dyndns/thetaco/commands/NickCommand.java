/*
 * Sets a player's display name for the nick command once the Commands.Nick config flag allows it.
 * A console sender passes the target and the nickname as the first two arguments. The new name is
 * applied to that online player without any character filtering. A separate player branch checks
 * quicktools.nick, then either renames the sender from one argument or, with
 * quicktools.nick.other, renames another player from two. Without quicktools.nickname.bypass, the
 * name is first reduced to ASCII letters and digits, and feedback to both sides goes through the
 * shared SimpleLogger.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.AccessPlayerConfig;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class NickCommand implements CommandExecutor {

	SimpleLogger log = new SimpleLogger();
	private QuickTools plugin;
	
	public NickCommand(QuickTools plugin) {
		this.plugin = plugin;
	}
	
	AccessPlayerConfig wFile = new AccessPlayerConfig();
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("nick")) {
			if (!plugin.getConfig().getBoolean("Commands.Nick")){
				log.disabledMessage(sender);
				return true;
			}
			
			if (!(sender instanceof Player)){
				// Returning false after the error also makes Bukkit show the command's usage text;
				// the console needs both a target name and a nickname, e.g. nick Steve Captain.
				if (args.length < 2){
					log.sendErrorToConsole(sender, "This command requires at least 2 arguments when ran from the console");
					return false;
				}
				
				// Null when no online player matches args[0]; the console then gets an error and
				// true, so no usage text is added.
				Player target = sender.getServer().getPlayer(args[0].toString());
				
				if (target == null){
					log.sendErrorToConsole(sender, "The requested user couldn't be found");
					return true;
				}else{
					String nickName = args[1].toString();
					
					target.setDisplayName(nickName);
					log.sendResponseToConsole(sender, target.getName() + "'s nickname has been updated to " + nickName);
					// The target is told either way; the flag only chooses between a response
					// naming the console and a plain notice sent through the error channel.
					if (plugin.getConfig().getBoolean("NickName.Notify-Player")){
						log.sendResponse(target, "You nickname has been updated by the console");
					}else{
						log.sendErrorToUser(target, "You nickname has been updated");
					}
					return true;
				}
			}
		}
		Player player = (Player) sender;
		
		if (!player.hasPermission("quicktools.nick")){
			log.sendErrorToUser(player, "You don't have the required permissionso to run this command");
			return true;
		}else{
			if (args.length < 1){
				log.sendErrorToUser(player, "This command requires at least 1 argument");
				return false;
			}else if (args.length == 1){
				String nickName = args[0].toString();
				
				if (!player.hasPermission("quicktools.nickname.bypass")){
					// Every character outside A-Z, a-z and 0-9 is removed, so "Bob_99!" becomes
					// "Bob99" and "!!" becomes an empty string.
					nickName = nickName.replaceAll("[^A-Za-z0-9]", "");
				}
				
				// An argument made only of stripped characters leaves nothing, and that is refused
				// instead of blanking the display name.
				if (nickName == null || nickName == "" || nickName.equalsIgnoreCase("")){
					log.sendErrorToUser(player, "Error: Only invalid characters, please refrain to only using letters and numbers for a nick name");
					return true;
				}else{
					player.setDisplayName(nickName);
					log.sendResponse(player, "Your nickname has been set to " + nickName);
					return true;
				}
			}else if (args.length > 1){
				// Renaming someone else needs quicktools.nick.other on top of quicktools.nick; the
				// bypass check below still looks at the sender's permissions, not the target's.
				if (!player.hasPermission("quicktools.nick.other")){
					log.sendErrorToUser(player, "You don't have the required permissions to change other player's nicknames");
					return true;
				}else{
					Player target = sender.getServer().getPlayer(args[0].toString());
					
					if (target == null){
						log.sendErrorToUser(player, "The requested player couldn't be found");
						return true;
					}else{
						String nickName = args[1].toString();
						
						if (!player.hasPermission("quicktools.nickname.bypass")){
							nickName = nickName.replaceAll("[^A-Za-z0-9]", "");
						}
						
						if (nickName == null || nickName == "" || nickName.equalsIgnoreCase("")){
							log.sendErrorToUser(player, "Error: Only invalid characters, please refrain to only using letters and numbers for a nick name");
							return true;
						}else{
							target.setDisplayName(nickName);
							log.sendResponse(player, target.getName() + "'s nickname has been updated to " + nickName);
							if (plugin.getConfig().getBoolean("NickName.Notify-Player")){
								log.sendResponse(target, "You nickname has been updated by " + player.getDisplayName());
							}else{
								log.sendErrorToUser(target, "You nickname has been updated");
							}
							return true;
						}
					}
				}
			}else{
				return false;
			}
		}
	}

}
