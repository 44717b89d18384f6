// Stand-in: a configuration kept in a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

/**
 * Saving writes any unset defaults into this configuration through set, so they count as set
 * afterwards, whereas Bukkit only includes them in the output.
 */
public abstract class FileConfiguration extends ConfigurationSection {

	private final FileConfigurationOptions options = new FileConfigurationOptions();

	protected FileConfiguration() {
		super(new LinkedHashMap<String, Object>(), new ConfigurationSection(new LinkedHashMap<String, Object>(), null) {
		});
	}

	public FileConfigurationOptions options() {
		return options;
	}

	/** The values to write: with copyDefaults on, the defaults not set here are written too. */
	protected Map<String, Object> values() {
		if (!options.copyDefaults()) return data;
		for (String key : defaults.getKeys(true)) {
			if (!(defaults.get(key) instanceof Map) && !isSet(key)) set(key, defaults.get(key));
		}
		return data;
	}

	public abstract String saveToString();

	public abstract void loadFromString(String contents);

	public void save(File file) throws IOException {
		File dir = file.getAbsoluteFile().getParentFile();
		if (dir != null) dir.mkdirs();
		java.nio.file.Files.write(file.toPath(), saveToString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	public void save(String file) throws IOException {
		save(new File(file));
	}

	public void load(File file) throws IOException {
		data.clear();
		loadFromString(new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.UTF_8));
	}
}
