// Stand-in: the server console as a command sender; it holds every permission.
package org.bukkit.command;

import org.bukkit.Bukkit;
import org.bukkit.Server;

public class ConsoleCommandSender implements CommandSender {

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print("[console] ", message);
	}

	@Override
	public void sendMessage(String[] messages) {
		for (String m : messages) sendMessage(m);
	}

	@Override
	public String getName() {
		return "CONSOLE";
	}

	@Override
	public boolean hasPermission(String node) {
		// Always true, unlike Bukkit, where the console lacks not-op nodes.
		return true;
	}

	@Override
	public boolean isOp() {
		return true;
	}

	@Override
	public Server getServer() {
		return Bukkit.getServer();
	}
}
