/*
 * Denies the sending player's pending teleport request. It looks up the requester stored in
 * Global.tprMap under the sender, tells both players, and deletes the entry without moving anyone.
 * It runs the same checks as TpaCommand in the same order: config switch, player-only, permission,
 * then a pending request.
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

public class TpdCommand implements CommandExecutor
{
	SimpleLogger log = new SimpleLogger();
	private QuickTools plugin;
	
	public TpdCommand(QuickTools quickTools) {
		this.plugin = quickTools;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if (cmd.getName().equalsIgnoreCase("tpd"))
		{
			if (!plugin.getConfig().getBoolean("Commands.Tpd"))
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

			if (!player.hasPermission("quicktools.tpd"))
			{
				log.sendErrorToUser(player, "You don't have the required permissions to run this command");
				return true;

			}
			else if (!Global.tprMap.containsKey(player))
			{
				// Only entries keyed under this player count. Requests this player sent to others
				// are stored under those players and cannot be denied from here.
				log.sendErrorToUser(player, "You have no teleport requests");
				return true;
			}
			else
			{
				Player target = Global.tprMap.get(player);
				log.sendResponse(target, ChatColor.RESET + player.getDisplayName() + ChatColor.YELLOW + " has " + 
				"denied your teleport");
				log.sendResponse(player, "You have denied " + target.getDisplayName() + "'s teleport request");
				// After this deletion, a /tpa from this player reports no requests until a new
				// /tpr arrives.
				Global.tprMap.remove(player);
			
				return true;
			}
		}
		return false;
	}	

}
