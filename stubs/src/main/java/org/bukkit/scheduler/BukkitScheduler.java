// Stand-in: runs plug-in tasks on the server's main thread as ticks pass (20 a second), or on their own threads.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private static class Task {
		final int id;
		final Plugin plugin;
		final Runnable run;
		final long period;
		long due;

		Task(int id, Plugin plugin, Runnable run, long due, long period) {
			this.id = id;
			this.plugin = plugin;
			this.run = run;
			this.due = due;
			this.period = period;
		}
	}

	private final List<Task> tasks = new ArrayList<Task>();
	private long tick;
	private int nextId = 1;

	public synchronized int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		Task t = new Task(nextId++, plugin, task, tick + Math.max(delay, 0), -1);
		tasks.add(t);
		return t.id;
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
		return scheduleSyncDelayedTask(plugin, task, 0);
	}

	public synchronized int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		Task t = new Task(nextId++, plugin, task, tick + Math.max(delay, 0), Math.max(period, 1));
		tasks.add(t);
		return t.id;
	}

	public int scheduleAsyncDelayedTask(Plugin plugin, final Runnable task) {
		// Ignores the plug-in and gives -1; Bukkit returns a task id, and its cancelTasks stops
		// the task.
		new Thread(task).start();
		return -1;
	}

	public synchronized void cancelTask(int id) {
		tasks.removeIf(t -> t.id == id);
	}

	public synchronized void cancelTasks(Plugin plugin) {
		tasks.removeIf(t -> t.plugin == plugin);
	}

	public synchronized boolean isQueued(int id) {
		for (Task t : tasks) {
			if (t.id == id) return true;
		}
		return false;
	}

	/** One tick of the main thread: runs the tasks that are due. */
	public void tick() {
		List<Task> due = new ArrayList<Task>();
		synchronized (this) {
			tick++;
			for (Iterator<Task> it = tasks.iterator(); it.hasNext();) {
				Task t = it.next();
				if (t.due > tick) continue;
				due.add(t);
				if (t.period < 0) it.remove();
				else t.due = tick + t.period;
			}
		}
		for (Task t : due) {
			try {
				t.run.run();
			} catch (Throwable e) {
				Bukkit.getLogger().log(java.util.logging.Level.WARNING, "Task #" + t.id + " for " + t.plugin.getName() + " generated an exception", e);
			}
		}
	}
}
