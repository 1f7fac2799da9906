// Stand-in for the Bukkit API (stubs/): only what VallaZo calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.Plugin;

/** Tasks run on the ticking thread, in the order they were scheduled. */
public class BukkitScheduler {
	private static class Task {
		final Runnable runnable;
		final long period;
		long next;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}

	private final Map<Integer, Task> tasks = new TreeMap<>();
	private long now;
	private int lastId;

	/** Runs the task at tick now + delay, then every period ticks until cancelled. */
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.put(++lastId, new Task(task, now + delay, period));
		return lastId;
	}

	public void cancelTask(int id) {tasks.remove(id);}

	/** Advances one tick and runs the tasks that are due. */
	public void tick() {
		now++;
		for (Task t : new ArrayList<>(tasks.values()))
			if (t.next == now) {
				t.next += t.period;
				t.runnable.run();
			}
	}
}
