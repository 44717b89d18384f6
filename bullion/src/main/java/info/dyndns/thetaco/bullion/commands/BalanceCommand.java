/*
 * Handles the balance command: the console must name a player, while a player sees their own
 * balance with no argument or, with an extra permission, another player's. A named player is
 * looked up among online players first, then through the UUID lookup API's Main class, and the
 * balance is read by UUID string from DatabaseManager.bankAmount. The console branch and the
 * player branch repeat the same lookup steps.
 */
package info.dyndns.thetaco.bullion.commands;

import info.dyndns.thetaco.bullion.sql.DatabaseManager;
import info.dyndns.thetaco.uuid.api.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BalanceCommand implements CommandExecutor
{
	/**
	 * One DatabaseManager is kept for the life of the executor and reused by every invocation.
	 */
	DatabaseManager database = new DatabaseManager();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(!(sender instanceof Player))
		{
			if(args.length < 1)
			{
				sender.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "Bullion" + ChatColor.GOLD + "] This command requires at least 1 argument");
				// Returning false lets Bukkit show the command's usage text; every other path here
				// returns true.
				return false;
			}
			
			Player target = sender.getServer().getPlayer(args[0]);
			
			if(target != null)
			{
				int amount = database.bankAmount(target.getUniqueId().toString());
				sender.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "Bullion" + ChatColor.GOLD + "] The specified player's balance is " + 
						ChatColor.DARK_GREEN + "$" + amount);
				return true;
			}
			
			// Only reached when the name matches no online player; a null UUID from the lookup
			// means the name is unknown.
			Main main = new Main();
			String uuid = main.getPlayer(args[0]).getUUID();
			if(uuid == null)
			{
				sender.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "Bullion" + ChatColor.GOLD + "] The specified player couldn't be found");
				return true;
			}
			else
			{
				int amount = database.bankAmount(uuid);
				sender.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "Bullion" + ChatColor.GOLD + "] The specified player's balance is " + 
						ChatColor.DARK_GREEN + "$" + amount);
				return true;
			}
		}
		
		Player player = (Player) sender;
		
		// The base permission is checked before the arguments, so it also gates viewing one's own
		// balance.
		if(!player.hasPermission("bullion.commands.balance"))
		{
			sender.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "Bullion" + ChatColor.GOLD + "] You don't have the required permissions to run this command");
			return true;
		}
		
		if(args.length < 1)
		{
			int amount = database.bankAmount(player.getUniqueId().toString());
			sender.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "Bullion" + ChatColor.GOLD + "] Your balance is: " + ChatColor.DARK_GREEN + "$" + amount);
			return true;
		}

		// Viewing someone else's balance needs this second permission on top of the base one.
		if(!player.hasPermission("bullion.commands.balance.other"))
		{
			sender.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "Bullion" + ChatColor.GOLD + "] You don't have the required permissions to check other player's balances");
			return true;
		}
		
		Player target = sender.getServer().getPlayer(args[0]);
		
		if(target != null)
		{
			int amount = database.bankAmount(target.getUniqueId().toString());
			player.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "Bullion" + ChatColor.GOLD + "] The specified player's balance is " + ChatColor.DARK_GREEN + "$" + amount);
			return true;
		}
		
		Main main = new Main();
		String uuid = main.getPlayer(args[0]).getUUID();
		if(uuid == null)
		{
			player.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "Bullion" + ChatColor.GOLD + "] The specified player couldn't be found");
			return true;
		}
		else
		{
			int amount = database.bankAmount(uuid);
			player.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "Bullion" + ChatColor.GOLD + "] The specified player's balance is " + ChatColor.DARK_GREEN + "$" + amount);
			return true;
		}		
	}
}
