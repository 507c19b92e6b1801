/*
 * Shows players how to make an item by opening a workbench, furnace or brewing-stand inventory
 * already filled with its ingredients. On enable it loads the config, registers an inventory
 * listener and reads recipe text files into the static recipes map, keyed by item name. The recipe
 * commands look a name up first in the config's recipes section, then in that map, and pass the
 * ingredient array to setRecipe, whose array length (10, 2 or 4) picks the layout. Players shown a
 * recipe are tracked in inUse and invView, which removePlayer clears after a delay. The static
 * server and plugin fields are set in onEnable, and the static helpers need them.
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

public class Craftipedia extends JavaPlugin{
	
	/**
	 * Compared as text with config.configVersion in setupConfig; a mismatch backs up the old
	 * config and writes a fresh default.
	 */
	public static String configVersion = "3.1";
	public static String dataFolder = "";
	
	/**
	 * Set in onEnable; info, severe, warning and removePlayer dereference these, so they work only
	 * after the plugin is enabled.
	 */
	public static Server server = null;
	public static Plugin plugin = null;
	protected FileConfiguration config;

	/**
	 * Item name to ingredients: 10 entries for a crafting grid (nine cells, then a fourth text
	 * line or the config's "1"), 2 for a furnace (input, result), 4 for a brewing stand
	 * (ingredient, three potions).
	 */
	public static HashMap<String, String[]> recipes = new HashMap<String, String[]>();
	/**
	 * Filled by setRecipe so onDisable can clear and close each player's recipe view.
	 */
	public static HashMap<Player, InventoryView> invView = new HashMap<Player, InventoryView>();
	/**
	 * sendRecipe adds a player when a recipe opens; they are removed when a lookup fails, when a
	 * plain workbench is opened, or through removePlayer.
	 */
	public static List<Player> inUse = new ArrayList<Player>();
	
	/**
	 * Loaded from config.youWillNeed; when true, grid recipes also print an ingredient summary in
	 * chat.
	 */
	public static boolean youWillNeed = false;

	/**
	 * server and plugin must be assigned before setupConfig, because its info call reads the
	 * static server field.
	 */
	public void onEnable(){
		server = getServer();
		plugin = this;
		dataFolder = this.getDataFolder().getAbsolutePath();
		this.setupConfig();

		//Run Listeners
		this.getServer().getPluginManager().registerEvents(new InventoryListener(), this);

		// Creates the data folder first, because loadRecipes makes the recipes subfolder with the
		// non-recursive mkdir.
		getDataFolder().mkdirs();
		this.loadRecipes();
	}

	/**
	 * A player with no recorded view makes invView.get return null; the empty catch swallows that
	 * and moves on to the next player.
	 */
	public void onDisable() {
		for (Player player : this.getServer().getOnlinePlayers()){
			try{
				invView.get(player).getTopInventory().clear();
				invView.get(player).close();
			}catch (Exception ex){

			}
		}
	}

	/**
	 * saveDefaultConfig writes the bundled config only when none exists; a regeneration is
	 * triggered when the stored version is missing, differs from configVersion as text, or getInt
	 * reads it as nonzero.
	 */
	public void setupConfig(){
		this.saveDefaultConfig();
		config = this.getConfig();
		
		//Generate a new config if detected an old version.
		if (config.getString("config.configVersion") == null || !config.getString("config.configVersion").equals(this.configVersion) || config.getInt("config.configVersion") != 0){
			// The backup must come first: generateConfig deletes config.yml, and backupConfig
			// takes the old version for the file name from this.config.
			this.backupConfig();
			this.generateConfig();
		}
	
		//Update the data
		config = this.getConfig();
		// Boolean.valueOf gives true only for "true" in any case; a missing or other value gives
		// false.
		youWillNeed = Boolean.valueOf(config.getString("config.youWillNeed"));

		info ("Configuration Loaded");
	}

	/**
	 * Paths are built from the working directory as plugins/<plugin name>, not from getDataFolder.
	 */
	public void generateConfig(){
		new File("plugins" + File.separator + this.getDescription().getName()).mkdir();
		new File("plugins" + File.separator + this.getDescription().getName() + File.separator + "config.yml").delete();
		this.saveDefaultConfig();
	}

	/**
	 * Renames config.yml to, for example, "[OLD] 3.0-config.yml", so the old settings are kept
	 * beside the new default.
	 */
	public void backupConfig(){
		File in = new File("plugins" + File.separator + this.getDescription().getName() + File.separator + "config.yml");
		File out = new File("plugins" + File.separator + this.getDescription().getName() + File.separator + "[OLD] " + this.config.getString("config.configVersion") + "-config.yml");
		in.renameTo(out);
	}

	/**
	 * On the first run, copies the bundled recipes.txt resource, resolved relative to this class's
	 * package, into recipes/default.txt in 1024-byte chunks.
	 */
	public void loadRecipes(){
		if(!new File(this.getDataFolder() + File.separator + "recipes" + File.separator + "default.txt").exists()){
			InputStream inStream = null;
			OutputStream outStream = null;
			try{
				new File(this.getDataFolder() + File.separator + "recipes").mkdir();
				new File(this.getDataFolder() + File.separator + "recipes" + File.separator + "default.txt").createNewFile();
				File defaultFile= new File(this.getDataFolder() + File.separator + "recipes" + File.separator + "default.txt");
				inStream = this.getClass().getResourceAsStream("recipes.txt");
				outStream = new FileOutputStream(defaultFile);

				byte[] buffer = new byte[1024];
				int length;
				while ((length = inStream.read(buffer)) >0){
					outStream.write(buffer, 0, length);
				}

				if (inStream != null){
					inStream.close();
				}
				if (outStream != null){
					outStream.close();
				}

			}catch (IOException ex){
				ex.printStackTrace();
				severe("An error occured while making the default recipe file");
			}
		}
		// default.txt is loaded before the other files, so any other file that uses the same name
		// replaces its entry through put.
		File recipeDir = new File(this.getDataFolder() + File.separator + "recipes");
		this.loadRecipeFile(this.getDataFolder() + File.separator + "recipes" + File.separator + "default.txt");
		for (File file: recipeDir.listFiles()) {
			if(!file.getName().equals("default.txt")){
				this.loadRecipeFile(file.getAbsolutePath());
			}
		}
	}

	/**
	 * Each block is a line of comma-separated names followed by body lines up to a "-" line or the
	 * end of the file. The body line count picks the kind: 4 is a grid of three rows with three
	 * cells each plus a fourth line, 2 is furnace input then result, and 3 is a brewing
	 * ingredient, a row of three potions, then a third line that is not stored. Any other count is
	 * ignored.
	 */
	public void loadRecipeFile(String path){
		try{
			BufferedReader br = new BufferedReader(new FileReader(path)); 
			String nxtline; 
			while ((nxtline = br.readLine()) != null){ 
				List<String> info = new ArrayList<String>();
				// Names are not trimmed, so "torch, torches" stores " torches" with a leading
				// space, and sendRecipe matches keys exactly, case included.
				String[] names = nxtline.split(",");
				// The "-" line is read here and thrown away, so the next outer readLine starts on
				// the next block's names line.
				while ((nxtline = br.readLine()) != null && !nxtline.equals("-")){
					info.add(nxtline);
				}
				// Example: "torch,torches" followed by "AIR,COAL,AIR", "AIR,STICK,AIR",
				// "AIR,AIR,AIR", "4" and "-" stores the same 10-entry array under both names.
				if (info.size() == 4){
					for (String name : names){
						String [] row1 = info.get(0).split(",");
						String [] row2 = info.get(1).split(",");
						String [] row3 = info.get(2).split(",");
						if (row1.length == 3 && row2.length == 3 && row3.length == 3){
							recipes.put(name, new String []{row1[0], row1[1], row1[2], row2[0], row2[1], row2[2], row3[0], row3[1], row3[2], info.get(3)});
						}else{
							warning(name + "'s Recipe Is Written Incorrectly -- Skipped -- " + new File(path).getName());
						}
					}
				}else if (info.size() == 2){
					for (String name: names){
						recipes.put(name, new String[]{info.get(0), info.get(1)});
					}
				}else if (info.size() == 3){
					for (String name : names){
						String [] potionRow = info.get(1).split(",");
						if (potionRow.length == 3){
							recipes.put(name, new String[]{info.get(0), potionRow[0],potionRow[1],potionRow[2]});	
						}else{
							warning(name + "'s Recipe Is Written Incorrectly -- Skipped -- " + new File(path).getName());
						}
					}
				}
			}
			br.close();
		}catch (Exception ex){
			ex.printStackTrace();
			severe("An Error Occured Loading the Recipe File: " + new File(path).getName());
		}
	}

	/**
	 * Console senders are turned away before the Player cast below, so that cast cannot fail.
	 */
	public boolean onCommand(CommandSender s, Command cmd, String commandLabel, String[] args){
		//Return if the command was sent from the Console.
		if(!(s instanceof Player)){
			warning("Sorry, Craftipedia does not support the Console.");
			return false;
		}
		final Player player = (Player) s;
		if(cmd.getName().equalsIgnoreCase("craftipedia")){
			// Reload reads the config again, then empties the recipes map and rebuilds it from the
			// files.
			if (args.length == 1 && args[0].equalsIgnoreCase("reload")){
				notify(s, "Reloading Recipes and Configuration...");
				this.setupConfig();
				recipes.clear();
				this.loadRecipes();
				notify(s, "Recipes and Configuration Reloaded");
			}else if(player.hasPermission("Craftipedia.ver")){
					notify(s, "Crafipedia is Enabled | Version: " + this.getDescription().getVersion());
			}
			return true;
		}else if(cmd.getName().equalsIgnoreCase("recipe") || cmd.getName().equalsIgnoreCase("rc")){
			if(player.hasPermission("craftipedia.use")){
				
				if (args.length == 0){
					error(s, "Please enter an item or block.");
					error(s, "/recipe [Item/Block Name]");
					return true;
				}
				
				//If the args are longer than one, encorporate them into the recipe.
				if (args.length > 1){
					// Extra words are joined with no spaces: "/recipe gold block" becomes
					// "goldblock", which changes args[0] in place.
					for (int i = 1; i != args.length; i++){
						args[0] += args[i];
					}
				}
				//Open a workbench, with permission, for "crafting" or for its aliases "grid", "c" and "g".
				if(player.hasPermission("craftipedia.portablecrafting") && (args[0].equalsIgnoreCase("crafting") || args[0].equalsIgnoreCase("grid") || args[0].equalsIgnoreCase("c") || args[0].equalsIgnoreCase("g"))){
					// This workbench shows no recipe, so the player stops counting as viewing one.
					inUse.remove(player);
					player.openWorkbench(null, true);
					return true;
				}

				//Send the recipe.
				sendRecipe(s, cmd, new String[]{args[0]}); 
			}else{
				error(s, "Sorry, you do not have permission to use Craftipedia.");
			}
			return true;
		}else if(player.hasPermission("craftipedia.hand") && (cmd.getName().equalsIgnoreCase("recipehand") || cmd.getName().equalsIgnoreCase("rh") || cmd.getName().equalsIgnoreCase("rhand"))){
			if (player.getItemInHand() == null){
				error(s, "It seems you are holding nothing...");
				return true;
			}else{
				if (player.getItemInHand().getType() == Material.AIR){
					msg(s, ChatColor.GREEN + "To Craft A " + ChatColor.AQUA + "AIR" + ChatColor.GREEN + ", You Will Need:");
					msg(s, ChatColor.GOLD + "     78% Nitrogen, 21% Oxygen, 1% Argon, and 0.04% CO2");
					return true;
				}else if(player.getItemInHand().getType().toString().equalsIgnoreCase("wood")){
					sendRecipe(s, cmd, new String[]{player.getItemInHand().getType().name()});
					return true;
				}else{
					sendRecipe(s, cmd, new String[]{player.getItemInHand().getType().name()});
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Linear, case-insensitive scan over all Material constants; returns null when no name
	 * matches.
	 */
	public static Material getMaterial(String item){
		for (Material m : Material.values()){
			if (m.name().equalsIgnoreCase(item)){
				return m;
			}
		}
		return null;
	}


	/**
	 * Clones the array so the stored recipe entry is not changed. It skips AIR and integer cells
	 * such as the count, drops any ":data" part, and turns "GOLD_INGOT" into "Gold ingot". num
	 * counts each name, and ing keeps first-seen order under 1-based keys.
	 */
	public void youNeed(String result, String[] rec, Player player){
		rec = rec.clone();
		msg(player, ChatColor.GREEN + "To Craft A " + ChatColor.AQUA + result + ChatColor.GREEN + ", You Will Need: ");
		String response = "     ";
		Map<String, Integer> num = new HashMap<String, Integer>();
		Map<Integer, String> ing = new HashMap<Integer, String>();
		int length = 0;
		int tempLength = 0;
		for (int i = 0; i < rec.length; i++){
			if (!rec[i].equalsIgnoreCase("AIR") && !isInteger(rec[i])){
				rec[i] = rec[i].split(":")[0];
				String firstLetter = rec[i].substring(0, 1);
				String newCaps = rec[i].substring(1).toLowerCase().replace("_", " ");
				rec[i] = firstLetter + newCaps;
				if(num.get(rec[i]) != null){
					num.put(rec[i], num.get(rec[i]) + 1);
				}else{
					tempLength++;
					ing.put(tempLength, rec[i]);
					num.put(rec[i], 1);
				}
			}
		}
		length = ing.size();
		// Example: ing {1: Stick, 2: Coal} with counts 2 and 1 gives "2 Stick, and 1 Coal"; a
		// single ingredient gets no "and".
		for (int i = 1; i <= length; i++){
			if (i == length && length != 1){
				response += "and " + num.get(ing.get(i)) + " " + ing.get(i);
			}else if (length == 1){
				response += num.get(ing.get(i)) + " " + ing.get(i);
			}else{
				response += num.get(ing.get(i)) + " " + ing.get(i) + ", ";
			}
		}
		msg(player, ChatColor.GOLD + response);
	}

	/**
	 * Also false for null or for values outside the int range, because parseInt throws
	 * NumberFormatException in those cases.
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
	 * True only for a number that Material.getMaterial(int) maps to a material id.
	 */
	public static boolean isIntMaterial(String s){
		try{
			Integer.parseInt(s);
		}catch(NumberFormatException e) { 
			return false; 
		}
		if(Material.getMaterial(Integer.valueOf(s)) != null){
			return true;
		}else{
			return false;
		}
	}

	//Recipe creator
	public void setRecipe(InventoryView v, String[] recipe) {
		// A cell may be "NAME", "NAME:data", "id" or "id:data"; spaces become underscores and
		// names are upper-cased before lookup. Only grid recipes have their materials checked
		// first.
		try{
			// Recorded before any item is placed, so onDisable can find the view even if placing
			// fails part way.
			invView.put((Player) v.getPlayer(), v);
			int i = 0;
			if (recipe.length == 10){
				while (i != 9){
					// A cell is rejected when the part before ":" is neither a Material name nor a
					// numeric material id; the view is closed and the player is untracked at once.
					if (Material.getMaterial(recipe[i].split(":")[0].replace(' ', '_').toUpperCase()) == null && !isIntMaterial(recipe[i].split(":")[0].replace(' ', '_'))) {
						error(this.getServer().getPlayer(v.getPlayer().getName()), "Invalid Material in Recipe: " + ChatColor.GOLD + recipe[i].replace(' ', '_'));
						v.getTopInventory().clear();
						v.close();
						removePlayer(this.getServer().getPlayer(v.getPlayer().getName()));
						inUse.remove(this.getServer().getPlayer(v.getPlayer().getName()));
						invView.remove(this.getServer().getPlayer(v.getPlayer().getName()));
						return;
					}
					String[] sRecipe = recipe[i].split(":");
					// A data value is used only when the part after ":" is an integer;
					// Short.valueOf throws above 32767, which the catch below reports.
					if (sRecipe.length > 1 && isInteger(sRecipe[1])) {
						if (isInteger(sRecipe[0].replace(' ', '_'))) {
							// Grid cells go to slots 1 to 9 because slot 0 of a workbench is the
							// result slot.
							v.setItem(i + 1, new ItemStack(Material.getMaterial(Integer.valueOf(sRecipe[0].replace(' ', '_').toUpperCase())), 1, Short.valueOf((sRecipe[1]))));
						}else{
							v.setItem(i + 1, new ItemStack(Material.getMaterial(sRecipe[0].replace(' ', '_').toUpperCase()), 1, Short.valueOf((sRecipe[1]))));
						}
					}else{
						if (isInteger(recipe[i].replace(' ', '_'))) {
							v.setItem(i + 1, new ItemStack(Material.getMaterial(Integer.valueOf(recipe[i].replace(' ', '_').toUpperCase()))));
						}else{
							v.setItem(i + 1, new ItemStack(Material.getMaterial(recipe[i].replace(' ', '_').toUpperCase())));
						}
					}
					i++;
				}
			}else if (recipe.length == 2){
				// Input goes to furnace slot 0 and result to slot 2, then coal is placed in slot
				// 1, the fuel slot.
				int slot = 0;
				while(i != 2){
					String[] sRecipe = recipe[i].split(":");
					if (sRecipe.length > 1 && isInteger(sRecipe[1])) {
						if (isInteger(sRecipe[0].replace(' ', '_'))) {
							v.setItem(slot, new ItemStack(Material.getMaterial(Integer.valueOf(sRecipe[0].replace(' ', '_').toUpperCase())), 1, Short.valueOf((sRecipe[1]))));
						}else{
							v.setItem(slot, new ItemStack(Material.getMaterial(sRecipe[0].replace(' ', '_').toUpperCase()), 1, Short.valueOf((sRecipe[1]))));
						}
					}else{
						if (isInteger(recipe[i].replace(' ', '_'))) {
							v.setItem(slot, new ItemStack((Material.getMaterial(Integer.valueOf(recipe[i].replace(' ', '_').toUpperCase())))));
						}else{
							v.setItem(slot, new ItemStack(Material.getMaterial(recipe[i].replace(' ', '_').toUpperCase())));
						}
					}
					slot = 2;
					i++;
				}
				v.setItem(1, new ItemStack(Material.COAL));
			}else if (recipe.length == 4){
				// The slot sequence is 3, 0, 1, 2: the ingredient goes to the brewing ingredient
				// slot and the three potions to the bottle slots.
				int slot = 3;
				while(i != 4){
					String[] sRecipe = recipe[i].split(":");
					if (sRecipe.length > 1 && isInteger(sRecipe[1])) {
						if (isInteger(sRecipe[0].replace(' ', '_'))) {
							v.setItem(slot, new ItemStack(Material.getMaterial(Integer.valueOf(sRecipe[0].replace(' ', '_').toUpperCase())), 1, Short.valueOf((sRecipe[1]))));
						}else{
							v.setItem(slot, new ItemStack(Material.getMaterial(sRecipe[0].replace(' ', '_').toUpperCase()), 1, Short.valueOf((sRecipe[1]))));
						}
					}else{
						if (isInteger(recipe[i].replace(' ', '_'))) {
							v.setItem(slot, new ItemStack((Material.getMaterial(Integer.valueOf(recipe[i].replace(' ', '_').toUpperCase())))));
						}else{
							v.setItem(slot, new ItemStack(Material.getMaterial(recipe[i].replace(' ', '_').toUpperCase())));
						}
					}
					slot++;
					i++;
					if (slot >= 3) {
						slot = 0;
					}
				}
			}
			// The summary names the item in slot 0, the workbench's result slot.
			if (youWillNeed && recipe.length == 10){
				youNeed(v.getItem(0).getType().toString(), recipe, (Player) v.getPlayer());
			}
		}catch (Exception ex){
			ex.printStackTrace();
			error(this.getServer().getPlayer(v.getPlayer().getName()), "Unfortunately, that recipe is corrupted. Please report this to an admin.");
			v.getTopInventory().clear();
			v.close();
			removePlayer(this.getServer().getPlayer(v.getPlayer().getName()));
		}
	}
	//END RECIPE CREATOR

	public void sendRecipe(CommandSender cmdSender, Command cmd, String[] args) {
		// A config section "recipes.<lowercased name>" with enabled "true" wins over the files;
		// its cells come from keys row01 to row23, and "1" is added as the tenth entry.
		try{
			if (args.length == 0){
				return;
			}
			Player player = (Player) cmdSender;
			InventoryView wb = null;
			Inventory inv;
			InventoryView iv;
			String item = args[0];
			if((config.getString("recipes." + args[0].toLowerCase()) != null && config.getString("recipes." + args[0].toLowerCase() + ".enabled").equalsIgnoreCase("true"))){
				wb = player.openWorkbench(null, true);
				args[0] = args[0].toLowerCase();
				setRecipe(wb, new String []{config.getString("recipes."+args[0] + ".row01"), 
						config.getString("recipes."+args[0] + ".row02"), 
						config.getString("recipes."+args[0] + ".row03"), 
						config.getString("recipes."+args[0] + ".row11"), 
						config.getString("recipes."+args[0] + ".row12"), 
						config.getString("recipes."+args[0] + ".row13"), 
						config.getString("recipes."+args[0] + ".row21"), 
						config.getString("recipes."+args[0] + ".row22"), 
						config.getString("recipes."+args[0] + ".row23"), "1"});
				inUse.add(player);
			}else if(recipes.containsKey(item)){
				String[] got = recipes.get(item);
				if (got.length == 10){
					wb = player.openWorkbench(null, true);
					setRecipe(wb, got);
				}else if (got.length == 2){
					inv = Bukkit.createInventory(player, InventoryType.FURNACE);
					iv = player.openInventory(inv);
					setRecipe(iv, got);
				}else if (got.length == 4){
					inv = Bukkit.createInventory(player, InventoryType.BREWING);
					iv = player.openInventory(inv);
					setRecipe(iv, got);
				}
				inUse.add(player);

			}else{
				inUse.remove(player);
				error(cmdSender, "A recipe for " + ChatColor.GOLD + "\"" + args[0] + "\"" + ChatColor.RED + " was not found.");
			}
		}catch (Exception ex){
			// Any failure unmarks the player and reports the requested name.
			inUse.remove(cmdSender);
			error(cmdSender, "An error occured while getting a recipe for " + ChatColor.GOLD + args[0]);
			ex.printStackTrace();
		}
	}


	/**
	 * Runs on the main thread 15 ticks later, about three quarters of a second at the normal 20
	 * ticks per second.
	 */
	public static void removePlayer(final Player p){
		server.getScheduler().runTaskLater(plugin, new Runnable(){
			public void run(){
				inUse.remove(p);
				invView.remove(p);
			}
		}, 15L);
	}

	/**
	 * info, severe and warning all send to the console with the same prefix; only the message
	 * colour differs.
	 */
	public static void info(Object m){
		server.getConsoleSender().sendMessage(ChatColor.DARK_AQUA + "[Craftipedia] " + ChatColor.GRAY + String.valueOf(m));
	}
	public static void severe(Object m){
		server.getConsoleSender().sendMessage(ChatColor.DARK_AQUA + "[Craftipedia] " + ChatColor.RED + String.valueOf(m));		
	}
	public static void warning(Object m){
		server.getConsoleSender().sendMessage(ChatColor.DARK_AQUA + "[Craftipedia] " + ChatColor.DARK_RED + String.valueOf(m));		
	}

	public static void msg(CommandSender s, String m){
		s.sendMessage(m);
	}
	/**
	 * notify and error add a bold "<!>" marker and a plugin label in green or red before the
	 * message.
	 */
	public static void notify(CommandSender p, String m){
		msg(p, "" + ChatColor.GREEN + ChatColor.BOLD + "<!>" + ChatColor.RESET + ChatColor.GREEN + " Craftipedia: " + ChatColor.DARK_GREEN + m);
	}
	public static void error(CommandSender p, String m){
		msg(p, "" + ChatColor.RED + ChatColor.BOLD + "<!>" + ChatColor.RESET + ChatColor.RED  + " Craftipedia: " + m);
	}
}
