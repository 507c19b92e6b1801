/* Stand-in for a Bukkit server's console: run it in a working folder whose plugins/ holds the plugin jars.
 * One operator, Alex, is online. Each line read is one of:
 *   /COMMAND ARGS   Alex types a command
 *   COMMAND ARGS    the console types a command; also op NAME, deop NAME and stop (the end of input stops too)
 *   !hold [MATERIAL], !click SLOT, !close, !chest, !craft, !drop, !quit   what Alex's game client would send
 * It prints every message, whether an action's event was cancelled, and after each line Alex's open view. */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class Console {
	private final Server server;
	private final Player player;

	/** Starts the server: loads and enables the plugins in plugins/, then Alex joins. */
	public Console(PrintStream out) {
		server = new Server(out);
		server.loadPlugins(new File("plugins"));
		player = server.join("Alex", true);
	}

	public static void main(String[] args) throws IOException {
		Console console = new Console(System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		do
			line = in.readLine();
		while (console.type(line == null ? "stop" : line));
	}

	public Server getServer() {
		return server;
	}

	/** Runs the scheduled tasks that are due, carries out one line, then prints Alex's open view; false once the server has stopped. */
	public boolean type(String line) {
		server.getScheduler().runDueTasks();
		line = line.trim();
		if (line.equals("stop"))
			server.stop();
		else if (line.startsWith("/") || line.startsWith("!")) {
			if (server.getPlayer(player.getName()) == null)
				server.print("[server] " + player.getName() + " is offline");
			else if (line.startsWith("/"))
				server.dispatch(player, line.substring(1));
			else
				act(line.substring(1).trim().split("\\s+"));
		} else if (line.matches("(de)?op \\S+")) {
			Player target = server.getPlayer(line.substring(line.indexOf(' ') + 1));
			if (target == null)
				server.print("[server] No player " + line.substring(line.indexOf(' ') + 1));
			else
				target.setOp(line.startsWith("op"));
		} else if (!line.isEmpty())
			server.dispatch(server.getConsoleSender(), line);
		InventoryView view = player.getOpenInventory();
		server.print("view: " + (view == null ? "none" : view.getTopInventory()));
		return !line.equals("stop");
	}

	private void act(String[] words) {
		InventoryView view = player.getOpenInventory();
		switch (words[0]) {
		case "hold":
			Material material = words.length > 1 ? Material.getMaterial(words[1].toUpperCase()) : Material.AIR;
			if (material == null)
				server.print("[server] No material " + words[1]);
			else
				player.setItemInHand(new ItemStack(material));
			break;
		case "click":
			if (view == null || words.length < 2 || !words[1].matches("\\d+") || Integer.parseInt(words[1]) >= view.getTopInventory().getType().getDefaultSize())
				server.print("[server] No open view with that slot");
			else if (fire(new InventoryClickEvent(view)))
				take(view, Integer.parseInt(words[1]));
			break;
		case "close":
			player.closeInventory();
			break;
		case "chest":
			server.print("InventoryOpenEvent " + (player.openInventory(Bukkit.createInventory(player, InventoryType.CHEST)) == null ? "cancelled" : "done"));
			break;
		case "craft":
			if (view == null || view.getTopInventory().getType() != InventoryType.WORKBENCH)
				server.print("[server] No workbench open");
			else if (fire(new CraftItemEvent(view)))
				take(view, 0);
			break;
		case "drop":
			if (fire(new PlayerDropItemEvent(player)))
				player.setItemInHand(null);
			break;
		case "quit":
			server.quit(player);
			break;
		default:
			server.print("[server] Unknown action " + words[0]);
		}
	}

	/** Fires the event and says whether it was cancelled; true where it was not. */
	private boolean fire(Event event) {
		server.getPluginManager().callEvent(event);
		server.print(event.getClass().getSimpleName() + (event.isCancelled() ? " cancelled" : " done"));
		return !event.isCancelled();
	}

	/** Moves a slot's item into Alex's hand. */
	private void take(InventoryView view, int slot) {
		player.setItemInHand(view.getItem(slot));
		view.setItem(slot, null);
	}
}
