/*
 * Restores a player's food level to 20, a full hunger bar, on the feed command. The console must
 * name an online player. A player feeds themselves with no argument, or feeds a named player if
 * they also hold quicktools.feed.other. Feed.Notify-Player decides whether the target's message
 * says who fed them. Handled paths return true, but a console call with no argument returns false
 * so the usage text is also shown.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FeedCommand implements CommandExecutor {

	private QuickTools plugin;

	public FeedCommand(QuickTools plugin) {
		this.plugin = plugin;
	}

	SimpleLogger log = new SimpleLogger();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (cmd.getName().equalsIgnoreCase("feed")) {

			if (!(plugin.getConfig().getBoolean("Commands.Feed"))) {
				log.disabledMessage(sender);
				return true;
			}

			if (!(sender instanceof Player)) {

				if (args.length < 1) {
					log.sendErrorToConsole(sender,
							"This command requires at least 1 argument");
					return false;
				}

				Player p_target = sender.getServer().getPlayer(args[0]);

				if (p_target == null) {
					log.sendErrorToConsole(sender,
							"The requested user couldn't be found");
					return true;
				}

				// Only the food level is set; saturation is left unchanged.
				p_target.setFoodLevel(20);
				if (plugin.getConfig().getBoolean("Feed.Notify-Player"))
					log.sendResponse(p_target, "You have been fed by CONSOLE");
				else
					log.sendResponse(p_target, "You have been fed");
				// The console's confirmation is sent after the target has been told.
				log.sendResponseToConsole(sender, "Player " + p_target.getName()
						+ " has been fed");
				return true;
			}

			Player p_sender = (Player) sender;

			if (!p_sender.hasPermission("quicktools.feed")) {
				log.sendErrorToUser(p_sender,
						"You don't have the required permissions to run this command");
				return true;
			}

			// Feeding oneself needs only the base permission.
			if (args.length < 1) {
				p_sender.setFoodLevel(20);
				log.sendResponse(p_sender, "You have been fed");
				return true;
			}

			// Naming a target additionally needs quicktools.feed.other.
			if (!p_sender.hasPermission("quicktools.feed.other")) {
				log.sendErrorToUser(p_sender,
						"You don't have the required permissions to feed other users");
				return true;
			}

			Player p_target = sender.getServer().getPlayer(args[0]);

			if (p_target == null) {
				log.sendErrorToUser(p_sender,
						"The requested user couldn't be found");
				return true;
			}

			p_target.setFoodLevel(20);
			// Notify-Player only changes the wording; the target is messaged either way.
			if (plugin.getConfig().getBoolean("Feed.Notify-Player"))
				log.sendResponse(p_target,
						"You have been fed by " + p_sender.getName());
			else
				log.sendResponse(p_target, "You have been fed");
			log.sendResponse(p_sender, "Player " + p_target.getName()
					+ " has been fed");
			return true;
		}
		return false;
	}
}
