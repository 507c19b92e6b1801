/* Stand-in for the Bukkit API: the static entry point, here only for creating inventories. */
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

public final class Bukkit {
	private Bukkit() {
	}

	public static Inventory createInventory(Player owner, InventoryType type) {
		return new Inventory(type);
	}
}
