/*
 * Turns a sign into an ATM when one of its lines reads "[atm]" in any letter case. With the create
 * permission, the line is restyled as a blue "[ATM]" and an ATM is stored through DatabaseManager
 * at the sign's block location. Without the permission, the player is only told so.
 */
package info.dyndns.thetaco.bullion.listeners;

import info.dyndns.thetaco.bullion.sql.DatabaseManager;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class SignChangeListener implements Listener{
	
	DatabaseManager database = new DatabaseManager();
	
	@EventHandler (priority = EventPriority.NORMAL)
	public void onSignChange(SignChangeEvent e){
		String[] lines = e.getLines();
		
		if(lines == null || lines.length > 0){
		
			// lineNumber advances with the loop so that setLine rewrites the line that matched.
			int lineNumber = 0; //Line number is from 0 to 3 (total 4 lines)
			for(String s : lines){
				if(s.equalsIgnoreCase("[atm]")){
				
					Player p = e.getPlayer();
					if(p.hasPermission("bullion.atm.create")){
						//Set sign to [ATM]
						e.setLine(lineNumber, ChatColor.BLUE+"[ATM]");
						
						//Adds new ATM to the database
						database.createATM(p, e.getBlock().getLocation());
						
						p.sendMessage(ChatColor.GOLD+"["+ChatColor.AQUA+"Bullion"+ChatColor.GOLD+"] An ATM has been created at your current location");
					}
					else{
						p.sendMessage(ChatColor.GOLD+"["+ChatColor.AQUA+"Bullion"+ChatColor.GOLD+"] You don't have the required permissions to create an ATM");
					}
					
					// Only the first matching line is handled, whether or not the ATM was created.
					return;
				}
				lineNumber++;
			}
		}
	}
}
