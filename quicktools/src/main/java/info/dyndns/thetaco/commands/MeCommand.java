/*
 * Broadcasts an emote-style line to the whole server, built from the command arguments joined with
 * spaces. Console senders get a prefix read from Me.Console-Name-Prefix, and Me.Parse-Colors
 * decides whether '&' codes in their text become colours. Players get a blue '*' plus their
 * display or account name, and their '&' codes are translated only if they hold
 * quicktools.me.color.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MeCommand implements CommandExecutor {

	private QuickTools plugin;

	public MeCommand(QuickTools plugin) {
		this.plugin = plugin;
	}

	SimpleLogger log = new SimpleLogger();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (cmd.getName().equalsIgnoreCase("me")) {
			if (!(sender instanceof Player)) {
				if (args.length < 1) {
					log.sendErrorToConsole(sender,
							"This command requires at least 1 argument");
					return false;
				}

				String meMessage = "";

				// Every word gets a trailing space, so 'waves hello' is broadcast ending in 'hello
				// ' with one space at the end.
				for (String message : args) {
					meMessage += message + " ";
				}

				// The console prefix always has its '&' codes translated, whatever Me.Parse-Colors
				// says.
				String setPrefix = ChatColor.translateAlternateColorCodes('&',plugin
						.getConfig().getString("Me.Console-Name-Prefix"));

				if (plugin.getConfig().getBoolean("Me.Parse-Colors")) {
					meMessage = ChatColor.translateAlternateColorCodes('&',meMessage);
					meMessage = setPrefix + " " + meMessage;
				} else {
					meMessage = setPrefix + " " + meMessage;
				}
				
				sender.getServer().broadcastMessage(meMessage);
				return true;
			}

			Player player = (Player) sender;

			if (!player.hasPermission("quicktools.me")) {
				log.sendErrorToUser(player,
						"You don't have the required permissions to run this command");
				return true;
			}

			if (args.length < 1) {
				log.sendErrorToUser(player,
						"This command requires at least 1 argument");
				return false;
			}

			String meMessage = "";
			String prefix = "";

			for (String message : args) {
				meMessage += message + " ";
			}

			// Me.Use-Display-Names picks between the display name and the account name for the '*'
			// prefix.
			if (plugin.getConfig().getBoolean("Me.Use-Display-Names"))
				prefix = ChatColor.BLUE + "*" + player.getDisplayName();
			else
				prefix = ChatColor.BLUE + "*" + player.getName();

			// Translation happens before the prefix is attached, so it only affects the player's
			// own text.
			if (player.hasPermission("quicktools.me.color"))
				meMessage = ChatColor.translateAlternateColorCodes('&',
						meMessage);

			meMessage = prefix + " " + meMessage;
			sender.getServer().broadcastMessage(meMessage);
			return true;
		}

		return true;
	}
}
