/* Stand-in for the Bukkit API: an inventory of one type; AIR put in a slot leaves it empty, as on a server,
 * and a workbench crafts into slot 0 whenever its grid changes. */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

import standin.Workbench;

public class Inventory {
	private final InventoryType type;
	private final ItemStack[] slots;

	public Inventory(InventoryType type) {
		this.type = type;
		slots = new ItemStack[type.getDefaultSize()];
	}

	public InventoryType getType() {
		return type;
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = item == null || item.getType() == Material.AIR ? null : item;
		if (type == InventoryType.WORKBENCH && slot != 0)
			slots[0] = Workbench.result(slots);
	}

	/** A copy of the slots, empty ones null. */
	public ItemStack[] getContents() {
		return slots.clone();
	}

	/** Empties every slot that holds a stack equal to this one. */
	public void remove(ItemStack item) {
		for (int i = 0; i < slots.length; i++)
			if (item.equals(slots[i]))
				setItem(i, null);
	}

	public void clear() {
		java.util.Arrays.fill(slots, null);
	}

	/** TYPE, then SLOT=ITEM for each filled slot. */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(type.name());
		for (int i = 0; i < slots.length; i++)
			if (slots[i] != null)
				text.append(' ').append(i).append('=').append(slots[i]);
		return text.toString();
	}
}
