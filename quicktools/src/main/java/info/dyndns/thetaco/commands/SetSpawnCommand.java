/*
 * Records the sending player's position as the spawn. It sets the world's own spawn point to the
 * player's block and passes the exact coordinates, pitch, yaw and world name as strings to
 * SpawnConfig, whose boolean result picks the reply. The config switch is checked before the
 * command name, and console senders are logged and turned away.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.SpawnConfig;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetSpawnCommand implements CommandExecutor {
	SimpleLogger log = new SimpleLogger();
	private QuickTools plugin;
	public SetSpawnCommand(QuickTools plugin) {
        this.plugin = plugin;
	}
	SpawnConfig sConfig = new SpawnConfig();
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!plugin.getConfig().getBoolean("Commands.Setspawn")) {
			log.disabledMessage(sender);
			return true;
		}else{
			if(cmd.getName().equalsIgnoreCase("setspawn")) {
				if(!(sender instanceof Player)) {
					log.logCommandUsage("console", cmd.getName(), args);
					log.sendResponseToConsole(sender, "This command cannot be ran from the console");
					return true;
				}else{
					Player player = (Player)sender;
					if(!player.hasPermission("quicktools.setspawn")) {
						log.sendErrorToUser(player, "You don't have the required permission to run this command");
						return true;
					}else{
						// When Global-Spawn is on, only the first world in the server's world list
						// may have its spawn set; the worlds are compared by reference.
						if(plugin.getConfig().getBoolean("Spawn.Global-Spawn") && plugin.getConfig().contains("Spawn.Global-Spawn")) {
							if(player.getServer().getWorlds().get(0) != player.getWorld()) {
								log.sendErrorToUser(player, "\"Global-Default-Spawn\" is set to TRUE so setting spawn in another world is pointless");
								return true;
							}
						}
						double xLocation = player.getLocation().getX();
						double yLocation = player.getLocation().getY();
						double zLocation = player.getLocation().getZ();
						float fPitch = player.getLocation().getPitch();
						float fYaw = player.getLocation().getYaw();
						// Coordinates are stored as full-precision strings, e.g. x 10.73 becomes
						// "10.73".
						String xLoc = Double.toString(xLocation);
						String yLoc = Double.toString(yLocation);
						String zLoc = Double.toString(zLocation);
						String pitch = Float.toString(fPitch);
						String yaw = Float.toString(fYaw);
						String pWorld = player.getWorld().getName();
						Location pLoc = player.getLocation();
						// The world spawn takes block coordinates, which round down, so x 10.73
						// gives 10 and x -0.5 gives -1.
						player.getWorld().setSpawnLocation(pLoc.getBlockX(), pLoc.getBlockY(), pLoc.getBlockZ());
						// The world spawn is already changed before this call, so a false result
						// still leaves it moved.
						if(sConfig.setSpawn(xLoc, yLoc, zLoc, pitch, yaw, player, pWorld)) {
							log.sendResponse(player, "Spawn has successfully been set at your location for world " + pWorld);
							return true;
						}else{
							log.sendErrorToUser(player, "An error has been encountered in creating the spawn-config");
							return true;
						}
					}
				}
			}
		}
		return false;
	}
}
