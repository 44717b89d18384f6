/*
 * Clears a player's ATM and withdrawal state in Global whenever they close any inventory. This
 * keeps a later inventory from being treated as still an ATM or withdrawal screen.
 */
package info.dyndns.thetaco.bullion.listeners;

import info.dyndns.thetaco.bullion.utils.Global;
import info.dyndns.thetaco.bullion.utils.SimpleLogger;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class InventoryCloseListener implements Listener{
	
	SimpleLogger log = new SimpleLogger();
	
	@EventHandler (priority = EventPriority.NORMAL)
	public void onInventoryClose(InventoryCloseEvent e){		
		String pUUID = e.getPlayer().getUniqueId().toString();
		String pName = e.getPlayer().getName();
		
		// The two sets are keyed by player name and the two maps below by UUID string, so entries
		// must be added with the same kind of key to be cleared here.
		if(Global.inAtm.contains(pName)){
			Global.inAtm.remove(pName);
		}
		if(Global.inWithdrawl.contains(pName)){
			Global.inWithdrawl.remove(pName);
		}
		if(Global.totalWithdrawlAmount.containsKey(pUUID)){
			Global.totalWithdrawlAmount.remove(pUUID);
		}
		if(Global.fakeAmount.containsKey(e.getPlayer().getUniqueId().toString())){
			Global.fakeAmount.remove(e.getPlayer().getUniqueId().toString());
		}
	}
}
