// Stand-in: services plug-ins offer each other, one provider a service type (the last registered).
package org.bukkit.plugin;

import java.util.LinkedHashMap;
import java.util.Map;

public class ServicesManager {

	private final Map<Class<?>, RegisteredServiceProvider<?>> providers = new LinkedHashMap<Class<?>, RegisteredServiceProvider<?>>();

	/**
	 * Bukkit also takes a priority and keeps every provider; here the latest wins.
	 */
	public <T> void register(Class<T> service, T provider, Plugin plugin) {
		providers.put(service, new RegisteredServiceProvider<T>(service, provider, plugin));
	}

	public void unregisterAll(Plugin plugin) {
		providers.values().removeIf(r -> r.getPlugin() == plugin);
	}

	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return (RegisteredServiceProvider<T>) providers.get(service);
	}
}
