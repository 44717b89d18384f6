// Stand-in: a YAML configuration file, read and written by snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	@Override
	public String saveToString() {
		DumperOptions opts = new DumperOptions();
		opts.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		StringBuilder out = new StringBuilder();
		if (options().header() != null) {
			for (String line : options().header().split("\n")) out.append("# ").append(line).append('\n');
			out.append('\n');
		}
		Map<String, Object> values = values();
		if (!values.isEmpty()) out.append(new Yaml(opts).dump(values));
		return out.toString();
	}

	@Override
	@SuppressWarnings("unchecked")
	public void loadFromString(String contents) {
		Object o = new Yaml().load(contents);
		if (o instanceof Map) data.putAll((Map<String, Object>) stringKeys(o));
	}

	/** YAML keys such as 1 or true are read as numbers or booleans; paths name them as text. */
	@SuppressWarnings("unchecked")
	private static Object stringKeys(Object o) {
		if (!(o instanceof Map)) return o;
		Map<String, Object> out = new java.util.LinkedHashMap<String, Object>();
		for (Map.Entry<Object, Object> e : ((Map<Object, Object>) o).entrySet()) out.put(String.valueOf(e.getKey()), stringKeys(e.getValue()));
		return out;
	}

	/** A missing or unreadable file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists()) {
			try {
				config.load(file);
			} catch (IOException | RuntimeException e) {
				Bukkit.getLogger().log(Level.SEVERE, "Cannot load " + file, e);
			}
		}
		return config;
	}
}
