/* Stand-in for the Bukkit API: keeps each task until its delay has passed, 50 ms a tick; the server's
 * main thread runs the tasks that are due before it carries out the next console line. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final List<Object[]> tasks = new ArrayList<>();

	public void runTaskLater(Plugin plugin, Runnable task, long delay) {
		tasks.add(new Object[] { System.currentTimeMillis() + delay * 50, task });
	}

	/** Runs, in the calling thread and in the order they were given, the tasks whose time has come. */
	public void runDueTasks() {
		List<Runnable> due = new ArrayList<>();
		for (Iterator<Object[]> it = tasks.iterator(); it.hasNext();) {
			Object[] task = it.next();
			if ((long) task[0] <= System.currentTimeMillis()) {
				due.add((Runnable) task[1]);
				it.remove();
			}
		}
		due.forEach(Runnable::run);
	}
}
