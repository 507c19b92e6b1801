/* Stand-in for the Bukkit API: the inventory types that Craftipedia opens, with their slot counts. */
package org.bukkit.event.inventory;

public enum InventoryType {
	/** Slot 0 is the result, 1 to 9 the grid. */
	WORKBENCH(10),
	/** Input, fuel, result. */
	FURNACE(3),
	/** Three bottles, then the ingredient. */
	BREWING(4),
	CHEST(27);

	private final int size;

	InventoryType(int size) {
		this.size = size;
	}

	public int getDefaultSize() {
		return size;
	}
}
