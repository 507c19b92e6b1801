package me.miteria.craftipedia;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;

/**
 * A simple event listener that manages what to do in certain actions
 * that take place with inventory objects.
 */
public class InventoryListener implements Listener {

	/**
	 * Accumulates information about the events that involve the player's inventory,
	 * and appropriately handles according to the context of the occurrence.
	 * 
	 * @param event the object containing information about the state
	 * 			of the player's inventory.
	 */
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		try {
			// Unboxing a missing entry throws NullPointerException, which the catch below
			// swallows, so only players mapped to true reach the block.
			if (Craftipedia.inUse.get(event.getView().getPlayer())) {
				// Every non-null stack is removed from the top inventory before the view goes
				// away, so no displayed item can be kept.
				for (ItemStack item : event.getInventory().getContents()) {
					if (item != null) {
						event.getInventory().remove(item);
					}
				}
				event.getView().close();
				Craftipedia.invView.remove(event.getView().getPlayer());
				Craftipedia.inUse.remove(event.getView().getPlayer());
				// Cancelling stops the clicked stack from moving into the player's own inventory.
				event.setCancelled(true);
			}
		} catch (Exception ex) {
			// ignored, e.g. when the player has no entry in inUse.
		}
	}

	/**
	 * Accumulates information about the events that involve the player's inventory
	 * that is in use for the Craftipedia system and is about to be closed from view,
	 * and appropriately handles according to the context of the occurrence.
	 * 
	 * @param event the object containing information about the state
	 * 			of the player's inventory.
	 */
	@EventHandler
	public void onInventoryClose(InventoryCloseEvent event) {
		try {
			// A missing entry throws here as well, so the close handler ignores views not opened
			// through the plugin.
			if (Craftipedia.inUse.get(event.getView().getPlayer())) {
				for (ItemStack item : event.getInventory().getContents()) {
					if (item != null) {
						event.getInventory().remove(item);
					}
				}
				Craftipedia.inUse.remove(event.getView().getPlayer());
				Craftipedia.invView.remove(event.getView().getPlayer());
			}
		} catch (Exception ex) {
			// ignored, e.g. when the player has no entry in inUse.
		}
	}

	/**
	 * Prevents crafting while the player is viewing a Craftipedia inventory.
	 * 
	 * @param event the craft event
	 */
	@EventHandler
	public void onCraft(CraftItemEvent event) {
		// Any entry blocks crafting, even one mapped to false, unlike the click and close
		// handlers.
		if (Craftipedia.inUse.containsKey(event.getView().getPlayer())) {
			event.setCancelled(true);
		}
	}

	/**
	 * Prevents dropping items while the player is viewing a Craftipedia inventory.
	 * 
	 * @param event the drop event
	 */
	@EventHandler
	public void onItemDrop(PlayerDropItemEvent event) {
		// Any entry blocks dropping, whatever its value.
		if (Craftipedia.inUse.containsKey(event.getPlayer())) {
			event.setCancelled(true);
		}
	}
}
