// Stand-in: what a plug-in's plugin.yml says.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

	private final Map<String, Object> yml;

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream in) {
		Map<String, Object> read = new Yaml().load(in);
		this.yml = read == null ? new LinkedHashMap<String, Object>() : read;
		// Bukkit throws InvalidDescriptionException here and also requires a version; this stub
		// throws IllegalArgumentException and lets the version be missing, so getVersion gives
		// null.
		if (yml.get("name") == null || yml.get("main") == null) throw new IllegalArgumentException("plugin.yml needs a name and a main class");
	}

	public String getName() {
		return String.valueOf(yml.get("name"));
	}

	public String getMain() {
		return String.valueOf(yml.get("main"));
	}

	public String getVersion() {
		Object v = yml.get("version");
		return v == null ? null : String.valueOf(v);
	}

	public List<String> getDepend() {
		return list("depend");
	}

	public List<String> getSoftDepend() {
		return list("softdepend");
	}

	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		Object c = yml.get("commands");
		return c == null ? new LinkedHashMap<String, Map<String, Object>>() : (Map<String, Map<String, Object>>) c;
	}

	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getPermissions() {
		Object p = yml.get("permissions");
		return p == null ? new LinkedHashMap<String, Map<String, Object>>() : (Map<String, Map<String, Object>>) p;
	}

	private List<String> list(String key) {
		List<String> out = new ArrayList<String>();
		Object o = yml.get(key);
		if (o instanceof List) {
			for (Object e : (List<?>) o) out.add(String.valueOf(e));
		} else if (o != null) {
			out.add(String.valueOf(o));
		}
		return out;
	}
}
