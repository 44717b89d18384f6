/*
 * Prepares a player's state at join from their per-player file and the plugin config. accessFiles
 * runs first, so the file exists before any stored flag is read. The join then reports waiting
 * mail, records the host name and warns ops of an update. It also copies the stored mute and
 * freeze flags into the shared Global sets, which the chat and quit listeners read. Mute state is
 * kept by Player object, while frozen state is kept by lower-cased name.
 */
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

public class PlayerJoinListener implements Listener{
	
	SimpleLogger log = new SimpleLogger();
	AccessPlayerConfig wFile = new AccessPlayerConfig();
	MailHandler mail = new MailHandler();
	private QuickTools plugin;
	public PlayerJoinListener(QuickTools plugin) {
		this.plugin = plugin;
	}
	SpawnConfig sConfig = new SpawnConfig();
	
	AfkTeleportVariables afk = new AfkTeleportVariables();
	
	@EventHandler (priority = EventPriority.NORMAL)
	public void onPlayerJoin (PlayerJoinEvent event) {
		Player player = event.getPlayer();
		accessFiles(event.getPlayer());
		// Mail is looked up by the lower-cased player name.
		if (mail.hasMail(player.getName().toLowerCase())) {
			log.sendResponse(player, "You have mail in your inbox");
		}
		// The address is checked against the other players' files, then stored, once per join.
		wFile.compareHostnames(player);
		wFile.storeHostName(player.getName(), player.getAddress().getHostName());
		// Shown only to ops, and only when an updater object exists and Settings.Warn-Op-On-Update
		// is true.
		if (player.isOp() && plugin.updater != null && plugin.getConfig().getBoolean("Settings.Warn-Op-On-Update")) {
			log.sendResponse(player, "A newer version of QuickTools is available: " + plugin.updater.getVersion());
			log.sendResponse(player, plugin.updater.getLink());
		}
		
		if (plugin.getConfig().getBoolean("AFK.Check-On-Join")){
			if (wFile.isAfk(player.getName())) {
				wFile.setAfk(player.getName(), false);
			}
		}
		// Clearing needs both op status and quicktools.mute.nope. An op without the permission, or
		// a holder who is not an op, is handled like any other player.
		if (player.isOp() && player.hasPermission("quicktools.mute.nope")) {
			if (Global.mutedPlayers.contains(player)) {
				Global.mutedPlayers.remove(player);
				wFile.setMuted(player.getName(), false);
			}
		} else {
			if (wFile.isMuted(player.getName()) && !Global.mutedPlayers.contains(player)) {
				Global.mutedPlayers.add(player);
			}			
		}
		if (!player.hasPermission("quicktools.frozen.nope")) {
			if (wFile.isFrozen(player.getName())) {
				log.sendResponse(player, "You have been frozen");
				// The containment check keeps the lower-cased name from being added twice.
				if (!Global.frozenPlayers.contains(player.getName().toLowerCase())) {
					Global.frozenPlayers.add(player.getName().toLowerCase());
				}
				wFile.setFrozen(player.getName(), true);
			}			
		}
	}
	
	/**
	 * Makes sure the players folder and this player's file exist. When the file is missing, or the
	 * server reports no earlier play, it first teleports the player to the world's set spawn.
	 */
	public void accessFiles (Player player) {
		File file = new File("plugins/QuickTools/players/"+player.getName().toLowerCase()+".yml");
		File playersDir = new File("plugins/QuickTools/players/");
		if (!playersDir.exists()) {
			playersDir.mkdir();
		}		
		if (!file.exists() || !player.hasPlayedBefore()) { // teleports players to spawn that have not played before (new accounts)
			if (sConfig.checkSpawn(player.getWorld().getName(), player, plugin)) {
				if (sConfig.tpToSpawn(player.getWorld().getName(), player, player.getWorld(), plugin, false)) {
					player.getServer().getConsoleSender().sendMessage("[QuickTools] teleported "+player.getName()+" to the set spawn");
				} else {
					player.getServer().getConsoleSender().sendMessage("[QuickTools] An error has occurred while telporting to spawn");
				}
			}
		}
		// The file is created after the spawn check, so a missing file still counts as a new
		// player above.
		if (!file.exists()) {
			log.simpleLog("Creating player config in plugin/QuickTools/players/"+player.getName()+".yml");
			wFile.createPlayerFile(player);
		}
	}
	
}
