/*
 * Locks down inventory use for players held in Craftipedia.inUse. A click empties the open
 * inventory, closes the view and is cancelled, and crafting and item drops are cancelled outright.
 * Closing releases the player and empties workbench, furnace or brewing inventories. Chests can't
 * be opened while the player is in inUse or invView, and quitting removes the player from both.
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

public class InventoryListener implements Listener{
	
	
	@EventHandler
	public void onInventoryClick (InventoryClickEvent e) {
		if (!Craftipedia.inUse.contains(e.getView().getPlayer()))
			return;
		
		for (ItemStack s : (e.getInventory().getContents())) { // Remove every item so none are left
			if (s != null)
				e.getInventory().remove(s); 
		}
		
		// removePlayer releases the player 15 ticks later, so the close handler below still runs and clears the view.
		Craftipedia.removePlayer(e.getView().getPlayer().getServer().getPlayer(e.getView().getPlayer().getName()));
		e.getView().close();
		// Cancelling keeps the clicked stack from moving into the player's own inventory as the
		// view closes.
		e.setCancelled(true);
	}
	
	
	@EventHandler
	public void onInventoryClose (InventoryCloseEvent e) {
		if (!Craftipedia.inUse.contains(e.getPlayer()))
			return;
		
		Craftipedia.removePlayer(e.getPlayer().getServer().getPlayer(e.getPlayer().getName()));
		// Only these block types are cleared; other inventory types keep their contents when
		// closed.
		if (e.getInventory().getType() == InventoryType.WORKBENCH || e.getInventory().getType() == InventoryType.FURNACE 
				|| e.getInventory().getType() == InventoryType.BREWING)
							e.getInventory().clear(); //Just in case we used one of these
	}
	
	
	@EventHandler
	public void onInventoryOpen (InventoryOpenEvent e) {
		// Checks invView as well as inUse, so chest opening stays blocked while the player is
		// still held in either one.
		if (!(Craftipedia.inUse.contains(e.getPlayer()) || Craftipedia.invView.containsKey(e.getPlayer())))
			return;
		
		if (e.getInventory().getType() == InventoryType.CHEST){
			// The event gives a HumanEntity, so the online Player is looked up by name to address
			// the error message.
			Craftipedia.console.error(e.getPlayer().getServer().getPlayer(e.getPlayer().getName()), Language.WAIT_FOR_CHEST);
			e.setCancelled(true);
		}
	}
	
	
	@EventHandler
	public void onCraft (CraftItemEvent e) {
		if (!Craftipedia.inUse.contains(e.getView().getPlayer()))
			return;
		
		e.setCancelled(true);
	}
	
	
	@EventHandler
	public void onItemDrop (PlayerDropItemEvent e) {
		if (!Craftipedia.inUse.contains(e.getPlayer()))
			return;
		
		e.setCancelled(true);
	}
	
	
	@EventHandler
	public void onPlayerLeave (PlayerQuitEvent e) {
		// Runs for every quitting player; removing one who is in neither collection changes
		// nothing.
		Craftipedia.inUse.remove(e.getPlayer());
		Craftipedia.invView.remove(e.getPlayer());
	}

}
