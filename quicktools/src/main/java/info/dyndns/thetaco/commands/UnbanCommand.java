/*
 * Lifts a ban for a named player in two places: the plugin's per-player record, through
 * AccessPlayerConfig.setBanned, and Bukkit's own ban state, through OfflinePlayer.setBanned.
 * Before any command check it tries to read a Banned property from
 * plugins/QuickTools/players/<name>.txt, and that result decides whether a player who has never
 * joined can still be unbanned. The console and player paths run the same steps, the player path
 * adding a permission check, and both log the attempt before the argument count is checked.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.AccessPlayerConfig;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class UnbanCommand implements CommandExecutor
{
	SimpleLogger log = new SimpleLogger();
	AccessPlayerConfig write = new AccessPlayerConfig();
	Properties props = new Properties();
	private QuickTools plugin;

	public UnbanCommand(QuickTools quickTools)
	{
		this.plugin = quickTools;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		// Stays null when the file is missing, unreadable, outside the players directory, or has
		// no Banned key.
		String bannedProperty = null;

		try
		{
			File playersDir = new File("plugins/QuickTools/players/").getCanonicalFile();
			// When no arguments are given, args[0] throws here and the empty catch leaves
			// bannedProperty null, so the length check further down reports the problem.
			File pFile = new File("plugins/QuickTools/players/" + args[0].toString() + ".txt");
			// Canonical paths are compared so that a name with segments such as ../, which
			// resolves outside the players directory, is not read.
			if(pFile.getCanonicalFile().toPath().startsWith(playersDir.toPath()) && pFile.exists())
			{
				props.clear();
				try (FileInputStream in = new FileInputStream(pFile))
				{
					props.load(in);
				}
				bannedProperty = props.getProperty("Banned");
			}
		}
		catch (Exception e) {}
		if (cmd.getName().equalsIgnoreCase("unban"))
		{
			if (!plugin.getConfig().getBoolean("Commands.Unban"))
			{
				log.disabledMessage(sender);
				return true;
			}

			if (!(sender instanceof Player))
			{
				log.logCommandUsage("console", "unban", args);
				if (args.length < 1)
				{
					log.sendErrorToConsole(sender, "This command requires one argument");
					return true;
				}
				OfflinePlayer target =  sender.getServer().getOfflinePlayer(args[0]); 
				// A player is refused only when they have never joined and also have no Banned
				// entry on file; either one is enough to continue.
				if (!target.hasPlayedBefore() && bannedProperty == null)
				{
					log.sendErrorToConsole(sender, "The specified player couldn't be found or is not banned");
					return true;
				}
				// Both ban stores are cleared: the plugin's record first, then Bukkit's.
				write.setBanned(target.getName(), false, null);
				target.setBanned(false);
				log.sendResponseToConsole(sender, "Player " + target.getName() + " has been unbanned");
				return true;
			}

			Player player = (Player) sender;
			log.logCommandUsage(player.getName(), "unban", args);

			if (player.hasPermission("quicktools.unban"))
			{
				if (args.length < 1)
				{
					log.sendErrorToUser(player, "This command requires one argument");
					return true;
				}
				OfflinePlayer target =  sender.getServer().getOfflinePlayer(args[0]); 
				if (!target.hasPlayedBefore() && bannedProperty == null)
				{
					log.sendErrorToUser(player, "The specified player couldn't be found or is not banned");
					return true;
				}
				write.setBanned(target.getName(), false, null);
				target.setBanned(false);
				log.sendResponse(player, "Player " + target.getName() + " has been unbanned");
				return true;
			}
			else
			{
				log.sendErrorToUser(player, "You don't have the required permissions to run this command");
				return true;
			}
		}
		return false;
	}
}
