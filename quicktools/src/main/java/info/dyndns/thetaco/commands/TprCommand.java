/*
 * Sends a teleport request from the sender to a named online player. It stores the request in the
 * shared Global.tprMap, keyed by the recipient with the sender as the value, and tells the
 * recipient to answer with /tpa or /tpd. Nothing moves here: TpaCommand performs the teleport on
 * acceptance and TpdCommand discards the entry on denial.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.Global;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TprCommand implements CommandExecutor
{
	SimpleLogger log = new SimpleLogger();
	private QuickTools plugin;
	
	public TprCommand(QuickTools quickTools) {
		this.plugin = quickTools;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if (cmd.getName().equalsIgnoreCase("tpr"))
		{
			if (!plugin.getConfig().getBoolean("Commands.Tpr"))
			{
				log.disabledMessage(sender);
				return true;
			}
			
			if (!(sender instanceof Player))
			{
				log.sendErrorToConsole(sender, "This command cannot be ran from the console");
				return true;
			}

			Player player = (Player) sender;

			if (!player.hasPermission("quicktools.tpr"))
			{
				log.sendErrorToUser(player, "You don't have the required permissions to run this command");
				return true;

			}
			else if (args.length < 1)
			{
				// A missing name returns false, so Bukkit prints the command's usage text as well
				// as this error.
				log.sendErrorToUser(player, "This command requires at least 1 argument");
				return false;
			}
			else
			{
				// Only args[0] is used; any further arguments are ignored.
				Player target = sender.getServer().getPlayer(args[0]);
				if (target == null)
				{
					log.sendErrorToUser(player, "The requested user couldn't be found");
					return true;
				}
				else
				{
					// The recipient is the key so that /tpa and /tpd, which the recipient runs,
					// can find the request using their own Player object.
					Global.tprMap.put(target, player);
					target.sendMessage(ChatColor.YELLOW + "Player " + ChatColor.RESET + player.getDisplayName() + ChatColor.YELLOW + " has sent your a teleport request");
					target.sendMessage(ChatColor.YELLOW + "To accept type " + ChatColor.AQUA + "/tpa " + ChatColor.YELLOW + "To deny type " + ChatColor.AQUA + "/tpd");
					log.sendResponse(player, "A teleport request has been sent to player " + target.getDisplayName());
					return true;
				}
			}
		}
		return false;
	}
}
