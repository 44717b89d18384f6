/*
 * Sets a player's stored balance to an exact amount given as two arguments, a player name and an
 * integer. The target is resolved as an online player first, otherwise through the UUID lookup
 * API, where a null or empty list of bound names means no such player; the balance is then written
 * by UUID string through PlayerMoneyManagement.setAmount. Console senders skip the permission
 * check and get plain messages, while players get prefixed ones.
 */
package info.dyndns.thetaco.bullion.commands;

import info.dyndns.thetaco.bullion.sql.PlayerMoneyManagement;
import info.dyndns.thetaco.uuid.api.Main;
import info.dyndns.thetaco.uuid.api.UUIDPlayer;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetBalanceCommand implements CommandExecutor
{
	/**
	 * Both helpers are created once per executor and shared by every invocation.
	 */
	Main uuidApi = new Main();
	PlayerMoneyManagement money = new PlayerMoneyManagement();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(!(sender instanceof Player))
		{
			if(args.length < 2)
			{
				sender.sendMessage("This command requires at least 2 arguments");
				// Returning false makes Bukkit print the usage text; the player branch returns
				// true for the same case.
				return false;
			}
			
			Player target = sender.getServer().getPlayer(args[0]);
			int amount = 0;
			
			try
			{
				// parseInt rejects decimals and values outside the int range, such as 3000000000,
				// but accepts a sign, so "-5" goes through as -5.
				amount = Integer.parseInt(args[1]);
			}
			catch(Exception e)
			{
				sender.sendMessage(args[1] + " is not an amount!");
				return true;
			}
			
			if(target != null)
			{
				money.setAmount(target.getUniqueId().toString(), amount);
				sender.sendMessage(target.getName() + "'s balance has been set to: " + amount);
				return true;
			}
			
			else
			{
				UUIDPlayer uuidPlayer = uuidApi.getPlayer(args[0]);
				String[] boundNames = uuidPlayer.getBoundNames();
				
				if(boundNames == null || boundNames.length < 1)
				{
					sender.sendMessage("The specified player doesn't exist");
					return true;
				}
				
				money.setAmount(uuidPlayer.getUUID(), amount);
				// The confirmation uses the first bound name, which the check above guarantees
				// exists.
				sender.sendMessage(uuidPlayer.getBoundNames()[0]  + "'s balance has been set to " + amount);
				return true;
			}
		}
		
		Player player = (Player) sender;
		// For players the permission is checked before the argument count, so a player without it
		// never sees the argument message.
		if(!player.hasPermission("bullion.commands.setbalance"))
		{
			player.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "Bullion" + ChatColor.GOLD + "] You don't have the required permissions to set player's balances");
			return true;
		}
		
		if(args.length < 2)
		{
			player.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "Bullion" + ChatColor.GOLD + "] This command requires at least 2 arguments");
			return true;
		}
		
		Player target = sender.getServer().getPlayer(args[0]);
		int amount = 0;
		
		try
		{
			amount = Integer.parseInt(args[1]);
		}
		catch(Exception e)
		{
			sender.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "Bullion" + ChatColor.GOLD + "] " + args[1] + " is not an amount!");
			return true;
		}
		
		if(target != null)
		{
			money.setAmount(target.getUniqueId().toString(), amount);
			player.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "Bullion" + ChatColor.GOLD + "] " + target.getName()  + "'s balance has been set to: " + amount);
			return true;
		}
		
		else
		{
			UUIDPlayer uuidPlayer = uuidApi.getPlayer(args[0]);
			String[] boundNames = uuidPlayer.getBoundNames();
			
			if(boundNames == null || boundNames.length < 1)
			{
				player.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "Bullion" + ChatColor.GOLD + "] The specified player doesn't exist");
				return true;
			}
			
			money.setAmount(uuidPlayer.getUUID(), amount);
			player.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "Bullion" + ChatColor.GOLD + "] " + uuidPlayer.getBoundNames()[0] + "'s balance has been set to " + amount);
			return true;
		}
	}

}
