/*
 * Sets world time to 0, the start of day, in one world, a named world or all worlds. The console
 * with no argument targets the first world in the server's list. A player with no argument targets
 * their own world, and needs quicktools.day.other to name another world or "all". A player passing
 * more than one argument skips every branch, so the method returns false.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DayCommand implements CommandExecutor {

	SimpleLogger log = new SimpleLogger();

	private QuickTools plugin;

	public DayCommand(QuickTools plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		if (cmd.getName().equalsIgnoreCase("day")) {

			// The contains check means a missing Commands.Day key leaves the command enabled,
			// unlike sibling commands where an absent key reads as false.
			if (!(plugin.getConfig().getBoolean("Commands.Day"))
					&& plugin.getConfig().contains("Commands.Day")) {
				log.disabledMessage(sender);
				return true;
			}

			if (!(sender instanceof Player)) {

				if ((args.length == 0)) {
					// get(0) is the first entry of getWorlds(); with no argument the console has
					// no world of its own to default to.
					sender.getServer().getWorlds().get(0).setTime(0);
					log.sendResponseToConsole(
							sender,
							("Time set to Day in world: " + sender.getServer()
									.getWorlds().get(0).getName()));
					return true;
				}
				if (args.length <= 1) {
					// "all" is matched case-insensitively before any world lookup, so a world
					// named all cannot be targeted alone.
					if (args[0].equalsIgnoreCase("all")) {
						for (int i = 0; i < sender.getServer().getWorlds()
								.size(); i++) {
							sender.getServer().getWorlds().get(i).setTime(0);
							log.sendResponseToConsole(
									sender,
									("Time set to Day in world:" + sender
											.getServer().getWorlds().get(i)
											.getName()));
						}
						log.sendResponseToConsole(sender,
								"Time set to Day in all worlds");
						return true;
					} else {
						// getWorld returns null for an unknown name; contains(null) is then false,
						// so that case reaches the "does not exist" reply instead of calling
						// setTime on null.
						World w_world = sender.getServer().getWorld(args[0]);
						if (sender.getServer().getWorlds().contains(w_world)) {
							w_world.setTime(0);
							log.sendResponseToConsole(sender,
									("Time set to Day in world: " + w_world
											.getName()));
							return true;
						}
						log.sendResponseToConsole(sender,
								"That world does not exist!");
						return true;
					}
				}
				// Two or more arguments get the same reply as an unknown world.
				log.sendResponseToConsole(sender, "That world does not exist!");
				return true;
			}

			Player p_sender = (Player) sender;

			if (!p_sender.hasPermission("quicktools.day")) {
				log.sendErrorToUser(p_sender,
						"You don't have the required permissions to run this command");
				return true;
			}

			if (args.length == 0) {
				p_sender.getWorld().setTime(0);
				log.sendResponse(p_sender,
						"Time set to Day in world: "
								+ p_sender.getWorld().getName());
				return true;
			}
			// Exactly one argument reaches this block.
			if (args.length <= 1) {

				// Checked before the argument is read, so even naming one's own world requires
				// quicktools.day.other.
				if (!p_sender.hasPermission("quicktools.day.other")) {
					log.sendErrorToUser(p_sender,
							"You don't have the required permissions to set another world's time to day");
					return true;
				}

				if (args[0].equalsIgnoreCase("all")) {
					// Unlike the console loop, no per-world message is sent, only the single
					// summary below.
					for (int i = 0; i < sender.getServer().getWorlds().size(); i++) {
						sender.getServer().getWorlds().get(i).setTime(0);
					}
					log.sendResponse(p_sender, "Time set to Day in all worlds");
					return true;
				} else {
					World w_world = sender.getServer().getWorld(args[0]);
					if (sender.getServer().getWorlds().contains(w_world)) {
						w_world.setTime(0);
						log.sendResponse(p_sender, "Time set to Day in world: "
								+ w_world.getName());
						return true;
					}
					log.sendErrorToUser(p_sender, "That world does not exist!");
					return true;
				}
			}

		}
		return false;
	}

}
