// Stand-in: loads plug-ins from their plugin.yml, enables them in dependency order and passes events to their listeners.
package org.bukkit.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A class here, loading from a class loader and plugin.yml resource names; Bukkit's PluginManager
 * is an interface whose loadPlugins reads the jars of a folder.
 */
public class PluginManager {

	private static class Handler {
		final Plugin plugin;
		final Listener listener;
		final Method method;
		final EventHandler info;

		Handler(Plugin plugin, Listener listener, Method method, EventHandler info) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
			this.info = info;
		}
	}

	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private final List<Handler> handlers = new CopyOnWriteArrayList<Handler>();
	private final Map<String, String> permissionDefaults = new LinkedHashMap<String, String>();

	/** Reads every plugin.yml the class loader finds under the given resource names and loads those plug-ins in dependency order. */
	public void loadPlugins(ClassLoader loader, String... descriptorNames) {
		Map<String, PluginDescriptionFile> found = new LinkedHashMap<String, PluginDescriptionFile>();
		for (String resource : descriptorNames) {
			try {
				for (URL url : java.util.Collections.list(loader.getResources(resource))) {
					try (InputStream in = url.openStream()) {
						PluginDescriptionFile d = new PluginDescriptionFile(in);
						found.put(d.getName(), d);
					}
				}
			} catch (IOException | RuntimeException e) {
				Bukkit.getLogger().log(Level.SEVERE, "Could not read " + resource, e);
			}
		}
		List<String> order = new ArrayList<String>();
		for (String name : found.keySet()) order(name, found, order, new ArrayList<String>());
		for (String name : order) {
			PluginDescriptionFile d = found.get(name);
			try {
				JavaPlugin.loading = true;
				JavaPlugin plugin = (JavaPlugin) Class.forName(d.getMain(), true, loader).getDeclaredConstructor().newInstance();
				plugin.init(d);
				plugins.put(d.getName(), plugin);
				Bukkit.getServer().registerCommands(plugin);
				for (Map.Entry<String, Map<String, Object>> p : d.getPermissions().entrySet()) {
					Object def = p.getValue() == null ? null : p.getValue().get("default");
					permissionDefaults.put(p.getKey().toLowerCase(), def == null ? "op" : String.valueOf(def).toLowerCase());
				}
				// Bukkit calls each plug-in's onLoad after this message; this stub has no onLoad.
				Bukkit.getLogger().info("[" + name + "] Loading " + name + " v" + d.getVersion());
			} catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
				Bukkit.getLogger().log(Level.SEVERE, "Could not load plugin " + name, e);
			}
		}
	}

	private void order(String name, Map<String, PluginDescriptionFile> found, List<String> order, List<String> visiting) {
		if (order.contains(name) || visiting.contains(name)) return;
		visiting.add(name);
		PluginDescriptionFile d = found.get(name);
		for (String dep : d.getDepend()) {
			if (!found.containsKey(dep)) {
				Bukkit.getLogger().severe("Could not load plugin " + name + ": Unknown dependency " + dep);
				return;
			}
			order(dep, found, order, visiting);
			if (!order.contains(dep)) return;
		}
		for (String dep : d.getSoftDepend()) {
			if (found.containsKey(dep)) order(dep, found, order, visiting);
		}
		order.add(name);
	}

	public void enablePlugins() {
		for (Plugin p : new ArrayList<Plugin>(plugins.values())) enablePlugin(p);
	}

	public void enablePlugin(Plugin plugin) {
		if (plugin.isEnabled()) return;
		Bukkit.getLogger().info("[" + plugin.getName() + "] Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
		((JavaPlugin) plugin).setEnabled(true);
		try {
			plugin.onEnable();
		} catch (Throwable e) {
			Bukkit.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), e);
			disablePlugin(plugin);
		}
	}

	public void disablePlugin(Plugin plugin) {
		if (!plugin.isEnabled()) return;
		Bukkit.getLogger().info("[" + plugin.getName() + "] Disabling " + plugin.getName());
		((JavaPlugin) plugin).setEnabled(false);
		try {
			plugin.onDisable();
		} catch (Throwable e) {
			Bukkit.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), e);
		}
		unregister(plugin);
		// Bukkit also removes the plug-in's services from the ServicesManager at this point; this
		// stub leaves them registered.
		Bukkit.getServer().getScheduler().cancelTasks(plugin);
	}

	public void disablePlugins() {
		List<Plugin> list = new ArrayList<Plugin>(plugins.values());
		for (int i = list.size() - 1; i >= 0; i--) disablePlugin(list.get(i));
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public Plugin[] getPlugins() {
		return plugins.values().toArray(new Plugin[0]);
	}

	public boolean isPluginEnabled(String name) {
		Plugin p = plugins.get(name);
		return p != null && p.isEnabled();
	}

	/** The plugin.yml default of a node ("true", "false", "op", "not op"), or null where no plug-in declares it. */
	public String getPermissionDefault(String node) {
		// Not in Bukkit's PluginManager, whose getPermission gives a Permission object that holds
		// the default.
		return permissionDefaults.get(node.toLowerCase());
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// Bukkit throws IllegalPluginAccessException here; this stub throws IllegalStateException.
		if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
		java.util.Set<Method> methods = new java.util.LinkedHashSet<Method>(java.util.Arrays.asList(listener.getClass().getMethods()));
		methods.addAll(java.util.Arrays.asList(listener.getClass().getDeclaredMethods()));
		for (Method m : methods) {
			EventHandler info = m.getAnnotation(EventHandler.class);
			if (info == null || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) continue;
			m.setAccessible(true);
			handlers.add(new Handler(plugin, listener, m, info));
		}
		handlers.sort(Comparator.comparing(h -> h.info.priority()));
	}

	public void unregister(Listener listener) {
		handlers.removeIf(h -> h.listener == listener);
	}

	public void unregister(Plugin plugin) {
		handlers.removeIf(h -> h.plugin == plugin);
	}

	public void callEvent(Event event) {
		for (Handler h : handlers) {
			if (!h.method.getParameterTypes()[0].isInstance(event)) continue;
			if (h.info.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) continue;
			try {
				h.method.invoke(h.listener, event);
			} catch (InvocationTargetException e) {
				Bukkit.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + h.plugin.getName(), e.getCause());
			} catch (IllegalAccessException e) {
				Bukkit.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + h.plugin.getName(), e);
			}
		}
	}
}
