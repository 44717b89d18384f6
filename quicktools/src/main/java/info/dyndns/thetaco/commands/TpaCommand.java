/*
 * Accepts a pending teleport request for the sending player by reading Global.tprMap, where
 * TprCommand stores each request keyed by the recipient, with the requester as the value. The
 * requester is brought to the accepter's current location, both players are told, and the entry is
 * then removed so the same request cannot be accepted twice. Checks run in a fixed order: config
 * switch, player-only, permission, then a pending request.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.Global;
import info.dyndns.thetaco.utils.TeleportControls;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TpaCommand implements CommandExecutor
{
	SimpleLogger log = new SimpleLogger();
	TeleportControls teleport = new TeleportControls();
	
	private QuickTools plugin;

	public TpaCommand(QuickTools quickTools)
	{
		this.plugin = quickTools;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label,	String[] args)
	{
		if (cmd.getName().equalsIgnoreCase("tpa"))
		{
			if (!plugin.getConfig().getBoolean("Commands.Tpa"))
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

			if (!player.hasPermission("quicktools.tpa"))
			{
				log.sendErrorToUser(player, "You don't have the required permissions to run this command");
				return true;

			}
			else if (!Global.tprMap.containsKey(player))
			{
				log.sendErrorToUser(player, "You have no teleport requests");
				return true;
			}
			else
			{
				// The mapped value is the player who sent the request, and that player is the one
				// moved, not the accepter.
				Player target = Global.tprMap.get(player);
				log.sendResponse(target, ChatColor.RESET + player.getDisplayName() + ChatColor.YELLOW + " has accepted your" + " teleport");
				log.sendResponse(player, "You have accepted " + target.getDisplayName() + "'s request");
				teleport.safeTeleport(target, player.getLocation(), plugin, true);
				// Removal happens after the teleport call. TpdCommand clears the same entry when a
				// request is denied instead.
				Global.tprMap.remove(player);

				return true;
			}
		}
		return false;
	}
}
