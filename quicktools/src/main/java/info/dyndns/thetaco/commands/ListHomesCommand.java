/*
 * Handles the listhomes command by printing the names stored under a player's home-list key in the
 * HomeYAML data as one comma-separated line. Console callers must name a target. Players with no
 * argument see their own homes, and players who name someone else need the extra
 * quicktools.listhomes.other permission. A target is taken from an online player's name or, when
 * that player is offline, accepted if AccessPlayerConfig reports a player file for the typed name.
 * The home field is created on demand before each lookup and set back to null afterwards, so every
 * call builds a fresh HomeYAML.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.AccessPlayerConfig;
import info.dyndns.thetaco.utils.HomeYAML;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ListHomesCommand implements CommandExecutor {
	/**
	 * Built lazily by whichever lookup branch runs and cleared once the reply is sent; the null
	 * checks before each getCustomConfig call depend on this.
	 */
	HomeYAML home = new HomeYAML();
	SimpleLogger log = new SimpleLogger();
	AccessPlayerConfig config = new AccessPlayerConfig();

	private QuickTools plugin;

	public ListHomesCommand(QuickTools plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (cmd.getName().equalsIgnoreCase("listhomes")) {
			// The Commands.Listhomes switch is checked before the sender type, so a disabled
			// command answers console and players alike.
			if(!plugin.getConfig().getBoolean("Commands.Listhomes"))
			{
				log.disabledMessage(sender);
				return true;
			}
			
			if (!(sender instanceof Player)) {
				if (args.length < 1) {
					log.sendErrorToConsole(sender,
							"This command requires at least 1 argument");
					// Returning false makes Bukkit also print the command's usage text after the
					// error.
					return false;
				}

				Player targetPlayer = sender.getServer().getPlayer(args[0]);
				String targetString = "";

				if (targetPlayer == null) {
					// Offline names are accepted only if a player file exists; the key is the
					// lower-cased name, as sethome writes it.
					if (!config.hasPlayerFile(args[0])) {
						log.sendErrorToConsole(sender,
								"The requested user couldn't be found");
						return true;
					}

					targetString = args[0];
				} else {
					targetString = targetPlayer.getName();
				}

				if (home == null)
					home = new HomeYAML();
				// Homes live under the key '<name>.home-list'; for a player called Steve that is
				// 'steve.home-list'.
				ArrayList<String> list = (ArrayList<String>) home
						.getCustomConfig().getStringList(
								targetString.toLowerCase() + ".home-list");

				if (list.size() == 0 || list == null) {
					log.sendResponseToConsole(sender,
							"This user doesn't have any homes set");
					home = null;
					return true;
				} else {
					String listToString = "";

					// Joins every entry except the last with ', ' and appends the last one after
					// the loop, so ['base','farm','mine'] becomes 'base, farm, mine' with no
					// trailing comma.
					for (int i = 0; i < list.size(); i++) {
						if (i + 1 == list.size())
							break;

						listToString += list.get(i) + ", ";
					}

					listToString += list.get(list.size() - 1);
					sender.sendMessage("[" + targetString + "'s homes] "
							+ listToString);
					home = null;
					return true;
				}
			}

			Player player = (Player) sender;

			if (!player.hasPermission("quicktools.listhomes")) {
				log.sendErrorToUser(player,
						"You don't have the required permissions to run this command");
				return true;
			}

			// With no argument the caller's own homes are listed; only naming another player
			// requires the .other permission checked below.
			if (args.length < 1) {
				String playerString = player.getName();

				if (home == null)
					home = new HomeYAML();
				ArrayList<String> list = (ArrayList<String>) home
						.getCustomConfig().getStringList(
								playerString.toLowerCase() + ".home-list");

				if (list.size() == 0 || list == null) {
					log.sendErrorToUser(player,
							"You don't have any homes set, yet");
					home = null;
					return true;
				} else {
					String listToString = "";

					for (int i = 0; i < list.size(); i++) {
						if (i + 1 == list.size())
							break;

						// Names are aqua and separators yellow, so the colour switches back and
						// forth along the line.
						listToString += ChatColor.AQUA + list.get(i)
								+ ChatColor.YELLOW + ", ";
					}

					listToString += ChatColor.AQUA + list.get(list.size() - 1);

					player.sendMessage(ChatColor.DARK_PURPLE + "[Your homes] "
							+ listToString);
					home = null;
					return true;
				}
			}

			if (!player.hasPermission("quicktools.listhomes.other")) {
				log.sendErrorToUser(player,
						"You don't have the permissions to list other player's homes");
				return true;
			}

			// Online players are matched first and their server-side name is used, lower-cased, as
			// the key; otherwise the typed argument must match an existing player file.
			Player targetPlayer = sender.getServer().getPlayer(args[0]);
			String targetString = "";

			if (targetPlayer == null) {
				if (!config.hasPlayerFile(args[0])) {
					log.sendErrorToUser(player,
							"The requested user couldn't be found");
					return true;
				}

				targetString = args[0];
			} else {
				targetString = targetPlayer.getName();
			}

			if (home == null)
				home = new HomeYAML();
			ArrayList<String> list = (ArrayList<String>) home.getCustomConfig()
					.getStringList(targetString.toLowerCase() + ".home-list");

			if (list.size() == 0 || list == null) {
				log.sendErrorToUser(player,
						"This player doesn't have any homes set");
				home = null;
				return true;
			} else {
				String listToString = "";

				for (int i = 0; i < list.size(); i++) {
					if (i + 1 == list.size())
						break;

					listToString += ChatColor.AQUA + list.get(i)
							+ ChatColor.YELLOW + ", ";
				}

				listToString += ChatColor.AQUA + list.get(list.size() - 1);

				player.sendMessage(ChatColor.DARK_PURPLE + "[" + targetString
						+ "'s homes] " + listToString);
				home = null;
				return true;
			}
		}

		return false;
	}
}
