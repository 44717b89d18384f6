// Stand-in: the server's bans by name, each with a reason and an expiry date (null: for ever), enforced at login.
package org.bukkit;

import java.util.Date;

public class BanList {

	public enum Type {
		NAME
	}

	private final Server server;

	BanList(Server server) {
		this.server = server;
	}

	public BanEntry addBan(String target, String reason, Date expires, String source) {
		server.ban(target, reason, expires);
		return new BanEntry(target, reason, expires, source);
	}
}
