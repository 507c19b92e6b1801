/* Stand-in for the Bukkit API: what a player sees, here only the top inventory. */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class InventoryView {
	private final Player player;
	private final Inventory top;

	public InventoryView(Player player, Inventory top) {
		this.player = player;
		this.top = top;
	}

	public Player getPlayer() {
		return player;
	}

	public Inventory getTopInventory() {
		return top;
	}

	/** AIR for an empty slot, as on a server. */
	public ItemStack getItem(int slot) {
		return top.getItem(slot) == null ? new ItemStack(Material.AIR) : top.getItem(slot);
	}

	public void setItem(int slot, ItemStack item) {
		top.setItem(slot, item);
	}

	/** Closes the player's open view, as the server does. */
	public void close() {
		player.closeInventory();
	}
}
