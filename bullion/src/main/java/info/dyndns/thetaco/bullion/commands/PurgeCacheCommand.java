/*
 * Brings the plugin's stored bank amounts into line with Vault balances when a command is run, and
 * reports how many accounts changed. onCommand handles who may run it: console senders need Vault
 * enabled, while players need the bullion.commands.purgecache permission. Both paths call
 * setValues. setValues reads every stored amount from DatabaseManager, compares each one with the
 * player's Vault balance, and writes the Vault value through PlayerMoneyManagement wherever the
 * two differ.
 */
package info.dyndns.thetaco.bullion.commands;

import info.dyndns.thetaco.bullion.Bullion;
import info.dyndns.thetaco.bullion.sql.DatabaseManager;
import info.dyndns.thetaco.bullion.sql.PlayerMoneyManagement;
import info.dyndns.thetaco.bullion.utils.Global;
import info.dyndns.thetaco.bullion.utils.SimpleLogger;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PurgeCacheCommand implements CommandExecutor {
    
    SimpleLogger log = new SimpleLogger();
    DatabaseManager database = new DatabaseManager();
    private Bullion plugin;
    
    public PurgeCacheCommand(Bullion plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        
        // Console senders skip the permission check but stop here when Vault is off. Players go
        // straight to setValues, whose own Vault check then returns 0.
        if(!(sender instanceof Player)) {
            
            if(!Global.useVault) {
                this.log.log("Vault must be loaded on the server for this command to function correctly");
                return true;
            }
            int amountChanged = this.setValues();
            this.log.log(amountChanged + " account(s) have been updated with new information");
            
            return true;
        }
        
        Player player = (Player)sender;
        
        if(!player.hasPermission("bullion.commands.purgecache")) {
            player.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "Bullion" + ChatColor.GOLD + "] You don't have the required permissions to run this command");
            return true;
        }
        
        int amountChanged = this.setValues();
        player.sendMessage(ChatColor.GOLD + "[" + ChatColor.AQUA + "Bullion" + ChatColor.GOLD + "] " + amountChanged + " account(s) have been updated with the new information");
        return true;
    }
    
    public int setValues() {
            
        // Both Global.useVault and the General.Vault-Override-Values config flag must be true.
        // Otherwise nothing is read or written and the count is 0.
        if(Global.useVault && this.plugin.getConfig().getBoolean("General.Vault-Override-Values")) {
            HashMap<String, Integer> playerValues = this.database.getAmounts();
            PlayerMoneyManagement pMoneyManagement = new PlayerMoneyManagement();
            int amountUpdated = 0;

            for (String s : playerValues.keySet()) {
                // Each key is parsed as a UUID. A key that is not a valid UUID makes
                // UUID.fromString throw IllegalArgumentException, which aborts the whole loop.
                OfflinePlayer supposedPlayer = Bukkit.getOfflinePlayer(UUID.fromString(s));

                if (supposedPlayer != null) {
                    // Casting to int drops the fraction, so a Vault balance of 150.75 becomes 150
                    // and a stored 150 counts as matching.
                    int vaultAmount = (int) Global.econ.getBalance(supposedPlayer);

                    if (vaultAmount != playerValues.get(s)) {
                        this.log.log("Player '" + supposedPlayer.getName() + "' bank amount didn't match Vault's, fixing now...");
                        // Vault's balance wins and overwrites the stored amount. Only these
                        // overwrites add to the returned count.
                        pMoneyManagement.setAmount(s, vaultAmount);
                        amountUpdated++;
                    }
                }
            }
            return amountUpdated;
        } else {
            this.log.log("Vault-Override-Values is disabled, so the PurgeCache command has been ignored");
            return 0;
        }
    }

}
