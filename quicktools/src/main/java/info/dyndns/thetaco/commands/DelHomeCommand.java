/*
 * Removes one of the calling player's named homes from the home YAML store. Each player's homes
 * sit under their lower-cased name: a home-list string list, plus per-home keys ending in -world, -x, -y, -z,
 * -pitch and -yaw. The lowercased name is checked against the list. On a match it is removed from
 * the list, its six keys are set to null, and the file is saved. A new HomeYAML is made on every
 * call, so no store object is kept between runs.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.HomeYAML;

import java.util.ArrayList;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DelHomeCommand implements CommandExecutor {
	private QuickTools plugin;

	public DelHomeCommand(QuickTools plugin) {
		this.plugin = plugin;
	}

	SimpleLogger log = new SimpleLogger();

	@SuppressWarnings("unchecked")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// Matched with case-sensitive equals, unlike the equalsIgnoreCase used by sibling
		// commands.
		if (cmd.getName().equals("delhome")) {

			if (!(plugin.getConfig().getBoolean("Commands.Delhome"))) {
				log.disabledMessage(sender);
				return true;
			}

			if (!(sender instanceof Player)) {
				log.sendErrorToConsole(sender,
						"This command cannot be ran from the console");
				return true;
			}

			Player player = (Player) sender;

			// Returning false makes Bukkit also show the command's usage text after this error.
			if (args.length < 1) {
				log.sendErrorToUser(player, "This command requires at least 1 argument");
				return false;
			}
			
			if(!player.hasPermission("quicktools.delhome")) {
				log.sendErrorToUser(player, "You don't have the required permissions to run this command");
				return true;
			}

			HomeYAML home = new HomeYAML();
			
			// Lowercased, so "Base" and "base" look up the same entry in home-list.
			String homeName = args[0].toString().toLowerCase();
			
			homeName = homeName.replaceAll("[^A-Za-z0-9]", "");

			if (homeName != null && (!(homeName.equalsIgnoreCase("")))) {
				ArrayList<String> ar_HomeList = null;
				ar_HomeList = (ArrayList<String>) home.getCustomConfig()
						.getStringList(player.getName().toLowerCase() + ".home-list");

				if (!ar_HomeList.contains(homeName)) {
					log.sendErrorToUser(player,"Home '" + homeName
							+ "' doesn't exist");
					home = null;
					return true;
				}

				// remove(Object) drops only the first entry equal to the name.
				ar_HomeList.remove(homeName);

				// The edited list is written back under the same key before the per-home keys are
				// cleared.
				home.getCustomConfig().set(player.getName().toLowerCase() + ".home-list",
						ar_HomeList);
				// Setting a path to null removes it from the configuration, so the six location
				// keys disappear rather than holding empty values.
				home.getCustomConfig().set(
						player.getName().toLowerCase() + "." + homeName + "-world", null);
				home.getCustomConfig().set(
						player.getName().toLowerCase() + "." + homeName + "-x", null);
				home.getCustomConfig().set(
						player.getName().toLowerCase() + "." + homeName + "-y", null);
				home.getCustomConfig().set(
						player.getName().toLowerCase() + "." + homeName + "-z", null);
				home.getCustomConfig().set(
						player.getName().toLowerCase() + "." + homeName + "-pitch", null);
				home.getCustomConfig().set(
						player.getName().toLowerCase() + "." + homeName + "-yaw", null);
				home.getCustomConfig().options().copyDefaults(true);
				// Saved once after every edit, so the list change and the removed keys are written
				// together.
				home.saveCustomConfig();

				home = null;

				log.sendResponse(player, "Deleted home '" + homeName
						+ "' sucessfully");
				return true;
			}

			// Reached when the argument is an empty string.
			log.sendErrorToUser(player, "Invalid home name");
			home = null;
			return true;
		}

		return false;
	}

}
