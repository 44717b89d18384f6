// Stand-in: one entry of a BanList, as it was added.
package org.bukkit;

import java.util.Date;

public class BanEntry {

	private final String target, reason, source;
	private final Date expires;

	BanEntry(String target, String reason, Date expires, String source) {
		this.target = target;
		this.reason = reason;
		this.expires = expires;
		this.source = source;
	}
}
