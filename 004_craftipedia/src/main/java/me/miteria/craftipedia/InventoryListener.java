/*
 * Bukkit listener that keeps players recorded in the static Craftipedia.inUse collection from
 * taking anything out of the inventory views they have open. Any click empties the open inventory,
 * deregisters the player through Craftipedia.removePlayer, closes the view and cancels the click.
 * Closing the view also deregisters the player, crafting and dropping items are cancelled, and
 * chests stay blocked while the player is also keyed in Craftipedia.invView. Quitting drops the
 * player from both structures.
 */
package me.miteria.craftipedia;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class InventoryListener implements Listener {
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		
		// Check if player is using Craftipedia
		if(!Craftipedia.inUse.contains(event.getView().getPlayer()))
			return;
		
		
		// Remove Anything They Have Put In The Inventory
		for(ItemStack item : event.getInventory().getContents()) {
			
			// Empty slots come back as null from getContents, so they are skipped; remove(item)
			// clears every stack in the inventory that matches this one.
			if(item != null) {
				event.getInventory().remove(item);
			}
		}
		
		// Removes User From List Of Players Using Craftipedia
		Craftipedia.removePlayer(event.getView().getPlayer().getServer().getPlayer(event.getView().getPlayer().getName()));
		
		// Close The Inventory
		event.getView().close();
		
		// Cancel Event
		event.setCancelled(true);
		
	}
	
	@EventHandler
	public void onInventoryClose(InventoryCloseEvent event) {
		
		if(Craftipedia.inUse.contains(event.getPlayer())) {

			// The Player is fetched from the server by name, since getPlayer here returns a
			// HumanEntity.
			Craftipedia.removePlayer(event.getPlayer().getServer().getPlayer(event.getPlayer().getName()));
			
			// Only workbench, furnace and brewing inventories are cleared on close, so items shown
			// there are not left behind; any other type keeps its contents.
			if(event.getInventory().getType() == InventoryType.WORKBENCH ||
               event.getInventory().getType() == InventoryType.FURNACE ||
               event.getInventory().getType() == InventoryType.BREWING) {
				event.getInventory().clear();
			}
			
			event.getView().close();
		}
	}
	
	@EventHandler
	public void onInventoryOpen(InventoryOpenEvent event) {
		
		// A chest is refused both while the player is in inUse and while they still have an
		// invView entry.
		if((Craftipedia.inUse.contains(event.getPlayer()) || Craftipedia.invView.containsKey(event.getPlayer())) && 
				     event.getInventory().getType() == InventoryType.CHEST) {
			Craftipedia.error(event.getPlayer().getServer().getPlayer(event.getPlayer().getName()), "Please Wait A Second Before Opening A Chest...");
			event.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onCraft(CraftItemEvent event) {
		
		if(Craftipedia.inUse.contains(event.getView().getPlayer()))
			event.setCancelled(true);
	}
	
	@EventHandler 
	public void onItemDrop(PlayerDropItemEvent event) {
		
		if(Craftipedia.inUse.contains(event.getPlayer()))
			event.setCancelled(true);
	}
	
	@EventHandler
	public void onPlayerLeave(PlayerQuitEvent event) {
		
		if(Craftipedia.inUse.contains(event.getPlayer()))
			Craftipedia.inUse.remove(event.getPlayer());
		
		// The invView entry is removed only when the player maps to a non-null value.
		if(Craftipedia.invView.get(event.getPlayer()) != null) {
			Craftipedia.invView.remove(event.getPlayer());
		}
	}
}
