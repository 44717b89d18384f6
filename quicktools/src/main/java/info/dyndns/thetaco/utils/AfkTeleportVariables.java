/*
 * Announces that a player is no longer AFK, using the display name or the account name according
 * to AFK.Use-Display-Names, and resets AFK state for everyone by clearing Global.afkPlayers and
 * writing afk false into each .yml player file.
 */
package info.dyndns.thetaco.utils;

import info.dyndns.thetaco.quicktools.QuickTools;
import info.dyndns.thetaco.quicktools.SimpleLogger;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class AfkTeleportVariables {

	AccessPlayerConfig	accessPlayerConfig	= new AccessPlayerConfig();
	SimpleLogger		log					= new SimpleLogger();

	public void notifyUnAfk(Player player, QuickTools plugin) {
		if (plugin.getConfig().getBoolean("AFK.Use-Display-Names") == true)

			player.getServer().broadcastMessage(ChatColor.YELLOW + player.getDisplayName() + " is no longer AFK");
		else
			player.getServer().broadcastMessage(ChatColor.YELLOW + player.getName() + " is no longer AFK");

	}

	public void unAfkAllPlayers() {

		File playersDir = new File("plugins/QuickTools/players/");

		if (Global.afkPlayers != null) {
			Global.afkPlayers.clear();
		}

		// The in-memory collection is cleared before this check, so it is emptied even when no
		// players directory exists.
		if (!playersDir.exists())
			return;

		for (File file : playersDir.listFiles()) {
			if (file.getName().endsWith(".yml"))
				accessPlayerConfig.setAfk(file.getName().replace(".yml", ""), false);
		}
	}
}
