/*
 * Sends 20 empty chat lines so that earlier messages scroll out of view, either for the sender,
 * for one named online player, or for everyone. The command is gated by Commands.Clearchat.
 * Console senders always clear every player. Players need quicktools.clearchat, plus .other for
 * any argument and .all for the argument "all".
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ClearChatCommand implements CommandExecutor {
	SimpleLogger log = new SimpleLogger();
	private QuickTools plugin;
	
	public ClearChatCommand(QuickTools plugin) {
		this.plugin = plugin;
	}
	
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("clearchat")) {
			if (plugin.getConfig().getBoolean("Commands.Clearchat") == false) {
				log.disabledMessage(sender);
				return true;
			}
			if (!(sender instanceof Player)) {
				for (Player onlinePlayer : sender.getServer().getOnlinePlayers()) {
					// Every branch sends twenty blank lines, so the four loops have to be changed
					// together to keep the amount consistent.
					for (int i = 0; i < 20; i++) {
						onlinePlayer.sendMessage("");
					}
				}
				log.sendResponseToConsole(sender, "Chat has been cleared for all users");
				return true;
			}
			Player player = (Player) sender;
			if (!player.hasPermission("quicktools.clearchat")) {
				log.sendErrorToUser(player, "You don't have the required permissions to run this command");
				return true;
			}

			if (args.length == 0) {
				for (int i = 0; i < 20; i++) {
					player.sendMessage("");
				}
				log.sendResponse(player, "Chat cleared");
				return true;
			} else if (!player.hasPermission("quicktools.clearchat.other")) {
				log.sendErrorToUser(player, "You don't have the required permissions to clear other player's chats");
				return true;
			}
			// "all" is matched case-insensitively before any player lookup, so a player actually
			// named all cannot be targeted on their own.
			if (args[0].equalsIgnoreCase("all")) {
				if (!player.hasPermission("quicktools.clearchat.all")) {
					log.sendErrorToUser(player, "You don't have the required permissions to clear all player's chat's");
					return true;
				}
				for (Player onlinePlayer : sender.getServer().getOnlinePlayers()) {
					for (int i = 0; i < 20; i++) {
						onlinePlayer.sendMessage("");
					}
				}
				// This branch sends no confirmation back to the sender, unlike the self-clear
				// branch.
				return true;
			}

			Player target = sender.getServer().getPlayer(args[0]);
			if (target == null) {
				log.sendErrorToUser(player, "The requested user couldn't be found");
				return true;
			}
			for (int i = 0; i < 20; i++) {
				target.sendMessage("");
			}
			// When Notify-Player is true, the target gets an error-styled message naming who
			// cleared their chat. When it is false, they get a plain notice without the name.
			if (plugin.getConfig().getBoolean("ClearChat.Notify-Player")) {
				log.sendErrorToUser(target, "You chat has been cleared by " + player.getDisplayName());
			} else {
				log.sendResponse(target, "Your chat bas been cleared");
			}
			return true;
		}

		return false;
	}
}
