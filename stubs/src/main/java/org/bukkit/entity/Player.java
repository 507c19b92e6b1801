/* Stand-in for the Bukkit API: an online player; an operator has every permission, others none. */
package org.bukkit.entity;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {
	private final Server server;
	private final String name;
	private boolean op;
	private ItemStack hand = new ItemStack(Material.AIR);
	private InventoryView openView;

	public Player(Server server, String name, boolean op) {
		this.server = server;
		this.name = name;
		this.op = op;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		server.print("[to " + name + "] " + message);
	}

	public boolean hasPermission(String permission) {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public Server getServer() {
		return server;
	}

	/** AIR when the hand is empty. */
	public ItemStack getItemInHand() {
		return hand;
	}

	public void setItemInHand(ItemStack item) {
		hand = item == null ? new ItemStack(Material.AIR) : item;
	}

	/** The open view, or null when none is open. */
	public InventoryView getOpenInventory() {
		return openView;
	}

	/** Opens an empty workbench. */
	public InventoryView openWorkbench(Object location, boolean force) {
		return openInventory(new Inventory(InventoryType.WORKBENCH));
	}

	/** Closes the open view, then fires InventoryOpenEvent: cancelled, nothing opens and null comes back. */
	public InventoryView openInventory(Inventory inventory) {
		closeInventory();
		InventoryView view = new InventoryView(this, inventory);
		InventoryOpenEvent event = new InventoryOpenEvent(view);
		server.getPluginManager().callEvent(event);
		if (event.isCancelled())
			return null;
		openView = view;
		return view;
	}

	/** Closes the open view, if any, firing InventoryCloseEvent. */
	public void closeInventory() {
		InventoryView view = openView;
		if (view == null)
			return;
		openView = null;
		server.getPluginManager().callEvent(new InventoryCloseEvent(view));
	}
}
