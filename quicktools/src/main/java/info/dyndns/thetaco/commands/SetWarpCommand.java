/*
 * Handles the setwarp command. A player with the setwarp permission names a warp, and the name is
 * cut down to lower-case letters and digits. The player's current world, coordinates, pitch and
 * yaw are then written into the warp YAML file under that name. Each name is also kept in a
 * Warp-List entry without duplicates, and the file is saved before the player gets a confirmation.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.WarpYAML;

import java.util.ArrayList;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetWarpCommand implements CommandExecutor {
	private QuickTools plugin;
	public SetWarpCommand(QuickTools plugin)
	{
		this.plugin = plugin;
	}
	SimpleLogger log = new SimpleLogger();
	/**
	 * Set to null after every successful save and rebuilt by the null check in onCommand, so each
	 * warp write goes through a fresh WarpYAML instance.
	 */
	WarpYAML warp = new WarpYAML();
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("setwarp")) {
			if (plugin.getConfig().getBoolean("Commands.Setwarp")) {
				if (sender instanceof Player) {
					Player player = (Player) sender;
					if (player.hasPermission("quicktools.setwarp")) {
						if (args.length >= 1) {
							String warpName = args[0].toString().toLowerCase();
							// Lower-casing comes first, so the filter only drops symbols and
							// spaces: "My-Home!" becomes "myhome", while "!!!" becomes an empty
							// string and falls to the invalid-characters branch.
							warpName = warpName.replaceAll("[^A-Za-z0-9]","");
							if (warpName != null && warpName != "" && !warpName.equalsIgnoreCase("")) {
								String worldName = player.getLocation().getWorld().getName();
								Double xLoc = player.getLocation().getX();
								Double yLoc = player.getLocation().getY();
								Double zLoc = player.getLocation().getZ();
								float pitch = player.getLocation().getPitch();
								float yaw = player.getLocation().getYaw();
								String pitchString = Float.toString(pitch);
								String yawString = Float.toString(yaw);
								if (warp == null) {
									warp = new WarpYAML();
								}
								// Starts empty for the case where the file has no Warp-List yet.
								// Otherwise it is replaced by the stored list, and a name already
								// listed is not added again, so re-setting an existing warp only
								// overwrites its stored position.
								ArrayList<String> warpList = new ArrayList<String>();
								if (warp.getCustomConfig().contains("Warp-List")) {
									warpList = (ArrayList<String>) warp.getCustomConfig().getStringList("Warp-List");
									if (!warpList.contains(warpName)) {
										warpList.add(warpName);
									}
								} else {
									warpList.add(warpName);
								}
								warp.getCustomConfig().set("Warp-List", warpList);
								warp.getCustomConfig().set(warpName + ".world", worldName);
								warp.getCustomConfig().set(warpName + ".x", xLoc);
								warp.getCustomConfig().set(warpName + ".y", yLoc);
								warp.getCustomConfig().set(warpName + ".z", zLoc);
								// Pitch and yaw are stored as their Float.toString text, while x,
								// y and z are stored as Double values.
								warp.getCustomConfig().set(warpName + ".pitch", pitchString);
								warp.getCustomConfig().set(warpName + ".yaw", yawString);
								warp.getCustomConfig().options().copyDefaults(true);
								warp.saveCustomConfig();
								log.sendResponse(player, "Warp '" + warpName + "' set at your current location");
								warp = null;
								return true;
							} else {
								log.sendErrorToUser(player, "Error: Only invalid characters, please refrain to only using letters and numbers for your warp name");
								return true;
							}
						} else {
							log.sendErrorToUser(player, "This command requires at least 1 argument");
							// Returning false lets Bukkit print the command's usage text after
							// this error.
							return false;
						}
					} else {
						log.sendErrorToUser(player, "You don't have the required permissions to run this command");
						return true;
					}
				} else {
					log.sendErrorToConsole(sender, "You cannot run this command from the console");
					return true;
				}
			}
			log.disabledMessage(sender);
			return true;
		}
		return false;
	}
}
