// Stand-in: something that happens on the server and is passed to the listeners.
package org.bukkit.event;

public abstract class Event {

	public String getEventName() {
		return getClass().getSimpleName();
	}
}
