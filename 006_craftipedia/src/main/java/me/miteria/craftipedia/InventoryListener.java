package me.miteria.craftipedia;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;

public class InventoryListener implements Listener {

	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		try {
			// inUse values are Boolean; a missing player unboxes null and throws, so the catch makes
			// it a no-op.
			if (Craftipedia.inUse.get(event.getView().getPlayer())) {
				event.getView().close();
				Craftipedia.invView.remove(event.getView().getPlayer());
				// Cancelling keeps the clicked stack in place so nothing leaves the view.
				event.setCancelled(true);
			}
		} catch (Exception e) {
			// players without an entry in inUse are ignored
		}
	}

	@EventHandler
	public void onInventoryClose(InventoryCloseEvent event) {
		try {
			if (Craftipedia.inUse.get(event.getView().getPlayer())) {
				for (ItemStack item : event.getInventory().getContents()) {
					if (item != null) {
						event.getInventory().remove(item);
					}
				}
				final Player player = (Player) event.getView().getPlayer();
				Bukkit.getScheduler().runTaskLater(Bukkit.getPluginManager().getPlugin("Craftipedia"), new Runnable() {
					public void run() {
						Craftipedia.inUse.put(player, false);
						Craftipedia.invView.remove(player);
					}
				}, 20L);
			}
		} catch (Exception e) {
			// players without an entry in inUse are ignored
		}
	}

	@EventHandler
	public void onItemDrop(PlayerDropItemEvent event) {
		try {
			if (Craftipedia.inUse.get(event.getPlayer())) {
				// Cancelling keeps the stack in the player's inventory.
				event.setCancelled(true);
			}
		} catch (Exception e) {
			// players without an entry in inUse are ignored
		}
	}

}
