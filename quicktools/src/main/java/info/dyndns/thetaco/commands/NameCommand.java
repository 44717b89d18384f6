/*
 * Prepares a name for an entity the player is asked to right-click next. It builds the name from
 * the arguments, checks its length, optionally translates '&' colour codes, and passes the name
 * with the player to PlayerInteractListener.nameAnimal. Name.Allow-Long-Names decides whether all
 * arguments are joined through purifyString or only the first word is used. Name.Name-Length sets
 * the limit, which falls back to 15 when it reads as 0. Only players can run it, after the
 * Commands.Name switch and the quicktools.name permission are checked.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.listeners.PlayerInteractListener;
import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class NameCommand implements CommandExecutor {

	SimpleLogger log = new SimpleLogger();
	/**
	 * This command's own PlayerInteractListener instance receives every accepted name through
	 * nameAnimal.
	 */
	PlayerInteractListener pListener = new PlayerInteractListener();

	private QuickTools plugin;

	public NameCommand(QuickTools plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (cmd.getName().equalsIgnoreCase("name")) {
			if(!plugin.getConfig().getBoolean("Commands.Name"))
			{
				log.disabledMessage(sender);
				return true;
			}
			
			if (!(sender instanceof Player)) {
				log.sendErrorToConsole(sender,
						"This command cannot be executed from the console");
				return true;
			}

			Player player = (Player) sender;

			if (!player.hasPermission("quicktools.name")) {
				log.sendErrorToUser(player,
						"You don't have the required permissions to run this command");
				return true;
			}

			if (args.length < 1) {
				log.sendErrorToUser(player,
						"This command requires at least 1 argument");
				return false;
			}

			log.sendResponse(player,
					"Please right click the entity you would like to name");

			String animalName = "";
			// A missing key reads as 0 and is replaced by 15; with that default 'Fluffy' (6
			// characters) passes and a 16-character name is refused.
			Integer stringLimit = plugin.getConfig().getInt("Name.Name-Length");
			
			if(stringLimit == null || stringLimit == 0)
				stringLimit = 15;

			if (plugin.getConfig().getBoolean("Name.Allow-Long-Names")) {
				animalName = purifyString(args);

				// Length is measured before colour translation, so each '&' code counts as two
				// characters toward the limit.
				if (animalName.length() > stringLimit) {
					log.sendErrorToUser(
							player,
							"Entity names can only be '"
									+ Integer.toString(stringLimit)
									+ "' characters long");
					return true;
				}

			} else {
				// Without long names, extra words are ignored: 'name Mr Fluffy' names the entity
				// 'Mr'.
				animalName = args[0];

				if (animalName.length() > stringLimit) {
					log.sendErrorToUser(
							player,
							"Entity names can only be '"
									+ Integer.toString(stringLimit)
									+ "' characters long");
					return true;
				}
			}

			// Colour codes are translated only after the length checks, so the stored name may
			// contain section-sign codes.
			if (plugin.getConfig().getBoolean("Name.Allow-Color"))
				animalName = ChatColor.translateAlternateColorCodes('&',
						animalName);

			pListener.nameAnimal(animalName, player);
			return true;
		}

		return false;
	}

	/**
	 * Joins the arguments with single spaces and no trailing space, so ['Big','Red','Dog'] gives
	 * 'Big Red Dog'. Zero arguments give null.
	 */
	public String purifyString(String[] args) {
		String stringList = "";
		int listSizeToSubtract = args.length - 1;

		if (args.length == 2) {
			stringList = args[0] + " " + args[1];
		} else if (args.length == 1) {
			stringList = args[0];
		} else if (args.length == 0) {
			return null;
		} else {
			// Stops before the last index and appends the final word separately, so no trailing
			// space is left.
			for (int counter = 0; counter < listSizeToSubtract; counter++) {
				stringList += args[counter] + " ";
			}

			stringList += args[args.length - 1];
			return stringList;
		}

		return stringList;
	}
}
