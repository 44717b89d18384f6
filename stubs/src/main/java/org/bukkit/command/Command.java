// Stand-in: a command as plugin.yml declares it.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no description, unlike Bukkit's Command, which has getDescription.
 */
public abstract class Command {

	private final String name;
	private final String usage;
	private final List<String> aliases;

	protected Command(String name, String usage, List<String> aliases) {
		this.name = name;
		this.usage = usage == null ? "" : usage;
		this.aliases = aliases == null ? new ArrayList<String>() : aliases;
	}

	public String getName() {
		return name;
	}

	public String getUsage() {
		return usage;
	}

	public List<String> getAliases() {
		return aliases;
	}
}
