// Stand-in: a player logs in; a listener may refuse the login with a kick message.
package org.bukkit.event.player;

import java.net.InetAddress;

import org.bukkit.entity.Player;

public class PlayerLoginEvent extends PlayerEvent {

	public enum Result {
		ALLOWED, KICK_FULL, KICK_BANNED, KICK_WHITELIST, KICK_OTHER
	}

	private Result result;
	private String message;

	public PlayerLoginEvent(Player player, Result result, String message) {
		super(player);
		this.result = result;
		this.message = message;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public String getKickMessage() {
		return message;
	}

	public void setKickMessage(String message) {
		this.message = message;
	}

	public void allow() {
		result = Result.ALLOWED;
		message = "";
	}

	public void disallow(Result result, String message) {
		this.result = result;
		this.message = message;
	}

	public InetAddress getAddress() {
		// Comes from the stub player's fixed loopback address, not the connecting client's.
		return player.getAddress().getAddress();
	}
}
