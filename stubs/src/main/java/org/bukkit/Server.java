/* Stand-in for the Bukkit API's server: its players, plugins, commands, events and scheduler.
 * It prints every message, with the colour codes left out, to one stream. */
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final List<Player> players = new ArrayList<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final CommandSender console = new CommandSender() {
		@Override
		public String getName() {
			return "CONSOLE";
		}

		@Override
		public void sendMessage(String message) {
			print("[console] " + message);
		}
	};

	public Server(PrintStream out) {
		this.out = out;
	}

	public void print(String line) {
		out.println(line.replaceAll("\u00A7.", ""));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public List<Player> getOnlinePlayers() {
		return new ArrayList<>(players);
	}

	/** The online player of that name, or null. */
	public Player getPlayer(String name) {
		for (Player player : players)
			if (player.getName().equalsIgnoreCase(name))
				return player;
		return null;
	}

	public Player join(String name, boolean op) {
		Player player = new Player(this, name, op);
		players.add(player);
		return player;
	}

	/** Closes the player's view, fires PlayerQuitEvent and takes the player offline. */
	public void quit(Player player) {
		player.closeInventory();
		pluginManager.callEvent(new PlayerQuitEvent(player));
		players.remove(player);
	}

	/** Loads each jar in the folder by its plugin.yml, registers its commands and their aliases (a list), then enables them all. */
	public void loadPlugins(File folder) {
		File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
		if (jars == null)
			return;
		Arrays.sort(jars);
		for (File jar : jars)
			try {
				JavaPlugin plugin = JavaPlugin.load(this, jar);
				for (Map.Entry<String, Map<String, Object>> entry : plugin.getDescription().getCommands().entrySet()) {
					Map<String, Object> settings = entry.getValue() == null ? new HashMap<>() : entry.getValue();
					Command command = new Command(entry.getKey(), (String) settings.get("usage"), plugin);
					commands.put(entry.getKey().toLowerCase(), command);
					if (settings.get("aliases") instanceof List)
						for (Object alias : (List<?>) settings.get("aliases"))
							commands.put(String.valueOf(alias).toLowerCase(), command);
				}
				plugins.add(plugin);
			} catch (Exception e) {
				print("[server] Could not load " + jar.getName() + ": " + e);
			}
		for (JavaPlugin plugin : plugins) {
			print("[server] Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
			plugin.onEnable();
		}
	}

	/** Runs a command line (without its slash) as the sender typed it. */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null)
			sender.sendMessage("Unknown command: " + words[0]);
		else
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/** Disables every plugin. */
	public void stop() {
		for (JavaPlugin plugin : plugins) {
			print("[server] Disabling " + plugin.getName());
			plugin.onDisable();
		}
	}
}
