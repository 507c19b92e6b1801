/* Stand-in for the Bukkit API: runs tasks later on another thread, 50 ms a tick. */
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	public void runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
		Thread thread = new Thread(() -> {
			try {
				Thread.sleep(delay * 50);
			} catch (InterruptedException e) {
				return;
			}
			task.run();
		});
		thread.setDaemon(true);
		thread.start();
	}
}
