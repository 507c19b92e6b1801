/* Stand-in for the Bukkit API: an event that listeners may cancel (Bukkit keeps that in Cancellable). */
package org.bukkit.event;

public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
