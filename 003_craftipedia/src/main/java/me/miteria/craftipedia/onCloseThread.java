package me.miteria.craftipedia;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Run by the close handler on the server thread; the one-second delay is left to the scheduler so it does not hold up the server.
 */
public class onCloseThread implements Runnable {
	
	private InventoryCloseEvent event = null;
	
	public onCloseThread(InventoryCloseEvent closeEvent) {
		event = closeEvent;
	}
	@Override
	public void run() {
		try {
			if(Craftipedia.inUse.get(event.getView().getPlayer())) {
				for(ItemStack is : event.getInventory().getContents()) {
					if(is != null) {
						event.getInventory().remove(is);
					}
				}
			
				// keep the player marked as in use for a moment after closing
				final Player player = (Player)event.getView().getPlayer();
				Bukkit.getScheduler().runTaskLater(Bukkit.getPluginManager().getPlugin("Craftipedia"), new Runnable() {
					public void run() {
						// The flag is set to false rather than removed, so the entry stays.
						Craftipedia.inUse.put(player, false);
						Craftipedia.invView.remove(player);
					}
				}, 20L);
			}
		} catch(Exception e) {
			
		}
	}
}
