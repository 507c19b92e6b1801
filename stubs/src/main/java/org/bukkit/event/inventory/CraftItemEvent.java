/* Stand-in for the Bukkit API: taking a workbench's result. */
package org.bukkit.event.inventory;

import org.bukkit.inventory.InventoryView;

public class CraftItemEvent extends InventoryEvent {
	public CraftItemEvent(InventoryView view) {
		super(view);
	}
}
