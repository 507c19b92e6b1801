/*
 * Guards recipe views for players in Craftipedia.inUse: crafting and drops are cancelled, and any
 * click empties and closes the view. Closing clears workbench or furnace contents and drops
 * tracking at once. Opening another inventory is refused while the player is in inUse or invView,
 * and quitting removes both entries.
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
		if(!(Craftipedia.inUse.contains(event.getView().getPlayer()))) return;
		
		// Every non-null stack is removed before closing, so nothing shown in the recipe can be
		// taken.
		for(ItemStack item: event.getInventory().getContents()) { if(item != null) event.getInventory().remove(item); }
		
		Craftipedia.removePlayer(event.getView().getPlayer().getServer().getPlayer(event.getView().getPlayer().getName()));
		
		event.getView().close();
		// Cancelling keeps the click from moving an item even while the view closes.
		event.setCancelled(true);
	}
	
	@EventHandler
	public void onInventoryClose(InventoryCloseEvent event) {
		if(Craftipedia.inUse.contains(event.getPlayer())) {
			Craftipedia.removePlayer(event.getPlayer().getServer().getPlayer(event.getPlayer().getName()));
			// Removing now means the delayed task scheduled just above finds its recorded view
			// gone and leaves any later recipe alone.
			Craftipedia.inUse.remove(event.getPlayer());
			Craftipedia.invView.remove(event.getPlayer());
			
			if(event.getInventory().getType() == InventoryType.WORKBENCH || event.getInventory().getType() == InventoryType.FURNACE) {
				// Clearing before the close completes keeps the shown ingredients from staying
				// with the player.
				event.getInventory().clear();
			}
			
			event.getView().close();
		}
	}

	@EventHandler
	public void onInventoryOpen(InventoryOpenEvent event) {
		if(Craftipedia.inUse.contains(event.getPlayer()) || Craftipedia.invView.containsKey(event.getPlayer())) {
			Craftipedia.error(event.getPlayer().getServer().getPlayer(event.getPlayer().getName()), "Woah! You just closed a recipe. Please wait a second before opening a chest.");
			event.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onCraft(CraftItemEvent event) {
		if(Craftipedia.inUse.contains(event.getView().getPlayer())) {
			event.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onItemDrop(PlayerDropItemEvent event) {
		if(Craftipedia.inUse.contains(event.getPlayer())) event.setCancelled(true);
	}
	
	@EventHandler
	public void onPlayerLeave(PlayerQuitEvent event) {
		if(Craftipedia.inUse.contains(event.getPlayer())) Craftipedia.inUse.remove(event.getPlayer());
		if(Craftipedia.invView.get(event.getPlayer()) != null) Craftipedia.invView.remove(event.getPlayer());
	}
}
