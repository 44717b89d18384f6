// Stand-in: a section of a YAML configuration; dotted paths name nested sections, and values missing here come from the defaults.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {

	protected final Map<String, Object> data;
	protected final ConfigurationSection defaults;

	protected ConfigurationSection(Map<String, Object> data, ConfigurationSection defaults) {
		this.data = data;
		this.defaults = defaults;
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> parent(String path, boolean create) {
		Map<String, Object> map = data;
		String[] parts = path.split("\\.");
		for (int i = 0; i < parts.length - 1; i++) {
			Object o = map.get(parts[i]);
			if (!(o instanceof Map)) {
				if (!create) return null;
				o = new LinkedHashMap<String, Object>();
				map.put(parts[i], o);
			}
			map = (Map<String, Object>) o;
		}
		return map;
	}

	private static String last(String path) {
		return path.substring(path.lastIndexOf('.') + 1);
	}

	public Object get(String path) {
		return get(path, null);
	}

	public Object get(String path, Object def) {
		Map<String, Object> map = parent(path, false);
		// A nested section comes back as its raw Map here, where Bukkit returns a
		// ConfigurationSection; getValues(false) gives Maps for the same reason.
		Object o = map == null ? null : map.get(last(path));
		if (o == null && defaults != null) o = defaults.get(path);
		return o == null ? def : o;
	}

	public void set(String path, Object value) {
		if (value == null) {
			Map<String, Object> map = parent(path, false);
			if (map != null) map.remove(last(path));
		} else {
			parent(path, true).put(last(path), value instanceof ConfigurationSection ? ((ConfigurationSection) value).data : value);
		}
	}

	public void addDefault(String path, Object value) {
		// With no defaults this throws NullPointerException, while Bukkit creates the defaults
		// section on first use.
		defaults.set(path, value);
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public boolean isSet(String path) {
		Map<String, Object> map = parent(path, false);
		return map != null && map.get(last(path)) != null;
	}

	public String getString(String path) {
		return getString(path, null);
	}

	public String getString(String path, String def) {
		Object o = get(path);
		return o == null || o instanceof Map ? def : o.toString();
	}

	public int getInt(String path) {
		return getInt(path, 0);
	}

	public int getInt(String path, int def) {
		Object o = get(path);
		return o instanceof Number ? ((Number) o).intValue() : def;
	}

	public long getLong(String path) {
		return getLong(path, 0);
	}

	public long getLong(String path, long def) {
		Object o = get(path);
		return o instanceof Number ? ((Number) o).longValue() : def;
	}

	public double getDouble(String path) {
		return getDouble(path, 0);
	}

	public double getDouble(String path, double def) {
		Object o = get(path);
		return o instanceof Number ? ((Number) o).doubleValue() : def;
	}

	public boolean getBoolean(String path) {
		return getBoolean(path, false);
	}

	public boolean getBoolean(String path, boolean def) {
		Object o = get(path);
		return o instanceof Boolean ? (Boolean) o : def;
	}

	public boolean isBoolean(String path) {
		return get(path) instanceof Boolean;
	}

	public boolean isInt(String path) {
		return get(path) instanceof Integer;
	}

	public boolean isString(String path) {
		return get(path) instanceof String;
	}

	public List<?> getList(String path) {
		Object o = get(path);
		return o instanceof List ? (List<?>) o : null;
	}

	public List<String> getStringList(String path) {
		List<String> out = new ArrayList<String>();
		Object o = get(path);
		if (o instanceof List) {
			for (Object e : (List<?>) o) {
				if (e != null) out.add(e.toString());
			}
		}
		return out;
	}

	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		Map<String, Object> map = parent(path, false);
		Object o = map == null ? null : map.get(last(path));
		if (o instanceof Map) {
			ConfigurationSection def = defaults == null ? null : defaults.getConfigurationSection(path);
			return new ConfigurationSection((Map<String, Object>) o, def);
		}
		return defaults == null ? null : defaults.getConfigurationSection(path);
	}

	public boolean isConfigurationSection(String path) {
		return getConfigurationSection(path) != null;
	}

	public ConfigurationSection createSection(String path) {
		parent(path + ".x", true);
		return getConfigurationSection(path);
	}

	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<String>();
		if (defaults != null) keys.addAll(defaults.getKeys(deep));
		keys(data, "", deep, keys);
		return keys;
	}

	@SuppressWarnings("unchecked")
	private static void keys(Map<String, Object> map, String prefix, boolean deep, Set<String> keys) {
		for (Map.Entry<String, Object> e : map.entrySet()) {
			keys.add(prefix + e.getKey());
			if (deep && e.getValue() instanceof Map) keys((Map<String, Object>) e.getValue(), prefix + e.getKey() + ".", deep, keys);
		}
	}

	public Map<String, Object> getValues(boolean deep) {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		for (String k : getKeys(deep)) out.put(k, get(k));
		return out;
	}
}
