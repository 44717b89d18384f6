/*
 * Handles the tp command by choosing a teleport form from the sender type and the argument count,
 * then moving one player either onto another player or to parsed coordinates. Every branch runs in
 * the same order: check the Commands.Tp switch, validate names, worlds and numbers, optionally
 * record the mover's current position through AccessPlayerConfig when Back.On-Teleport is set, and
 * only then hand the move to TeleportControls.safeTeleport. Console senders get fixed argument
 * layouts with the player to move always first. Players must pass permission checks before any
 * lookup.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.AccessPlayerConfig;
import info.dyndns.thetaco.utils.TeleportControls;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TpCommand implements CommandExecutor
{
	SimpleLogger log = new SimpleLogger();
	/**
	 * Supplies the configuration, which is read on each call rather than cached in this executor.
	 */
	private QuickTools plugin;

	public TpCommand(QuickTools quickTools)
	{
		this.plugin = quickTools;
	}
	
	/**
	 * Used only to record a position before a teleport, for the back feature, when
	 * Back.On-Teleport is true.
	 */
	AccessPlayerConfig wFile = new AccessPlayerConfig();
	TeleportControls teleport = new TeleportControls();
	
	/**
	 * Returns true for every handled outcome, including errors already reported to the sender. It
	 * returns false only for a console call with fewer than two arguments, a player call with an
	 * unmatched argument count, or a different command name, which lets Bukkit also print the
	 * command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if (cmd.getName().equalsIgnoreCase("tp"))
		{
			// The Commands.Tp switch is checked before anything else, so a disabled command
			// refuses console and players alike without looking at arguments.
			if(!plugin.getConfig().getBoolean("Commands.Tp"))
			{
				log.disabledMessage(sender);	
				return true;
			}
			
			// Console branches never consult permissions, and the player to move is always named
			// in args[0].
			if (!(sender instanceof Player))
			{
				// Fewer than two arguments fit no console form, since the console has no position
				// of its own to move or to use as a destination.
				if (args.length < 2)
				{
					log.sendErrorToConsole(sender, "When running this command from console there must be at least 2 arguments");
					return false;
				}
				else if (args.length == 2)
				{
					// Two names: teleport args[0] onto args[1]. Both must be online, or the call
					// stops before anything is stored or moved.
					Player firstTarget = sender.getServer().getPlayer(args[0]);
					if (firstTarget == null)
					{
						log.sendErrorToConsole(sender, "The player " + args[0].toString() + " couldn't be found");
						return true;
					}
					Player secondTarget = sender.getServer().getPlayer(args[1]); 
					if (secondTarget == null)
					{
						log.sendErrorToConsole(sender, "The player " + args[1].toString() + " couldn't be found");
						return true;
					}
					log.sendResponseToConsole(sender, "Teleporting..");
					
					// The two looked-up Player objects are compared directly, and naming one
					// player twice stops here before any position is stored.
					if(firstTarget == secondTarget)
					{
						log.sendErrorToConsole(sender, "Why would you wan't to teleport a player to themself?");
						return true;
					}
				
					// The position is stored before safeTeleport so the record holds where the
					// player came from; storing it after the teleport would save the destination
					// instead.
					if (plugin.getConfig().getBoolean("Back.On-Teleport"))
						wFile.storeTeleport(firstTarget.getWorld(), firstTarget.getLocation().getX(), firstTarget.getLocation().getY(), firstTarget.getLocation().getZ(), firstTarget.getLocation().getYaw(), firstTarget.getLocation().getPitch(), firstTarget.getName(), false);
						
					teleport.safeTeleport(firstTarget, secondTarget.getLocation(), plugin, true);
					return true;
				}
				else if (args.length == 4)
				{
					// Four arguments: the player, then x y z, placed in the world that player is
					// currently in.
					Player target = sender.getServer().getPlayer(args[0].toString());
					if (target == null)
					{
						log.sendErrorToConsole(sender, "The specified user couldn't be found");
						return true;
					}
					String xLoc = args[1].toString();
					String yLoc = args[2].toString();
					String zLoc = args[3].toString();
					Double xLocDouble = null;
					Double yLocDouble = null;
					Double zLocDouble = null;
					try
					{
						// Each coordinate accepts anything Double.parseDouble does, so "-120.5"
						// becomes -120.5. A single malformed value such as "abc" throws and ends
						// the command before any position is stored or anyone moves.
						xLocDouble = Double.parseDouble(xLoc);
						yLocDouble = Double.parseDouble(yLoc);
						zLocDouble = Double.parseDouble(zLoc);
					}
					catch (Exception e) 
					{
						log.sendErrorToConsole(sender, "Invalid location input");
						return true;
					}
					if (xLocDouble != null && yLocDouble != null && zLocDouble != null)
					{
						// The four-argument Location constructor sets yaw and pitch to 0, so the
						// player arrives facing a fixed direction rather than keeping their own.
						Location teleportLocation = new Location(target.getWorld(), xLocDouble, yLocDouble, zLocDouble);
						// In this form only the moved player is told; the console sender gets no
						// success message.
						log.sendResponse(target, "Teleport intiated by console, teleporting..");
						if (plugin.getConfig().getBoolean("Back.On-Teleport"))
							wFile.storeTeleport(target.getWorld(), target.getLocation().getX(), target.getLocation().getY(), target.getLocation().getZ(), target.getLocation().getYaw(), target.getLocation().getPitch(), target.getName(), false);
						
						teleport.safeTeleport(target , teleportLocation, plugin, true);
						return true;
					}
					else
					{
						log.sendErrorToConsole(sender, "An error has occurred on line 96 class TpCommand.java");
						log.sendErrorToConsole(sender, "Please report this to the BukkitDev page at: http://dev.bukkit.org/server-mods/quicktools");
						return true;
					}
				}
				else if (args.length == 5)
				{
					// Five arguments: the player, a world name, then x y z. The world is looked up
					// by name and must be loaded, or getWorld returns null.
					Player target = sender.getServer().getPlayer(args[0].toString());
					if (target == null)
					{
						log.sendErrorToConsole(sender, "The specified user couldn't be found");
						return true;
					}
					World worldName = sender.getServer().getWorld(args[1].toString());
					if (worldName == null)
					{
						log.sendErrorToConsole(sender, "The specified world doesn't exist");
						return true;
					}
					String xLoc = args[2].toString();
					String yLoc = args[3].toString();
					String zLoc = args[4].toString();
					Double xLocDouble = null;
					Double yLocDouble = null;
					Double zLocDouble = null;
					try
					{
						xLocDouble = Double.parseDouble(xLoc);
						yLocDouble = Double.parseDouble(yLoc);
						zLocDouble = Double.parseDouble(zLoc);
					}
					catch (Exception e) 
					{
						log.sendErrorToConsole(sender, "Invalid location input");
						return true;
					}
					if (xLocDouble != null && yLocDouble != null && zLocDouble != null)
					{
						Location teleportLocation = new Location(worldName, xLocDouble, yLocDouble, zLocDouble);
						log.sendResponse(target, "Teleport intiated by console, teleporting..");
						if (plugin.getConfig().getBoolean("Back.On-Teleport"))
						wFile.storeTeleport(target.getWorld(), target.getLocation().getX(), target.getLocation().getY(), target.getLocation().getZ(), target.getLocation().getYaw(), target.getLocation().getPitch(), target.getName(), false);
						
							teleport.safeTeleport(target , teleportLocation, plugin, true);
						return true;
					}
					else
					{
						log.sendErrorToConsole(sender, "An error has occurred on line 168 class TpCommand.java");
						log.sendErrorToConsole(sender, "Please report this to the BukkitDev page at: http://dev.bukkit.org/server-mods/quicktools");
						return true;
					}
				}
				else
				{
					// Three arguments, or six or more, have no console meaning. They are answered
					// with an error while still returning true.
					log.sendErrorToConsole(sender, "Incorrect number of arguments");
					return true;
				}
			}
			// Past this point the sender is known to be a Player, so the cast cannot fail.
			Player player = (Player) sender;
			
			// quicktools.tp gates every player form; the forms that move someone else also check
			// their own permission further down.
			if (!player.hasPermission("quicktools.tp"))
			{
				log.sendErrorToUser(player, "You don't have the required permissions to run this command");
				return true;
			}
			else if (args.length == 1)
			{
				// One name: move the sender onto that online player, recording the sender's own
				// position first.
				Player target = sender.getServer().getPlayer(args[0]);
				if (target == null)
				{
					log.sendErrorToUser(player, "The player " + args[0] + " cannot be found");
					return true;
				}
				
				if (plugin.getConfig().getBoolean("Back.On-Teleport"))
					wFile.storeTeleport(player.getWorld(), player.getLocation().getX(), player.getLocation().getY(), player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch(), player.getName(), false);
				
				teleport.safeTeleport(player , target.getLocation(), plugin, true);
				return true;
			}
			else if (args.length == 2)
			{
				// Two names: move args[0] onto args[1]. This needs quicktools.tp.other in addition
				// to quicktools.tp, and the moved player, not the sender, is told who moved them.
				if (!player.hasPermission("quicktools.tp.other"))
				{
					log.sendErrorToUser(player, "You don't have the required permissions to teleport other players");
					return true;
				}

				Player firstTarget = sender.getServer().getPlayer(args[0]);
				Player secondTarget = sender.getServer().getPlayer(args[1]);
				if (firstTarget == null)
				{
					log.sendErrorToUser(player, "Player " + args[0] + " couldn't be found");
					return true;
				}
				if (secondTarget == null)
				{
					log.sendErrorToUser(player, "Player " + args[1] + " couldn't be found");
					return true;
				}
				
				log.sendResponse(player, "Teleporting...");
				// The back position is recorded for the player being moved, not for the sender who
				// issued the command.
				if (plugin.getConfig().getBoolean("Back.On-Teleport"))
					wFile.storeTeleport(firstTarget.getWorld(), firstTarget.getLocation().getX(), firstTarget.getLocation().getY(), firstTarget.getLocation().getZ(), firstTarget.getLocation().getYaw(), firstTarget.getLocation().getPitch(), firstTarget.getName(), false);
	
				
				log.sendResponse(firstTarget, player.getName() + " has teleported you to " + secondTarget.getName());
				teleport.safeTeleport(firstTarget , secondTarget.getLocation(), plugin, true);
				return true;
			}
			else if (args.length == 3)
			{
				// Three arguments: x y z in the sender's current world. For example, "64" for y is
				// parsed as 64.0.
				String xLoc = args[0].toString();
				String yLoc = args[1].toString();
				String zLoc = args[2].toString();
				Double xLocDouble = null;
				Double yLocDouble = null;
				Double zLocDouble = null;
				try
				{
					xLocDouble = Double.parseDouble(xLoc);
					yLocDouble = Double.parseDouble(yLoc);
					zLocDouble = Double.parseDouble(zLoc);
				}
				catch (Exception e) 
				{
					log.sendErrorToUser(player, "Invalid location input");
					return true;
				}
				if (xLocDouble != null && yLocDouble != null && zLocDouble != null)
				{
					Location teleportLocation = new Location(player.getWorld(), xLocDouble, yLocDouble, zLocDouble);
					log.sendResponse(player, "Teleporting..");
					
					if (plugin.getConfig().getBoolean("Back.On-Teleport"))
						wFile.storeTeleport(player.getWorld(), player.getLocation().getX(), player.getLocation().getY(), player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch(), player.getName(), false);
						
					teleport.safeTeleport(player , teleportLocation, plugin, true);
					return true;
				}
				else
				{
					log.sendErrorToUser(player, "An error has occurred on line 145 class TpCommand.java");
					log.sendErrorToUser(player, "Please report this to the BukkitDev page at: http://dev.bukkit.org/server-mods/quicktools");
					return true;
				}
			}
			else if (args.length == 4)
			{
				// Four arguments: a world name, then x y z, which moves the sender between worlds.
				// The back record still uses the world the sender is leaving.
				World worldName = sender.getServer().getWorld(args[0].toString());
				if (worldName == null)
				{
					log.sendErrorToUser(player, "The specified world doesn't exist");
					return true;
				}
				String xLoc = args[1].toString();
				String yLoc = args[2].toString();
				String zLoc = args[3].toString();
				Double xLocDouble = null;
				Double yLocDouble = null;
				Double zLocDouble = null;
				try
				{
					xLocDouble = Double.parseDouble(xLoc);
					yLocDouble = Double.parseDouble(yLoc);
					zLocDouble = Double.parseDouble(zLoc);
				}
				catch (Exception e) 
				{
					log.sendErrorToUser(player, "Invalid location input");
					return true;
				}
				if (xLocDouble != null && yLocDouble != null && zLocDouble != null)
				{
					Location teleportLocation = new Location(worldName, xLocDouble, yLocDouble, zLocDouble);
					
					if (plugin.getConfig().getBoolean("Back.On-Teleport"))
						wFile.storeTeleport(player.getWorld(), player.getLocation().getX(), player.getLocation().getY(), player.getLocation().getZ(), player.getLocation().getYaw(), player.getLocation().getPitch(), player.getName(), false);
		
					teleport.safeTeleport(player , teleportLocation, plugin, true);
					return true;
				}
				else
				{
					log.sendErrorToUser(player, "An error has occurred on line 145 class TpCommand.java");
					log.sendErrorToUser(player, "Please report this to the BukkitDev page at: http://dev.bukkit.org/server-mods/quicktools");
					return true;
				}
			}
			else if (args.length == 5)
			{
				// Five arguments: another player, a world, then x y z. This form is gated by its
				// own permission key, quicktools.teleport.other, which is checked before the
				// player and world lookups.
				if (!player.hasPermission("quicktools.teleport.other"))
				{
					log.sendErrorToUser(player, "You don't have the required permissions to teleport another player");
					return true;
				}
				Player target = sender.getServer().getPlayer(args[0].toString());
				if (target == null)
				{
					log.sendErrorToUser(player, "The specified user couldn't be found");
					return true;
				}
				World worldName = sender.getServer().getWorld(args[1].toString());
				if (worldName == null)
				{
					log.sendErrorToUser(player, "The specified world doesn't exist");
					return true;
				}
				String xLoc = args[2].toString();
				String yLoc = args[3].toString();
				String zLoc = args[4].toString();
				Double xLocDouble = null;
				Double yLocDouble = null;
				Double zLocDouble = null;
				try
				{
					xLocDouble = Double.parseDouble(xLoc);
					yLocDouble = Double.parseDouble(yLoc);
					zLocDouble = Double.parseDouble(zLoc);
				}
				catch (Exception e) 
				{
					log.sendErrorToUser(player, "Invalid location input");
					return true;
				}
				if (xLocDouble != null && yLocDouble != null && zLocDouble != null)
				{
					Location teleportLocation = new Location(worldName, xLocDouble, yLocDouble, zLocDouble);
					log.sendResponse(target, "Teleport intiated by console, teleporting..");
					
					// As in the other forms that move someone else, the back record belongs to the
					// moved target.
					if (plugin.getConfig().getBoolean("Back.On-Teleport"))
						wFile.storeTeleport(target.getWorld(), target.getLocation().getX(), target.getLocation().getY(), target.getLocation().getZ(), target.getLocation().getYaw(), target.getLocation().getPitch(), target.getName(), false);
			
						teleport.safeTeleport(target , teleportLocation, plugin, true);
					return true;
				}
				else
				{
					log.sendErrorToUser(player, "An error has occurred on line 325 class TpCommand.java");
					log.sendErrorToUser(player, "Please report this to the BukkitDev page at: http://dev.bukkit.org/server-mods/quicktools");
					return true;
				}
			}
			else
			{
				// Any other count, including zero, returns false after the error, so Bukkit also
				// shows the usage text.
				log.sendErrorToUser(player, "Invalid usage");
				return false;
			}
		}
		// Reached only when this executor is invoked for a command not named tp.
		return false;
	}

}
