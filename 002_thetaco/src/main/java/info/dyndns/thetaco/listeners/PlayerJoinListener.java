package info.dyndns.thetaco.listeners;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;
import info.dyndns.thetaco.utils.AccessPlayerConfig;
import info.dyndns.thetaco.utils.AfkTeleportVariables;
import info.dyndns.thetaco.utils.Global;
import info.dyndns.thetaco.utils.MailHandler;
import info.dyndns.thetaco.utils.SpawnConfig;

import java.io.File;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Handles a player joining: spawn teleport and player file setup, a mail notice, then restoring
 * AFK, mute and freeze state from the player's file.
 */
public class PlayerJoinListener implements Listener  {
	
	SimpleLogger log = new SimpleLogger();
	AccessPlayerConfig wFile = new AccessPlayerConfig();
    MailHandler mail = new MailHandler();
	
	private QuickTools plugin;
    public PlayerJoinListener(QuickTools plugin) {
        this.plugin = plugin;
    }
    SpawnConfig sConfig = new SpawnConfig();
    AfkTeleportVariables afk = new AfkTeleportVariables();

    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerJoin(PlayerJoinEvent event)
    {
        Player player = event.getPlayer();
        // Runs first so a new player's file exists before the AFK, mute and freeze lookups below
        // read it.
        accessFiles(event.getPlayer());
        // Mail is looked up by the lower-cased name, the same key that storeMail writes under.
        if(mail.hasMail(player.getName().toLowerCase())) {
        	log.sendResponse(player, "You have mail in your inbox");
        }
        // When AFK.Check-On-Join is false the stored AFK flag is left as it was.
        if(!plugin.getConfig().getBoolean("AFK.Check-On-Join")) {
        } else {
        	if (wFile.isAfk(player.getName())) {
        		wFile.setAfk(player.getName(), false);
            }
        }
        // Only a player who is both op and holds quicktools.mute.nope is cleared of a mute, both
        // in memory and in the file; anyone else with a stored mute is put back in the muted set.
        if(player.isOp() && player.hasPermission("quicktools.mute.nope")) {
        	if(Global.mutedPlayers.contains(player)) {
        		Global.mutedPlayers.remove(player);
        		wFile.setMuted(player.getName(), false);
        	}
        } else {
        	if(wFile.isMuted(player.getName())) {
        		Global.mutedPlayers.add(player);
        	}
        }
        // Holders of quicktools.frozen.nope skip the freeze restore; this return is also the last
        // step of the handler.
        if(player.hasPermission("quicktools.frozen.nope")) {
        	return;
        } else {
        	if(wFile.isFrozen(player.getName())) {
        			log.sendResponse(player, "You have been frozen");
        			// The frozen set is keyed by lower-cased name, unlike mutedPlayers, which
        			// holds Player objects.
        			Global.frozenPlayers.add(player.getName().toLowerCase());
        			wFile.setFrozen(player.getName(), true);
        	}
        }
        
    }


    /**
     * Makes sure the players folder and this player's file exist, teleporting to the set spawn
     * when the file is missing or the player has never joined before.
     */
    public void accessFiles(Player player)
    {
        File PlayerConfig = new File("plugins/QuickTools/players/" + player.getName().toLowerCase() + ".yml");
        File folder = new File("plugins/QuickTools/players/");
        if (!folder.exists()){
            // mkdir creates only the last folder, so this relies on plugins/QuickTools already
            // existing.
            folder.mkdir();
        }
        // Either condition alone triggers the spawn teleport, so a player whose file was removed
        // is sent to spawn again.
        if (!PlayerConfig.exists() || !player.hasPlayedBefore()){
            if(sConfig.checkSpawn(player.getWorld().getName(), player, plugin)) {
            	if(sConfig.tpToSpawn(player.getWorld().getName(), player, player.getWorld(), plugin, false)) {
            		player.getServer().getConsoleSender().sendMessage("[QuickTools] teleported " + player.getName() + " to the set spawn");
            	} else {
            		player.getServer().getConsoleSender().sendMessage("[QuickTools] An error has occurred while telporting to spawn");
            	}
            }
        }
        // The file check comes after the teleport, so the teleport test above still sees a missing
        // file for new players.
        if(!PlayerConfig.exists()) {
        	log.simpleLog("Creating player config in plugin/QuickTools/players/" + player.getName() + ".yml");
        	wFile.createPlayerFile(player);
        }
    }
}
