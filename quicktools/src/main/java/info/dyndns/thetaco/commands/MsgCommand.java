/*
 * Delivers a private message from a player or the console to one recipient and echoes a copy back
 * to the sender. Arguments are the recipient name followed by the message words, which are joined
 * with trailing spaces. Players may address the console by typing 'console' when
 * Msg.Allow-Console-Messaging is set. Msg.Use-Display-Names chooses which names are shown, and
 * Msg.Log-Messages decides whether player-to-player traffic is copied to the console. Each
 * successful delivery ends by passing sender and recipient to the shared MsgVariables instance
 * through addMsgSent.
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

public class MsgCommand implements CommandExecutor {

	SimpleLogger log = new SimpleLogger();

	private QuickTools plugin;

	public MsgCommand(QuickTools plugin) {
		this.plugin = plugin;
	}

	/**
	 * One MsgVariables per executor; every delivery path records its sender and recipient pair
	 * here.
	 */
	MsgVariables msg = new MsgVariables();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (cmd.getName().equalsIgnoreCase("msg")) {
			if(!plugin.getConfig().getBoolean("Commands.Msg"))
			{
				log.disabledMessage(sender);
				return true;
			}
			
			if (!(sender instanceof Player)) {
				// With too few arguments the console gets an error and then falls through to the
				// return true after this block, so no usage text is printed, unlike on the player
				// path.
				if (args.length < 2) {
					log.sendErrorToConsole(sender,
							"This command requires at least 2 argument");
				} else if (args.length >= 2) {
					// Only online players can receive messages; there is no lookup of offline
					// names.
					Player target = sender.getServer().getPlayer(
							args[0].toString());

					if (target == null) {
						log.sendErrorToConsole(sender,
								"The requested user couldn't be found");
						return true;
					}

					String messageContent = "";

					// Starts at index 1 because args[0] is the recipient; 'msg Alex hi there'
					// yields 'hi there '.
					for (int i = 1; i < args.length; i++) {
						messageContent += args[i] + " ";
					}

					if (plugin.getConfig().getBoolean("Msg.Use-Display-Names")) {
						target.sendMessage(ChatColor.YELLOW + "["
								+ ChatColor.AQUA + "Console" + ChatColor.YELLOW
								+ " -> " + ChatColor.AQUA
								+ target.getDisplayName() + ChatColor.YELLOW
								+ "] " + ChatColor.GRAY + messageContent);
						sender.sendMessage("[Console -> "
								+ target.getDisplayName() + "] "
								+ messageContent);
					} else {
						target.sendMessage(ChatColor.YELLOW + "["
								+ ChatColor.AQUA + "Console" + ChatColor.YELLOW
								+ " -> " + ChatColor.AQUA + target.getName()
								+ ChatColor.YELLOW + "] " + ChatColor.GRAY
								+ messageContent);
						sender.sendMessage("[Console -> " + target.getName()
								+ "] " + messageContent);
					}

					// The recipient is widened to CommandSender, matching the console branch
					// below, which passes getConsoleSender() to addMsgSent.
					CommandSender targetSender = target;
					msg.addMsgSent(sender, targetSender);
					messageContent = "";
					return true;
				}

				return true;
			}

			Player player = (Player) sender;

			if (!player.hasPermission("quicktools.msg")) {
				log.sendErrorToUser(player,
						"You don't have the required permissions to run this command");
				return true;
			}

			if (args.length < 2) {
				log.sendErrorToUser(player,
						"This command requires at least 2 arguments");
				return false;
			}

			// When console messaging is disabled, 'console' gets no special treatment and is
			// looked up below as an ordinary player name.
			if (args[0].equalsIgnoreCase("console")
					&& plugin.getConfig().getBoolean(
							"Msg.Allow-Console-Messaging")) {
				String messageContent = "";

				for (int i = 1; i < args.length; i++) {
					messageContent += args[i] + " ";
				}

				if (plugin.getConfig().getBoolean("Msg.Use-Display-Names")) {
					sender.getServer()
							.getConsoleSender()
							.sendMessage(
									"[" + player.getDisplayName()
											+ " -> Console] " + messageContent);
					sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.AQUA
							+ player.getDisplayName() + ChatColor.YELLOW
							+ " -> " + ChatColor.AQUA + "Console"
							+ ChatColor.YELLOW + "] " + ChatColor.GRAY
							+ messageContent);
				} else {
					sender.getServer()
							.getConsoleSender()
							.sendMessage(
									"[" + player.getName() + " -> Console] "
											+ messageContent);
					sender.sendMessage(ChatColor.YELLOW + "[" + ChatColor.AQUA
							+ player.getName() + ChatColor.YELLOW + " -> "
							+ ChatColor.AQUA + "Console" + ChatColor.YELLOW
							+ "] " + ChatColor.GRAY + messageContent);
				}

				// The console sender is recorded as the recipient, the same way a player recipient
				// is.
				msg.addMsgSent(sender, sender.getServer().getConsoleSender());
				messageContent = "";
				return true;
			}

			Player target = sender.getServer().getPlayer(args[0].toString());

			if (target == null) {
				log.sendErrorToUser(player,
						"The requested user couldn't be found");
				return true;
			}

			String messageContent = "";

			for (int i = 1; i < args.length; i++) {
				messageContent += args[i] + " ";
			}

			if (plugin.getConfig().getBoolean("Msg.Use-Display-Names")) {
				target.sendMessage(ChatColor.YELLOW + "[" + ChatColor.AQUA
						+ player.getDisplayName() + ChatColor.YELLOW + " -> "
						+ ChatColor.AQUA + target.getDisplayName()
						+ ChatColor.YELLOW + "] " + ChatColor.GRAY
						+ messageContent);
				player.sendMessage(ChatColor.YELLOW + "[" + ChatColor.AQUA
						+ player.getDisplayName() + ChatColor.YELLOW + " -> "
						+ ChatColor.AQUA + target.getDisplayName()
						+ ChatColor.YELLOW + "] " + ChatColor.GRAY
						+ messageContent);
				// This console copy uses the sender's account name but the recipient's display
				// name.
				if (plugin.getConfig().getBoolean("Msg.Log-Messages"))
					sender.getServer()
							.getConsoleSender()
							.sendMessage(
									"[" + player.getName() + " -> "
											+ target.getDisplayName() + "] "
											+ messageContent);
			} else {
				target.sendMessage(ChatColor.YELLOW + "[" + ChatColor.AQUA
						+ player.getName() + ChatColor.YELLOW + " -> "
						+ ChatColor.AQUA + target.getName()
						+ ChatColor.YELLOW + "] " + ChatColor.GRAY
						+ messageContent);
				player.sendMessage(ChatColor.YELLOW + "[" + ChatColor.AQUA
						+ player.getName() + ChatColor.YELLOW + " -> "
						+ ChatColor.AQUA + target.getName()
						+ ChatColor.YELLOW + "] " + ChatColor.GRAY
						+ messageContent);
				if (plugin.getConfig().getBoolean("Msg.Log-Messages"))
					sender.getServer()
							.getConsoleSender()
							.sendMessage(
									"[" + player.getName() + " -> "
											+ target.getName() + "] "
											+ messageContent);
			}

			// Both sides are widened to CommandSender before being recorded, the same way the
			// console paths pass their senders.
			CommandSender playerSender = player;
			CommandSender targetSender = target;
			msg.addMsgSent(playerSender, targetSender);
			messageContent = "";
			return true;
		}

		return false;
	}

}
