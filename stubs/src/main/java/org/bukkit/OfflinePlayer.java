// Stand-in: a player known to the server by name, online or not.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
	String getName();
	UUID getUniqueId();
	boolean isOnline();
	boolean hasPlayedBefore();
	boolean isBanned();
	void setBanned(boolean banned);
	boolean isOp();
	void setOp(boolean op);
	Player getPlayer();
	Location getBedSpawnLocation();
}
