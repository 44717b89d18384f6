/*
 * Handles the bank statement command. It decides whose statement to show and which page, based on
 * the sender type, the argument count and permissions. It fetches the formatted lines through
 * BankStatementManager and passes them to displayStatement, which pages them ten lines at a time.
 * getUUID turns a name into a UUID string, checking online players first and then the UUID
 * plugin's lookup. Every path of onCommand returns true, so Bukkit never prints the usage text.
 */
package info.dyndns.thetaco.bullion.commands;

import info.dyndns.thetaco.bullion.sql.BankStatementManager;
import info.dyndns.thetaco.uuid.api.Main;

import java.text.DecimalFormat;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BankStatementCommand implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The console has no statement of its own, so without a player name it only gets usage
		// hints.
		if(!(sender instanceof Player) && args.length < 1){
			sender.sendMessage("The console doesn't have a bank statement. If you want to check another player's bank statement, run:");
			sender.sendMessage("/bankstatement <player>");
			return true;
		}
		else if(sender instanceof Player == false && args.length >= 1){
			String uuid = getUUID(args[0], sender.getServer());
			if(uuid != null){		
				BankStatementManager statement = new BankStatementManager();
				String[] playerStatement = statement.getFormattedStatement(uuid);
				// Only this console path checks for an empty statement before paging.
				if(playerStatement.length < 1){
					sender.sendMessage("The player's bankstatement is empty");
				}
				else{
					int pageNumber = 1;
					// The optional second argument is a page number. A non-numeric value ends the
					// command instead of falling back to page 1.
					if(args.length >= 2 && args[1] != null){
						try{
							pageNumber = Integer.parseInt(args[1]);
						}
						catch(Exception e){
							sender.sendMessage(args[1]+" is not recognized as a pagenumber");
							return true;
						}
					}
					displayStatement(sender, playerStatement, pageNumber);
				}
			}
			else{
				sender.sendMessage("The specified player couldn't be found");
				return true;
			}
		}
		else{
			Player player = (Player) sender;
			
			if(player.hasPermission("bullion.commands.bankstatement")){
				
				// With no arguments the sender sees page 1 of their own statement.
				if(args.length < 1){
					//Display the senders bankstatement
					BankStatementManager statement = new BankStatementManager();
					String[] playerStatement = statement.getFormattedStatement(player.getUniqueId().toString());
					int pageNumber = 1;
					displayStatement(sender, playerStatement, pageNumber);
				}
				else if(args.length == 1){
					//Argument is either a player name or a page of the sender's statement
					
					String targetUUID = getUUID(args[0], sender.getServer());
					// A single argument is tried as a player name first and is parsed as a page of
					// the sender's own statement only when no UUID comes back. If a player called
					// "3" is found, the argument shows that player's statement rather than page 3.
					if(targetUUID == null){
						//Must be a page number
						
						BankStatementManager statement = new BankStatementManager();
						String[] playerStatement = statement.getFormattedStatement(player.getUniqueId().toString());
						int pageNumber = 0;
						
						try{
							pageNumber = Integer.parseInt(args[0]);
						}
						catch(Exception e){
							player.sendMessage(ChatColor.GOLD+"["+ChatColor.AQUA+"Bullion"+ChatColor.GOLD+"] "+args[0]+" is not a valid pagenumber");
							return true;
						}
						
						displayStatement(sender, playerStatement, pageNumber);
					}
					else{
						//Display this players bank statement
						
						if(targetUUID.equals(player.getUniqueId().toString()) || player.hasPermission("bullion.command.bankstatement.other")){
							BankStatementManager statement = new BankStatementManager();
							String[] playerStatement = statement.getFormattedStatement(targetUUID);
							int pageNumber = 1;
							displayStatement(sender, playerStatement, pageNumber);
						}
						else{
							player.sendMessage(ChatColor.GOLD+"["+ChatColor.AQUA+"Bullion"+ChatColor.GOLD+"] You don't have the required permissions to other player's bank statements");
						}
						
					}
				}
				else{
					//Checking other player's account/page statement
					
					if(player.hasPermission("bullion.command.bankstatement.other")){
						
						// With two or more arguments, args[0] is the target and args[1] the page;
						// anything after the second argument is ignored.
						String targetUUID = getUUID(args[0], player.getServer());
						if(targetUUID == null){
							player.sendMessage(ChatColor.GOLD+"["+ChatColor.AQUA+"Bullion"+ChatColor.GOLD+"] The specified player is not online and/or has never played on this server before");
						}
						else{
							//Target is valid
							
							int pageNumber = 0;
							
							try{
								pageNumber = Integer.parseInt(args[1]);
							}
							catch(Exception e){
								player.sendMessage(ChatColor.GOLD+"["+ChatColor.AQUA+"Bullion"+ChatColor.GOLD+"]  "+args[1]+" is not a valid pagenumber");
								return true;
							}
							
							BankStatementManager statement = new BankStatementManager();
							String[] playerStatement = statement.getFormattedStatement(targetUUID);
							
							displayStatement(sender, playerStatement, pageNumber);
						}
					}
					else{
						player.sendMessage(ChatColor.GOLD+"["+ChatColor.AQUA+"Bullion"+ChatColor.GOLD+"] You don't have the required permissions to other player's bank statements");
					}
				}
			}
			else{
				player.sendMessage(ChatColor.GOLD+"["+ChatColor.AQUA+"Bullion"+ChatColor.GOLD+"] You don't have the required permissions to run this command");
			}
		}
		return true;
	}
	
	/**
	 * Online players are matched through Server.getPlayer; otherwise the name goes to the UUID
	 * plugin's Main lookup, and its result is returned directly.
	 */
	public String getUUID(String playername, Server server){
		Player target = server.getPlayer(playername);
		if(target != null){
			return target.getUniqueId().toString();
		}
		else{
			//Check with uuid database
			Main main = new Main();
			return main.getPlayer(playername).getUUID();
		}
	}
	
	public void displayStatement(CommandSender sender, String[] statementList, int pageNumber){
		// Page count is ceil(length / 10): 23 lines give 2.3, rounded up to 3, and the "###.#"
		// format prints 3.0 as "3". An empty statement gives 0 pages, so page 1 is rejected with a
		// highest page of 0.
		Double statementLength = (double) statementList.length;
		Double pageCount = Math.ceil((statementLength/10));
		DecimalFormat df = new DecimalFormat("###.#");
		String pageCountFormatted = df.format(pageCount);
		
		if(pageNumber > pageCount){
			//Error, too high page number
			sender.sendMessage(ChatColor.GOLD+"["+ChatColor.AQUA+"Bullion"+ChatColor.GOLD+"] You have entered an incorrect pagenumber, the highest that is possible for this bank statement is "+ChatColor.AQUA+pageCountFormatted);
			return;
		}
		
		//Display player's bank statement
		sender.sendMessage(ChatColor.GOLD+"-----("+ChatColor.AQUA+pageNumber+ChatColor.GOLD+" of "+ChatColor.AQUA+pageCountFormatted+ChatColor.GOLD+")-----");
		
		// Page n covers the 1-based entries 10n-9 to 10n, so page 2 gives start 11 and end 20.
		int start = (10*pageNumber)-9;
		int end = start + 9;
		
		int loopCount = 1;
		// loopCount counts entries from 1. Entries before start are skipped, and the loop stops
		// once entry end is sent, so the last page simply ends with the list, e.g. entries 21 to
		// 23 of 23.
		for(String s : statementList){
			if(loopCount >= start){
				sender.sendMessage(s);
			}
			if(end == loopCount){
				break;
			}
			loopCount++;
		}
		
		sender.sendMessage(ChatColor.GOLD+"-----(END pg"+ChatColor.AQUA+pageNumber+ChatColor.GOLD+")-----");
		
	}
}
