/* Stand-in for the Bukkit API: a view about to open; cancelled, it does not. */
package org.bukkit.event.inventory;

import org.bukkit.inventory.InventoryView;

public class InventoryOpenEvent extends InventoryEvent {
	public InventoryOpenEvent(InventoryView view) {
		super(view);
	}
}
