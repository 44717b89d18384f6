// Stand-in: whoever types a command: a player or the console.
package org.bukkit.command;

import org.bukkit.Server;

public interface CommandSender {
	void sendMessage(String message);
	void sendMessage(String[] messages);
	String getName();
	boolean hasPermission(String node);
	boolean isOp();
	Server getServer();
}
