/*
 * Answers the ping command with "PONG!" so a sender can see the plugin responds. Only the
 * Commands.Ping flag is checked, plus quicktools.ping for players. The console always gets the
 * reply. Nothing is logged, because this class does not use SimpleLogger.
 */
package info.dyndns.thetaco.commands;

import info.dyndns.thetaco.quicktools.QuickTools;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PingCommand implements CommandExecutor
{
	/**
	 * The flag is read from the QuickTools instance passed in, as the other commands do.
	 */
	private QuickTools plugin;
	
	public PingCommand (QuickTools plugin)
	{
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand (CommandSender sender, Command cmd, String label, String[] args)
	{
		if (cmd.getName().equalsIgnoreCase ("ping"))
		{
			if (!this.plugin.getConfig().getBoolean ("Commands.Ping"))
			{
				sender.sendMessage (ChatColor.RED + "This command has been disabled in the config");
				return true;
			}
			if (!(sender instanceof Player)) // If console is trying to run the command
			{
				sender.sendMessage ("PONG!");
				return true;
			}
			Player player = (Player) sender;
			if (player.hasPermission ("quicktools.ping")) // If the player has permissions
			{
				player.sendMessage ("PONG!");
			}
			else
			{
				player.sendMessage (ChatColor.DARK_RED + "You do not have the requiried permissions to run this command");
			}
			// Returns true even when permission is denied, so Bukkit adds no usage text.
			return true;
		}
		return false;
	}
}
