/*
 * Sends a private reply for the r command to whoever msg.getLastMessageSender returns for the
 * sender. The arguments are joined into one message, shown to the recipient and echoed to the
 * sender. Msg.Use-Display-Names chooses display names or plain names, and for players
 * Msg.Log-Messages optionally copies the message to the server console. After sending, the sender
 * and recipient are passed to msg.addMsgSent. The console may only reply to a player who is still
 * online, while a player with quicktools.msg may reply to a player or to a non-player last sender.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.MsgVariables;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReplyCommand implements CommandExecutor {
	SimpleLogger log = new SimpleLogger();
	MsgVariables msg = new MsgVariables();
	private QuickTools plugin;
	
	public ReplyCommand(QuickTools plugin) {
		this.plugin = plugin;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("r")){
			if (!(sender instanceof Player)){
				//CONSOLE
				if (args.length < 1){
					log.sendErrorToConsole(sender, "This command requires at least 1 argument");
					return false;
				}else{
					// The stored sender must exist and still resolve by name to an online player;
					// otherwise the console has nobody to reply to.
					if (msg.getLastMessageSender(sender) == null || sender.getServer().getPlayer(msg.getLastMessageSender(sender).getName()) == null){
						log.sendErrorToConsole(sender, "You have nobody to reply to");
						return true;
					}else{
						String messageContent = "";
						Player target = (Player) msg.getLastMessageSender(sender);
						// Each argument gets a trailing space, so the arguments hi and there build
						// "hi there " with one space at the end.
						for (String message : args){
							messageContent += (message + " ");
						}
						
						if (plugin.getConfig().getBoolean("Msg.Use-Display-Names")){
							target.sendMessage(ChatColor.YELLOW + "[" + ChatColor.AQUA + "Console" + ChatColor.YELLOW + " -> " + ChatColor.AQUA + target.getDisplayName() + ChatColor.YELLOW + "] " + ChatColor.GRAY + messageContent);
							sender.sendMessage("[Console -> " + target.getDisplayName() + "] " + messageContent);
						}else{
							target.sendMessage(ChatColor.YELLOW + "[" + ChatColor.AQUA + "Console"  + ChatColor.YELLOW + " -> " + ChatColor.AQUA + target.getName() + ChatColor.YELLOW + "] " + ChatColor.GRAY + messageContent);
							sender.sendMessage("[Console -> " + target.getName() + "] " + messageContent);
						}
						
						// Called only after both messages are sent, so the missing-argument and
						// nobody-to-reply branches above leave the stored state unchanged.
						msg.addMsgSent(sender, msg.getLastMessageSender(sender));
						messageContent = "";
						return true;
					}
				}
			}else{
				//PLAYER
				Player player = (Player) sender;
				
				if (!player.hasPermission("quicktools.msg")){
					log.sendErrorToUser(player, "You don't have the required permissions to run this command");
					return true;
				}else{
					if (args.length < 1){
						log.sendErrorToUser(player, "This command requires at least 1 argument");
						// Unlike the console branch, a player with no arguments gets true, so
						// Bukkit shows no usage text.
						return true;
					}else{
						// For players this checks only that a last sender is recorded, not that it
						// is still online.
						if (msg.getLastMessageSender(sender) == null){
							log.sendErrorToUser(player, "You have nobody to reply to");
							return true;
						}else{
							String messageContent = "";
							for (String message : args){
								messageContent += (message + " ");
							}
							
							try {
								// The cast throws when the last sender is not a Player, moving
								// control to the catch block below before any message is sent.
								Player target = (Player) msg.getLastMessageSender(sender);
								if (plugin.getConfig().getBoolean("Msg.Use-Display-Names")){
									target.sendMessage(ChatColor.YELLOW + "[" + ChatColor.AQUA + player.getDisplayName() + ChatColor.YELLOW + " -> " + ChatColor.AQUA + target.getDisplayName() + ChatColor.YELLOW + "] " + ChatColor.GRAY + messageContent);
									player.sendMessage(ChatColor.YELLOW + "[" + ChatColor.AQUA + player.getDisplayName() + ChatColor.YELLOW + " -> " + ChatColor.AQUA + target.getDisplayName() + ChatColor.YELLOW + "] " + ChatColor.GRAY + messageContent);
									if (plugin.getConfig().getBoolean("Msg.Log-Messages")){
										// The console copy always uses the sender's real name and
										// the target's display name, whichever naming mode is
										// active.
										sender.getServer().getConsoleSender().sendMessage("[" + player.getName() + " -> " + target.getDisplayName() + "] " + messageContent);
									}
								}else{
									// In plain-name mode only the recipient's copy shows the
									// sender's real name; the sender's own echo still uses display
									// names.
									target.sendMessage(ChatColor.YELLOW + "[" + ChatColor.AQUA + player.getName() + ChatColor.YELLOW + " -> " + ChatColor.AQUA + target.getDisplayName() + ChatColor.YELLOW + "] " + ChatColor.GRAY + messageContent);
									player.sendMessage(ChatColor.YELLOW + "[" + ChatColor.AQUA + player.getDisplayName() + ChatColor.YELLOW + " -> " + ChatColor.AQUA + target.getDisplayName() + ChatColor.YELLOW + "] " + ChatColor.GRAY + messageContent);
									if (plugin.getConfig().getBoolean("Msg.Log-Messages")){
										sender.getServer().getConsoleSender().sendMessage("[" + player.getName() + " -> " + target.getDisplayName() + "] " + messageContent);
									}
								}
							}catch(Exception e){
								// The last sender is not a player, so the reply goes to the console
								if (plugin.getConfig().getBoolean("Msg.Use-Display-Names")){
									msg.getLastMessageSender(sender).sendMessage("[" + player.getDisplayName() + " -> Console] " + messageContent);
									player.sendMessage(ChatColor.YELLOW + "[" + ChatColor.AQUA + player.getDisplayName() + ChatColor.YELLOW + " -> " + ChatColor.AQUA + "Console" + ChatColor.YELLOW + "] " + ChatColor.GRAY + messageContent);
								}else{
									msg.getLastMessageSender(sender).sendMessage("[" + player.getName() + " -> Console] " + messageContent);
									player.sendMessage(ChatColor.YELLOW + "[" + ChatColor.AQUA + player.getDisplayName() + ChatColor.YELLOW + " -> " + ChatColor.AQUA + "Console" + ChatColor.YELLOW + "] " + ChatColor.GRAY + messageContent);
								}
							}
							
							// Both sides are passed as CommandSender, so the same call covers a
							// player or a console recipient.
							CommandSender playerSender = (CommandSender) player;
							CommandSender targetSender = (CommandSender) msg.getLastMessageSender(sender);
							
							msg.addMsgSent(playerSender, targetSender);
							messageContent = "";
							return true;
						}
					}
				}
			}
		}
		return true;
	}
}
