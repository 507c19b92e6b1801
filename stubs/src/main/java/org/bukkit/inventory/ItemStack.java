/* Stand-in for the Bukkit API: a stack of one material, with an amount and a data value. */
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {
	private final Material type;
	private final int amount;
	private final short durability;

	public ItemStack(Material type) {
		this(type, 1, (short) 0);
	}

	public ItemStack(Material type, int amount, short durability) {
		if (type == null)
			throw new IllegalArgumentException("Material cannot be null");
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public Material getType() {
		return type;
	}

	public short getDurability() {
		return durability;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof ItemStack))
			return false;
		ItemStack stack = (ItemStack) other;
		return type == stack.type && amount == stack.amount && durability == stack.durability;
	}

	@Override
	public int hashCode() {
		return (type.hashCode() * 31 + amount) * 31 + durability;
	}

	/** MATERIAL, or MATERIAL:DATA where the data value is not 0, then " xAMOUNT" where more than one. */
	@Override
	public String toString() {
		return type + (durability != 0 ? ":" + durability : "") + (amount != 1 ? " x" + amount : "");
	}
}
