package me.miteria.craftipedia;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Runs on its own thread so the one-second delay does not hold up the close event.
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
				Thread.sleep(1000);
				// The flag is set to false rather than removed, so the entry stays.
				Craftipedia.inUse.put((Player)event.getView().getPlayer(), false);
				Craftipedia.invView.remove(event.getView().getPlayer());
			}
		} catch(Exception e) {
			
		}
	}
}
