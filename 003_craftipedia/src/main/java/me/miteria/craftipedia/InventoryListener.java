package me.miteria.craftipedia;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;

public class InventoryListener implements Listener {
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		try {
			// Only clicks in the recipe view (kept in invView) of players flagged true in inUse are handled;
			// any exception, such as a player with no entry, is swallowed and the click goes ahead.
			if (Craftipedia.inUse.get(event.getView().getPlayer()) && event.getView().equals(Craftipedia.invView.get(event.getView().getPlayer()))) {
				for (ItemStack i : event.getInventory().getContents())
					if (i != null)
						event.getInventory().remove(i);

				event.getView().close();
				Craftipedia.invView.remove(event.getView().getPlayer());
				

				event.setCancelled(true);
			}
		} catch (Exception exc) {
			
		}
	}
	
	@EventHandler
	public void onInventoryClose(InventoryCloseEvent event) {
		try {
			new onCloseThread(event).run();
		} catch (Exception exc){
			
		}
	}
	
	@EventHandler
	public void onCraft(CraftItemEvent event) {
		try {
			// This checks the value, so crafting is allowed again once the close task sets the flag to false.
			event.setCancelled(Craftipedia.inUse.get(event.getView().getPlayer()));
		} catch(Exception e) {

		}
	}
	
	@EventHandler
	public void onItemDrop(PlayerDropItemEvent event) {
		try {
			if(Craftipedia.inUse.get(event.getPlayer())) {
				event.setCancelled(true);
			}
		} catch(Exception e) {
			
		}
	}
}
