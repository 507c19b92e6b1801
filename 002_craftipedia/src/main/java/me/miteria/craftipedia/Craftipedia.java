/*
 * Shows recipes to players by opening a workbench or furnace view filled with the ingredients.
 * Recipes come from recipes.txt in the data folder or from per-item entries in the plugin config.
 * onEnable fills the shared static state (server, plugin, the recipes map and the youWillNeed
 * flag) that the static helpers and InventoryListener read. A command resolves a name, sendRecipe
 * picks the view type by recipe length, and setRecipe fills the slots and records the view in
 * invView. A player counts as viewing a recipe while in inUse, and removePlayer later drops the
 * player from inUse and invView.
 */
package me.miteria.craftipedia;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Craftipedia extends JavaPlugin {
	
	public static String configVersion = "2.2";
	public static String dataFolder = "";
	public static Server server = null;
	public static Plugin plugin = null;
	protected FileConfiguration config;
	
	/**
	 * Maps each recipe name, as written in recipes.txt, to either ten entries (nine grid cells in
	 * row order, then the block's fourth line) or two entries (furnace input, then result).
	 */
	public static HashMap<String, String[]> recipes = new HashMap<String, String[]>();
	
	/**
	 * View last filled by setRecipe for each player; onDisable uses it to empty and close open
	 * recipes.
	 */
	public static HashMap<Player, InventoryView> invView = new HashMap<Player, InventoryView>();
	
	/**
	 * Players currently looking at a recipe; InventoryListener cancels their clicks, crafting,
	 * drops and inventory opens.
	 */
	public static List<Player> inUse = new ArrayList<Player>();
	
	public static boolean youWillNeed = false;
	
	public void onEnable() {
		server = getServer();
		plugin = this;
		dataFolder = getDataFolder().getAbsolutePath();
		config = getConfig();
		
		getServer().getPluginManager().registerEvents(new InventoryListener(), this);
		
		getDataFolder().mkdirs();
		
		saveDefaultConfig();
		
		// The key must exist, since its value is compared directly; any value other than true, in
		// any case, turns the chat listing off.
		youWillNeed = config.getString("config.youwillneedmessages").equalsIgnoreCase("true");
		
		// loadRecipes only adds to the static map, which is why the reload command clears it
		// first.
		loadRecipes();
	}
	
	public void onDisable() {
		for(Player player: getServer().getOnlinePlayers()) {
			try {
				// A player with no recorded view makes get return null, which lands in the catch
				// and is skipped.
				invView.get(player).getTopInventory().clear();
				invView.get(player).close();
			} catch (Exception e) {
				continue;
			}
		}
		
	}
	
	/**
	 * saveDefaultConfig writes config.yml only when it is absent; rereading then lets later
	 * getString calls in sendRecipe see edited values.
	 */
	public void reloadConfiguration() {
		saveDefaultConfig();
		reloadConfig();
		config = getConfig();
		youWillNeed = config.getString("config.youwillneedmessages").equalsIgnoreCase("true");
	}
	
	public void loadRecipes() {
		// On first run the recipes.txt resource, resolved relative to this class, is copied in
		// 1024-byte chunks into the data folder, which later loads read.
		if(!new File(getDataFolder() + File.separator + "recipes.txt").exists()) {
			InputStream inStream = null;
			OutputStream outStream = null;
			
			try {
				new File(getDataFolder() + File.separator + "recipes.txt").createNewFile();
				File afile = new File(getDataFolder() + File.separator + "recipes.txt");
				inStream = this.getClass().getResourceAsStream("recipes.txt");
				outStream = new FileOutputStream(afile);
				
				byte[] buffer = new byte[1024];
				
				int length;
				
				while((length = inStream.read(buffer)) > 0) {
					outStream.write(buffer, 0, length);
				}
				
				if(inStream != null) {
					inStream.close();
				}
				if(outStream != null) {
					outStream.close();
				}
			} catch(IOException e) {
				e.printStackTrace();
				severe("Recipe File Creation Failed");
			}
		}
		
		// Each block is one line of comma-separated names, then lines up to a lone "-" or end of
		// file. Four lines make a grid recipe and two lines make a furnace recipe. Any other count
		// is skipped, and every name in the header gets the same array.
		try {
			String nxtline;
			
			BufferedReader br = new BufferedReader(new FileReader(getDataFolder() + File.separator + "recipes.txt"));
			List<String> info;
			
			while((nxtline = br.readLine()) != null) {
				info = new ArrayList<String>();
				
				String[] names = nxtline.split(",");
				
				// This read consumes the "-" separator, so the outer readLine returns the next
				// block's name line.
				while((nxtline = br.readLine()) != null && !nxtline.equals("-")) {
					info.add(nxtline);
				}
				
				if(info.size() == 4) {
					for(String name: names) {
						// Rows are split inside the name loop, so a malformed row logs one warning
						// per name.
						String[] row1 = info.get(0).split(","), row2 = info.get(1).split(","), row3 = info.get(2).split(",");
						if(row1.length == 3 && row2.length == 3 && row3.length == 3) {
							recipes.put(name, new String[] {row1[0], row1[1], row1[2], row2[0], row2[1], row2[2], row3[0], row3[1], row3[2], info.get(3)});
						} else {
							warning(name + "'s Recipe Is Written Incorrectly -- Skipped ");
							continue;
						}
					}
				} else if(info.size() == 2) {
					for(String name: names) {
						// Stored as {input, result}, the order setRecipe puts into furnace slots 0
						// and 2.
						recipes.put(name, new String[] {info.get(0), info.get(1)});
					}
				} else continue;
			}
			br.close();
		} catch(Exception e) {
			e.printStackTrace();
			severe("An Error Occured Loading the Recipes File");
		}
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		if(!(sender instanceof Player)) {
			warning("Sorry, Craftipedia does not support the Console.");
			return false;
		}
		
		Player player = (Player) sender;
		
		if(cmd.getName().equalsIgnoreCase("craftipedia")) {
			
			// Config is reread and recipes emptied before reloading; control then still reaches
			// the version message below.
			if(args.length == 1 && args[0].equalsIgnoreCase("reload")) {
				reloadConfiguration();
				recipes.clear();
				loadRecipes();
			}
			if(player.hasPermission("Craftipedia.ver")) {
				msg(sender, "Crafipedia is Enabled | Version: " + this.getDescription().getVersion());
			}
			
			
			return true;
		} else if(cmd.getName().equalsIgnoreCase("recipe") || cmd.getName().equalsIgnoreCase("rc")) {
			if(player.hasPermission("craftipedia.use")) {
				
				if(args.length == 0) {
					error(sender, "Please enter an item or block.");
					error(sender, "/recipe [Item/Block Name]");
					
					return true;
				}
				
				else if(args.length > 1) {
					// Words are joined with no separator: /recipe iron block looks up "ironblock".
					for(int i = 1; i != args.length; i++) { args[0] += args[i]; }
				}
				
				// These keywords open an empty, usable workbench; removing the player from inUse
				// first keeps the listener from clearing or cancelling it.
				if(player.hasPermission("craftipedia.portablecrafting") && (args[0].equalsIgnoreCase("crafting") || args[0].equalsIgnoreCase("grid") || args[0].equalsIgnoreCase("c") || args[0].equalsIgnoreCase("g"))) {
					inUse.remove(player);
					player.openWorkbench(null, true);
					return true;
				}
				
				sendRecipe(sender, cmd, new String[] {args[0]});
				
			} else {
				error(sender, "Sorry, you do not have permission to use Craftipedia.");
			}
			
			// Returns true even without permission, so Bukkit shows no usage text.
			return true;
		} else if(player.hasPermission("craftipedia.hand")&&(cmd.getName().equalsIgnoreCase("recipehand")||cmd.getName().equalsIgnoreCase("rh")||cmd.getName().equalsIgnoreCase("rhand"))) {
			// craftipedia.hand is checked in the condition above; without it control falls through
			// to return false.
			if(player.getItemInHand() == null) {
				error(sender, "It seems you are holding nothing...");
				return true;
			} else if(player.getItemInHand().getType() == Material.AIR) {
				msg(sender, ChatColor.GREEN + "To Craft A " + ChatColor.AQUA + "AIR" + ChatColor.GREEN + ", You Will Need:");
				msg(sender, ChatColor.GOLD + "     78% Nitrogen, 21% Oxygen, 1% Argon, and 0.04% CO2");
				return true;
			} else if(player.getItemInHand().getType().toString().equalsIgnoreCase("wood")) {
				sendRecipe(sender, cmd, new String[] {player.getItemInHand().getType().name()});
				return true;
			} else {
				// Material names are upper-case constants, so recipes.txt keys must use that exact
				// text for this command.
				sendRecipe(sender, cmd, new String[] {player.getItemInHand().getType().name()});
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Case-insensitive linear scan over every Material constant; returns null when none matches.
	 */
	public static Material getMaterial(String item) {
		for(Material material: Material.values()) {
			if(material.name().equalsIgnoreCase(item)) {
				return material;
			}
		}
		
		return null;
	}
	
	/**
	 * Lists a grid recipe in chat as counts of distinct ingredients. The array is cloned because
	 * the caller's array may be the one stored in recipes and cells are rewritten below. AIR and
	 * numeric entries (such as the tenth) are skipped and :data suffixes dropped. Names keep their
	 * first letter and lower-case the rest with spaces, e.g. IRON_INGOT becomes "Iron ingot".
	 */
	public void youNeed(String result, String[] recipe, Player player) {
		recipe = recipe.clone();
		msg(player, ChatColor.GREEN + "To Craft A " + ChatColor.AQUA + result + ChatColor.GREEN + ", You Will Need: ");
		
		String response = "     ";
		
		Map<String, Integer> num = new HashMap<String, Integer>();
		// ing keys run 1..n in first-seen order, giving the listing an order that HashMap
		// iteration would not.
		Map<Integer, String> ing = new HashMap<Integer, String>();
		int length = 0, tempLength = 0;
		
		for(int i = 0; i < recipe.length; i++) {
			if(!recipe[i].equalsIgnoreCase("AIR") && !isInteger(recipe[i])) {
				recipe[i] = recipe[i].split(":")[0];
				
				String firstLetter = recipe[i].substring(0, 1);
				String newCaps = recipe[i].substring(1).toLowerCase().replace("_", " ");
				
				recipe[i] = firstLetter + newCaps;
				
				if(num.get(recipe[i]) != null) 
					num.put(recipe[i], num.get(recipe[i])+1);
				else {
					tempLength++;
					ing.put(tempLength, recipe[i]);
					num.put(recipe[i], 1);
				}
				
			} else continue;
		}
		
		length = ing.size();
		
		// Three "Iron ingot" and two "Stick" build "3 Iron ingot, and 2 Stick"; a single
		// ingredient gets no "and".
		for(int i = 1; i <= length; i++) {
			if(i == length && length != 1) {
				response += "and " + num.get(ing.get(i)) + " " + ing.get(i);
			} else if(length == 1) {
				response += num.get(ing.get(i)) + " " + ing.get(i);
			} else {
				response += num.get(ing.get(i)) + " " + ing.get(i) + ", ";
			}
			
		}
		
		msg(player, ChatColor.GOLD + response);
	}
	
	/**
	 * True only when parseInt accepts the text, so values beyond int range or with spaces count as
	 * non-integers.
	 */
	public static boolean isInteger(String s) {
		try { 
	        Integer.parseInt(s); 
	    } catch(NumberFormatException e) { 
	        return false; 
	    }
	    return true;
	}
	
	/**
	 * Fills an already opened view and records it in invView. Ten entries fill workbench slots 1
	 * to 9, leaving result slot 0 alone. Two entries fill furnace slots 0 and 2, with coal in slot
	 * 1. Each entry is NAME or NAME:data, with spaces turned into underscores and upper-cased
	 * before the Material lookup.
	 */
	public void setRecipe(InventoryView view, String[] recipe) {
		try {
			invView.put((Player) view.getPlayer(), view);
			
			int i = 0;
			String[] sRecipe;
			if(recipe.length == 10) {
				while(i != 9) {
					
					// A cell naming no material empties and closes the view and schedules the
					// player's removal.
					if(Material.getMaterial(recipe[i].split(":")[0].replace(' ', '_').toUpperCase()) == null) {
						getServer().getPlayer(view.getPlayer().getName()).sendMessage(ChatColor.RED + "Invalid Material in Recipe: " + ChatColor.GOLD + recipe[i].replace(' ', '_').toUpperCase());
						view.getTopInventory().clear();
						view.close();
						removePlayer(getServer().getPlayer(view.getPlayer().getName()));
						return;
					}
					
					sRecipe = recipe[i].split(":");
					
					if(sRecipe.length > 1 && isInteger(sRecipe[1])) {
						// The number after the colon becomes the stack's damage value; one outside
						// short range throws into the catch below.
						view.setItem(i+1, new ItemStack(Material.getMaterial(sRecipe[0].replace(' ', '_').toUpperCase()), 1, Short.valueOf(sRecipe[1])));
					} else view.setItem(i+1, new ItemStack(Material.getMaterial(recipe[i].replace(' ', '_').toUpperCase())));
					
					i++;
				}
			} else if(recipe.length == 2) {
				int slot = 0;
				
				// The first pass writes the input to slot 0; slot then becomes 2, so the second
				// pass writes the result there.
				while(i != 2) {
					sRecipe = recipe[i].split(":");
					
					if(sRecipe.length > 1 && isInteger(sRecipe[1])) {
						view.setItem(slot, new ItemStack(Material.getMaterial(sRecipe[0].replace(' ', '_').toUpperCase()), 1, Short.valueOf(sRecipe[1])));
					} else {
						view.setItem(slot, new ItemStack(Material.getMaterial(recipe[i].replace(' ', '_').toUpperCase())));
					}
					i++;
					slot = 2;
				}
				
				view.setItem(1, new ItemStack(Material.COAL));
			}
			
			// Furnace recipes get no chat listing; grid recipes take the result name from the item
			// in slot 0 at this moment.
			if(youWillNeed && recipe.length != 2)
				youNeed(view.getItem(0).getType().toString(), recipe, (Player) view.getPlayer());
		} catch (Exception e) {
			e.printStackTrace();
			getServer().getPlayer(view.getPlayer().getName()).sendMessage(ChatColor.RED + "Unfortunately, that recipe is corrupted. Please report this to an admin.");
			view.getTopInventory().clear();
			view.close();
			removePlayer(getServer().getPlayer(view.getPlayer().getName()));
		}
	}
	
	/**
	 * Resolves a name to a recipe and opens the matching view. A config entry recipes.<name> with
	 * enabled true takes priority and is always a grid read from keys row01 to row23. Otherwise
	 * the name must match a recipes.txt key exactly. The player joins inUse only after the view is
	 * open, since the listener cancels opens for players already in inUse.
	 */
	public void sendRecipe(CommandSender cmdSender, Command cmd, String[] args) {
		try {
			
			if(args.length == 0) return;
			Player player = (Player) cmdSender;
			
			Inventory inv;
			InventoryView view;
			
			String item = args[0];
			
			if(config.getString("recipes." + args[0].toLowerCase()) != null && config.getString("recipes." + args[0].toLowerCase() + ".enabled").equalsIgnoreCase("true")) {
				view = player.openWorkbench(null, true);
				args[0] = args[0].toLowerCase();
				// The trailing "1" makes ten entries so setRecipe takes the grid branch; youNeed
				// skips it as numeric.
				setRecipe(view, new String[] {config.getString("recipes." + args[0] + ".row01"), config.getString("recipes." + args[0] + ".row02"), config.getString("recipes." + args[0] + ".row03"), config.getString("recipes." + args[0] + ".row11"), config.getString("recipes." + args[0] + ".row12"), config.getString("recipes." + args[0] + ".row13"), config.getString("recipes." + args[0] + ".row21"), config.getString("recipes." + args[0] + ".row22"), config.getString("recipes." + args[0] + ".row23"), "1"});
				inUse.add(player);
				return;
			}
			
			if(recipes.containsKey(item)) {
				String[] got = recipes.get(item);
				
				if(got.length == 10) {
					view = player.openWorkbench(null, true);
					setRecipe(view, got);
				} else if(got.length == 2) {
					// Furnace recipes use a fresh furnace inventory owned by the player rather
					// than a block.
					inv = Bukkit.createInventory(player, InventoryType.FURNACE);

					view = player.openInventory(inv);
					
					setRecipe(view, got);
				}
				
				inUse.add(player);
			} else {
				inUse.remove(player);
				error(cmdSender, ChatColor.RED + "A recipe for \"" + args[0] + "\" was not found.");
			}
			
		} catch (Exception e) {
			inUse.remove(cmdSender);
			error(cmdSender, "An error occured while getting a recipe for " + args[0]);
			e.printStackTrace();
		}
	}
	
	/**
	 * Schedules the player's removal from inUse and invView 20 ticks later, comparing against the
	 * view recorded now.
	 */
	public static void removePlayer(Player player) {
		final InventoryView view = invView.get(player);
		server.getScheduler().runTaskLater(plugin, new Runnable() {
			@Override
			public void run() {
				if(invView.get(player) != view) return; // a recipe opened since has its own view
				inUse.remove(player);
				invView.remove(player);
			}
		}, 20L);
	}
	
	/**
	 * Console log helpers; they share a [Craftipedia] prefix and differ only in colour, and need
	 * onEnable to have set server.
	 */
	public static void info(Object message) {
		server.getConsoleSender().sendMessage(ChatColor.DARK_AQUA+ "[Craftipedia] " + ChatColor.GRAY + String.valueOf(message));
	}
	
	public static void severe(Object message) {
		server.getConsoleSender().sendMessage(ChatColor.DARK_AQUA+ "[Craftipedia] " + ChatColor.RED + String.valueOf(message));
	}
	
	public static void warning(Object message) {
		server.getConsoleSender().sendMessage(ChatColor.DARK_AQUA+ "[Craftipedia] " + ChatColor.DARK_RED + String.valueOf(message));
	}
	
	public static void msg(CommandSender sender, String message) {
		sender.sendMessage(message);
	}
	
	public static void error(CommandSender sender, String message) {
		msg(sender, ChatColor.RED + message);
	}
	
}
