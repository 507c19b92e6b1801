/*
 * Bukkit plugin that shows recipes by opening a workbench, furnace or brewing inventory for a
 * player and filling its slots with the ingredient items. On enable it stores the server, plugin
 * and console in static fields, loads the config and the Language strings, registers
 * InventoryListener, and reads the recipe text files into the static recipes map. The /recipe and
 * /rh commands resolve a name, first in the config's recipes section and then in that map.
 * sendRecipe then opens the matching view and setRecipe places the items. inUse and invView track
 * players with an open display; removePlayer clears both after a delay.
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
	 * Compared against config.configVersion in setupConfig; a stored value that differs causes a
	 * backup and a fresh default config.
	 */
	public static String configVersion = "3.2";
	public static String dataFolder = "";
	public static Server server = null;
	public static Plugin plugin = null;
	
	protected FileConfiguration config;
	
	
	/**
	 * Assigned in onEnable before setupConfig runs, because setupConfig logs through it.
	 */
	public static ConsoleConnection console;
	
	/**
	 * Recipe name to ingredient array; the array length selects the kind: 10 is nine grid cells
	 * plus a count, 2 is furnace input and result, 4 is a brewing ingredient plus three bottles.
	 */
	public static HashMap<String, String[]> recipes = new HashMap<String, String[]>();
	/**
	 * Last view filled for each player, stored by setRecipe so onDisable can clear and close it.
	 */
	public static HashMap<Player, InventoryView> invView = new HashMap<Player, InventoryView>();
	/**
	 * Players currently looking at a recipe display; added by sendRecipe, dropped on error paths
	 * and by removePlayer.
	 */
	public static List<Player> inUse = new ArrayList<Player>();
	/**
	 * Set from config.youWillNeed; when true, crafting-table displays also send a chat summary of
	 * the ingredients via youNeed.
	 */
	public static boolean youWillNeed = false;
	
	
	@Override
	public void onEnable(){
		
		console = new ConsoleConnection(this, getServer());
		server = getServer();
		plugin = this;
		dataFolder = getDataFolder().getAbsolutePath();
		
		// Config and Language strings must be loaded before loadRecipes, whose warnings and errors
		// use those strings.
		setupConfig();
		getServer().getPluginManager().registerEvents(new InventoryListener(), this);
		getDataFolder().mkdirs();
		
		loadRecipes();
		
	}
	
	@Override
	public void onDisable(){
		
		// Each view is emptied before closing so the placed items are removed; players with no
		// recorded view throw on the null lookup, and the empty catch absorbs that.
		for(Player onlinePlayer  : getServer().getOnlinePlayers()){
			try {
				invView.get(onlinePlayer).getTopInventory().clear();
				invView.get(onlinePlayer).close();
			} catch (Exception e) {}
		}
	}
	
	public void setupConfig(){
		// saveDefaultConfig writes the bundled config.yml only when the file is missing;
		// reloadConfig then rereads it from disk.
		saveDefaultConfig();
		reloadConfig();
		config = getConfig();
		
		// Config Generation
		if(	config.getString("config.configVersion") == null
					|| !config.getString("config.configVersion").equals(configVersion)
					|| config.getInt("config.configVersion") != 0){
			// The backup must come first because generateConfig deletes config.yml before writing
			// the default again.
			backupConfig();
			generateConfig();
			reloadConfig();
		}
		
		config = getConfig();
		
		// Boolean.valueOf is true only for "true" in any case; a missing key gives false.
		youWillNeed = Boolean.valueOf(config.getString("config.youWillNeed"));
		
		// The static Language strings are overwritten on every call, so the reload command picks
		// up edited texts.
		Language.RECIPE_GET_ERROR = config.getString("language.recipeGetError");
		Language.RECIPE_NOT_FOUND = config.getString("language.recipeNotFound");
		Language.RECIPE_CORRUPTED = config.getString("language.recipeCorrupted");
		Language.INVALID_MATERIAL = config.getString("language.invalidMaterial");
		Language.RECIPE_WRITTEN_INCORRECTLY = config.getString("language.recipeWrittenIncorrectly");
		Language.LOAD_ERROR = config.getString("language.loadError");
		Language.GENERATION_ERROR = config.getString("language.generationError");
		Language.CONSOLE_NO_USE = config.getString("language.consoleNoUse");
		Language.PLEASE_WAIT = config.getString("language.pleaseWait");
		Language.RELOADED = config.getString("language.reloaded");
		Language.CONFIG_LOADED = config.getString("language.configLoaded");
		Language.ENABLED = config.getString("language.enabled");
		Language.NO_ITEM_ERROR = config.getString("language.noItemError");
		Language.REQUEST_EXAMPLE = config.getString("language.requestExample");
		Language.NO_PERMISSION = config.getString("language.noPermission");
		Language.TO_CRAFT = config.getString("language.toCraft");
		Language.WILL_NEED = config.getString("language.willNeed");
		Language.AIR_RECIPE = config.getString("language.airRecipe");
		Language.WAIT_FOR_CHEST = config.getString("language.waitForChest");


		console.info(Language.CONFIG_LOADED);
	}

	
	public void generateConfig(){
		// The path is built as plugins/<name> relative to the working directory, not from
		// getDataFolder.
		new File("plugins" + File.separator + getDescription().getName()).mkdir();
		new File("plugins" + File.separator + getDescription().getName() + File.separator + "config.yml").delete();
		saveDefaultConfig();
	}
	
	public void backupConfig(){
		File in = new File("plugins" + File.separator + getDescription().getName() + File.separator + "config.yml");
		// For a stored version 3.1 the old file becomes "[OLD] 3.1-config.yml"; the boolean result
		// of renameTo is not checked.
		File out = new File("plugins" + File.separator + getDescription().getName() + File.separator + "[OLD] " + config.getString("config.configVersion") + "-config.yml");
		in.renameTo(out);
	}

	

	
	public void loadRecipes(){
		
		// The bundled recipes.txt resource is copied to recipes/default.txt only when that file is
		// absent, so edits to it persist across restarts.
		if(!new File(getDataFolder() + File.separator + "recipes" + File.separator + "default.txt").exists()){
			InputStream inStream = null;
			OutputStream outStream = null;
			try {
			    new File(getDataFolder() + File.separator + "recipes").mkdir();
			    new File(getDataFolder() + File.separator + "recipes" + File.separator + "default.txt").createNewFile();
			    File defaultFile = new File(getDataFolder() + File.separator + "recipes" + File.separator + "default.txt");
			    inStream = getClass().getResourceAsStream("recipes.txt");
			    outStream = new FileOutputStream(defaultFile);
			
		        byte[] buffer = new byte[1024];

		        int length;
		        // Copies in 1024-byte chunks until read returns -1 at end of stream.
		        while ((length = inStream.read(buffer)) > 0){
		            outStream.write(buffer, 0, length);
		        }
		        
		        if (inStream != null) {
		            inStream.close();
		        }
		        if (outStream != null) {
		            outStream.flush();
		            outStream.close();
		        }
		    } catch (IOException e) {
			e.printStackTrace();
			console.severe(Language.GENERATION_ERROR + "default.txt");
		    } finally {
		        try { if (inStream != null) inStream.close(); } catch (IOException e) {}
		        try { if (outStream != null) outStream.close(); } catch (IOException e) {}
		    }
		}
		
		
		File recipeDir = new File(getDataFolder() + File.separator + "recipes");
		// default.txt is read first and then every other file in the folder, so a later file's
		// entry with the same name replaces the earlier one through put.
		loadRecipeFile(getDataFolder() + File.separator + "recipes" + File.separator + "default.txt");
		for(File file : recipeDir.listFiles()){
			if(!file.getName().equals("default.txt")){
				loadRecipeFile(file.getAbsolutePath());
			}
		}
	}
	
	/**
	 * Each block is a header line of comma-separated names, then body lines up to a "-" line. The
	 * number of body lines chooses the kind. For example, "torch,torches" followed by
	 * "AIR,COAL,AIR", "AIR,STICK,AIR", "AIR,AIR,AIR", "4" and "-" stores two keys. Each key gets
	 * its own 10-element array ending in "4". Blocks with other line counts are skipped silently.
	 */
	public void loadRecipeFile(String path){
		try(BufferedReader br = new BufferedReader(new FileReader(path))){
			String nxtline;
			while( (nxtline = br.readLine()) != null){
				List<String> info = new ArrayList<String>();
				String[] names = nxtline.split(",");
				// This inner read consumes the "-" separator, so the outer readLine starts on the
				// next header; end of file ends both loops.
				while( (nxtline = br.readLine()) != null && !nxtline.equals("-")){
					info.add(nxtline);
				}
				
				if(info.size() == 4){ // Looks like a normal crafting table recipe
					for(String name : names){
						String[] row1 = info.get(0).split(",");
						String[] row2 = info.get(1).split(",");
						String[] row3 = info.get(2).split(",");
						
						// Each of the three grid lines must split into exactly 3 cells, otherwise
						// a warning is logged for that name and no entry is stored.
						if(row1.length == 3 && row2.length == 3 && row3.length == 3)
							recipes.put(name, new String[] {row1[0], row1[1], row1[2], row2[0], row2[1], row2[2], row3[0], row3[1], row3[2], info.get(3)});
						else
							console.warning(name + Language.RECIPE_WRITTEN_INCORRECTLY + new File(path).getName());
					}
				}
				else if(info.size() == 2){ // Looks like a furnace recipe
					for(String name : names){
						// Furnace blocks keep the input line and the result line exactly as
						// written.
						recipes.put(name, new String[] {info.get(0), info.get(1)});
					}
				}
				else if(info.size() == 3){ // Looks like a potion recipe
					for(String name : names){
						// The first line is the ingredient and the second holds the three bottles;
						// the third line is not stored.
						String[] potionRow = info.get(1).split(",");
						
						if(potionRow.length == 3)
							recipes.put(name, new String[] {info.get(0), potionRow[0], potionRow[1], potionRow[2]});
						else
							console.warning(name + Language.RECIPE_WRITTEN_INCORRECTLY + new File(path).getName());
					}
				}	
			}	
		
		}catch(Exception e){
			// An exception ends reading of this file, but entries already put into recipes stay.
			e.printStackTrace();
			console.severe(Language.LOAD_ERROR + new File(path).getName());
		}
	}

	
	@Override
	public boolean onCommand(final CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		if(!(sender instanceof Player)){
			console.warning(Language.CONSOLE_NO_USE);
			// Returning false makes Bukkit reply with the command's usage text.
			return false;
		}
		
		Player player = (Player) sender;
		
		if(cmd.getName().equalsIgnoreCase("craftipedia")){ // If the player typed /craftipedia then do the following...
			if(args.length == 1 && args[0].equalsIgnoreCase("reload")){
				console.notify(sender, Language.PLEASE_WAIT);
				setupConfig();
				// recipes is emptied before reloading so recipes deleted from the files disappear.
				recipes.clear();
				loadRecipes();
				console.notify(sender, Language.RELOADED);
			}else if(player.hasPermission("Craftipedia.ver"))
				console.notify(sender, Language.ENABLED + getDescription().getVersion());
			// Any other arguments only show the version, and only to holders of Craftipedia.ver;
			// true is returned either way.
			return true;
		}
		
		// Recipe
		if(cmd.getName().equalsIgnoreCase("recipe") || cmd.getName().equalsIgnoreCase("rc")){
			if(player.hasPermission("craftipedia.use")){				
				if(args.length == 0){
					console.error(sender, Language.NO_ITEM_ERROR);
					console.error(sender, Language.REQUEST_EXAMPLE);
					return true;
				}
				if(args.length > 1){
					// Extra words are joined without spaces, so "/recipe stone brick" looks up
					// "stonebrick".
					for(int i = 1; i != args.length; i++){
						args[0] += args[i];
					}
				}
				if(player.hasPermission("craftipedia.portablecrafting") && (args[0].equalsIgnoreCase("crafting") || args[0].equalsIgnoreCase("grid") || args[0].equalsIgnoreCase("c") || args[0].equalsIgnoreCase("g")))
				{
					// These keywords open a plain portable workbench instead of a recipe, so the
					// player is taken out of inUse.
					inUse.remove(player);
					player.openWorkbench(null, true);
				}else
					sendRecipe(sender, cmd, new String[] { args[0] });
			}else{
				console.error(sender, Language.NO_PERMISSION);
			}
			return true;
		}
		
		// Held item recipe. /rhand (held item)
		if(player.hasPermission("craftipedia.hand") && (cmd.getName().equalsIgnoreCase("recipehand") || cmd.getName().equalsIgnoreCase("rh") || cmd.getName().equalsIgnoreCase("rhand")))
		{
			// A player without craftipedia.hand fails the condition above and falls through to
			// return false.
			if(player.getItemInHand() == null){
				console.msg(sender, ChatColor.GREEN + Language.TO_CRAFT + ChatColor.AQUA + "null" + ChatColor.GREEN + Language.WILL_NEED);
				console.msg(sender, ChatColor.GOLD + "     0 / 0");
				return true;
			}
			if(player.getItemInHand().getType() == Material.AIR){
				console.msg(sender, ChatColor.GREEN + Language.TO_CRAFT + ChatColor.AQUA + "AIR" + ChatColor.GREEN + Language.WILL_NEED);
				console.msg(sender, ChatColor.GOLD + Language.AIR_RECIPE);
				return true;
			}
			if(player.getItemInHand().getType().toString().equalsIgnoreCase("wood")){
				sendRecipe(sender, cmd, new String[] { player.getItemInHand().getType().name() });
				return true;
			}
			// The enum name is uppercase, for example "STONE"; sendRecipe matches file recipes by
			// exact case, so file entries must use that spelling to be found from here.
			sendRecipe(sender, cmd, new String[] { player.getItemInHand().getType().name() });
			return true;
		}
		return false;
	}	 
	
	
	
	/**
	 * Returns the Material type of a given String
	 */

	public static Material getMaterial(String item) {
		// Linear case-insensitive scan of every Material name, so "stone" finds STONE; null when
		// nothing matches.
		for (Material m : Material.values())
			if (m.name().equalsIgnoreCase(item))
				return m;
		return null;
	}
	
	
	public void youNeed(String result, String[] rec, Player player){
		// Working on a copy keeps the caller's array, which may be a value in recipes, from being
		// rewritten below.
		rec = rec.clone();
		console.msg(player, ChatColor.GREEN + Language.TO_CRAFT + ChatColor.AQUA + result + ChatColor.GREEN + Language.WILL_NEED);
		String response = "     ";
		Map<String, Integer> num = new HashMap<String, Integer>();
		Map<Integer, String> ing = new HashMap<Integer, String>();
		int length = 0;
		int tempLength = 0;
		
		for(int i=0; i<rec.length; i++)
		{
			// Skips AIR and numeric entries, which also drops the trailing count element.
			if(!rec[i].equalsIgnoreCase("AIR") && !isInteger(rec[i]))				
			{
				// "IRON_INGOT:1" becomes "IRON_INGOT" and then "Iron ingot" after the case and
				// underscore rewrite.
				rec[i] = rec[i].split(":")[0]; // Data values
				String firstLetter = rec[i].substring(0,1);
				String newCaps = rec[i].substring(1).toLowerCase().replace("_", " ");
				rec[i] = firstLetter + newCaps;
				// num counts each ingredient, while ing keeps first-seen order under keys 1 to n
				// so the output follows grid order.
				if(num.get(rec[i]) != null){
					num.put(rec[i], num.get(rec[i]) + 1);
				}
				else{
					tempLength++;
					ing.put(tempLength, rec[i]);
					num.put(rec[i], 1);
				}
			}
		}
		
		length = ing.size();
		// Cells Stick, Stick, Coal give num {Stick=2, Coal=1} and ing {1=Stick, 2=Coal}, which
		// prints "     2 Stick, and 1 Coal"; with no ingredients only the five spaces are sent.
		for(int i=1; i<=length; i++){
			if(i == length && length != 1){
				response += "and " + num.get(ing.get(i)) + " " + ing.get(i);
			}
			else if(length == 1){
				response += num.get(ing.get(i)) + " " + ing.get(i);
			}
			else{
				response += num.get(ing.get(i)) + " " + ing.get(i) + ", ";
			}
		}
		console.msg(player, ChatColor.GOLD + response);
	}
	
	/**
	 * True when Integer.parseInt accepts s, such as "4" or "-3"; null also raises
	 * NumberFormatException and gives false.
	 */
	public static boolean isInteger(String s) {
	    try { 
	        Integer.parseInt(s); 
	    } catch(NumberFormatException e) { 
	        return false; 
	    }
	    return true;
	}

	public static boolean isIntMaterial(String s){
		try
	    { 
	        Integer.parseInt(s); 
	        // Numeric ids are resolved through the legacy Material.getMaterial(int) lookup; the
	        // method is true only when the id maps to a material.
	        if(Material.getMaterial(Integer.valueOf(s)) != null)
	        	return true;
	        else
	        	return false;
	    } 
	    catch(NumberFormatException e) { 
	        return false; 
	    }
	}
	
	public void setRecipe(InventoryView view, String[] recipe){
		try{
			// Recorded before filling, so onDisable can find the view even when filling fails
			// partway.
			invView.put((Player) view.getPlayer(), view);
			int i = 0;
			
			// Cells are "NAME" or "NAME:data", with spaces turned into underscores and names
			// uppercased, or a numeric id. recipe[0..8] go to workbench slots 1 to 9, slot 0 being
			// the result; the tenth element is not placed.
			if(recipe.length == 10){ // Crafting table
				while(i != 9){
					// Invalid Material
					if(Material.getMaterial(recipe[i].split(":")[0].replace(' ', '_').toUpperCase()) == null && !isIntMaterial(recipe[i].split(":")[0].replace(' ', '_'))){
						console.error(getServer().getPlayer(view.getPlayer().getName()), Language.INVALID_MATERIAL + ChatColor.GOLD + recipe[i].replace(' ', '_'));
						view.getTopInventory().clear();
						view.close();
						removePlayer(getServer().getPlayer(view.getPlayer().getName()));
						inUse.remove(getServer().getPlayer(view.getPlayer().getName()));
						invView.remove(getServer().getPlayer(view.getPlayer().getName()));
						return;
					}
					String[] sRecipe = recipe[i].split(":");
					
					// A cell like "WOOL:3" becomes an ItemStack of WOOL with amount 1 and
					// durability 3.
					if(sRecipe.length > 1 && isInteger(sRecipe[1])){
						if(isInteger(sRecipe[0].replace(' ', '_'))){
							view.setItem(i + 1, new ItemStack(Material.getMaterial(Integer.valueOf(sRecipe[0].replace(' ', '_').toUpperCase())), 1, Short.valueOf(sRecipe[1])));
						}else{
							view.setItem(i + 1, new ItemStack(Material.getMaterial(sRecipe[0].replace(' ', '_').toUpperCase()), 1, Short.valueOf(sRecipe[1])));
						}
					}
					else{
						if(isInteger(recipe[i].replace(' ', '_'))){
							view.setItem(i + 1, new ItemStack(Material.getMaterial(Integer.valueOf(recipe[i].replace(' ', '_').toUpperCase()))));
						}else{
							view.setItem(i + 1, new ItemStack(Material.getMaterial(recipe[i].replace(' ', '_').toUpperCase())));
						}
					}
					i++;
				}
			}
			else if(recipe.length == 2){ // Furnace
				// Furnace input goes to slot 0 and the result to slot 2; slot 1 receives one coal
				// as fuel after the loop.
				int slot = 0;
				while(i != 2){
					String[] sRecipe = recipe[i].split(":");
					
					if(sRecipe.length > 1 && isInteger(sRecipe[1])){
						if(isInteger(sRecipe[0].replace(' ', '_'))){
							view.setItem(slot, new ItemStack(Material.getMaterial(Integer.valueOf(sRecipe[0].replace(' ', '_').toUpperCase())), 1, Short.valueOf(sRecipe[1])));
						}else{
							view.setItem(slot, new ItemStack(Material.getMaterial(sRecipe[0].replace(' ', '_').toUpperCase()), 1, Short.valueOf(sRecipe[1])));
						}
					}
					else{
						if(isInteger(recipe[i].replace(' ', '_'))){
							view.setItem(slot, new ItemStack(Material.getMaterial(Integer.valueOf(recipe[i].replace(' ', '_').toUpperCase()))));
						}else{
							view.setItem(slot, new ItemStack(Material.getMaterial(recipe[i].replace(' ', '_').toUpperCase())));
						}
					}
					i++;
					slot = 2; // Skip the fuel slot
				}
				view.setItem(1, new ItemStack(Material.COAL));
			}else if(recipe.length == 4){ // Brewing
				
				// Brewing's first element goes into slot 3, and the reset then sends the three
				// bottles to slots 0, 1 and 2.
				int slot = 3;
				while(i != 4){
					String[] sRecipe = recipe[i].split(":");
					
					if(sRecipe.length > 1 && isInteger(sRecipe[1])){
						if(isInteger(sRecipe[0].replace(' ', '_'))){
							view.setItem(slot, new ItemStack(Material.getMaterial(Integer.valueOf(sRecipe[0].replace(' ', '_').toUpperCase())), 1, Short.valueOf(sRecipe[1])));
						}else{
							view.setItem(slot, new ItemStack(Material.getMaterial(sRecipe[0].replace(' ', '_').toUpperCase()), 1, Short.valueOf(sRecipe[1])));
						}
					}
					else{
						if(isInteger(recipe[i].replace(' ', '_'))){
							view.setItem(slot, new ItemStack(Material.getMaterial(Integer.valueOf(recipe[i].replace(' ', '_').toUpperCase()))));
						}else{
							view.setItem(slot, new ItemStack(Material.getMaterial(recipe[i].replace(' ', '_').toUpperCase())));
						}
					}
					slot++;i++;
					if(slot >= 3) slot = 0;
				}
			}
			
			// The summary names the result by the type found in slot 0 of the view.
			if(youWillNeed && recipe.length == 10){
				youNeed(view.getItem(0).getType().toString(), recipe, (Player) view.getPlayer());
			}
		}catch(Exception e){
			e.printStackTrace();
			// Any exception while filling shows RECIPE_CORRUPTED, empties and closes the view, and
			// schedules the delayed removal.
			console.error(getServer().getPlayer(view.getPlayer().getName()), Language.RECIPE_CORRUPTED);
			view.getTopInventory().clear();
			view.close();
			removePlayer(getServer().getPlayer(view.getPlayer().getName()));
		}
	}
	
	@SuppressWarnings("deprecation")
	public void sendRecipe(CommandSender cmdSender, Command cmd, String[] args)
	{
		try{
			if(args.length == 0)return;
			Player player = (Player) cmdSender;
	
			String item = args[0];	
			
			// A config recipe needs recipes.<lowercased name> to exist and its enabled key to
			// equal "true". Its keys row01 to row23 form the grid, with count "1". This check runs
			// before the file recipes, so the config wins for a shared name.
			if(config.getString("recipes." + args[0].toLowerCase()) != null && config.getString("recipes." + args[0].toLowerCase() + ".enabled").equalsIgnoreCase("true")){
				InventoryView wb = player.openWorkbench(null, true);
				args[0] = args[0].toLowerCase();
				setRecipe( wb,  
										new String[] {
												config.getString("recipes." + args[0] + ".row01"),
												config.getString("recipes." + args[0] + ".row02"),
												config.getString("recipes." + args[0] + ".row03"),
												config.getString("recipes." + args[0] + ".row11"),
												config.getString("recipes." + args[0] + ".row12"),
												config.getString("recipes." + args[0] + ".row13"),
												config.getString("recipes." + args[0] + ".row21"),
												config.getString("recipes." + args[0] + ".row22"),
												config.getString("recipes." + args[0] + ".row23"), "1" });	
				inUse.add(player);
				return;
			}
			
			// File recipes are matched on the exact case of the typed name.
			if(recipes.containsKey(item)){
				String[] got = recipes.get(item);
				
				if(got.length == 10){ // Assume this is a crafting table recipe
					InventoryView wb = player.openWorkbench(null, true);
					setRecipe(wb, got);
				}else if(got.length == 2){ // Assume this is a furnace recipe
					// Furnace and brewing displays use new inventories owned by the player, not a
					// block in the world.
					Inventory inv = Bukkit.createInventory(player, InventoryType.FURNACE);
					InventoryView iv = player.openInventory(inv);
					setRecipe(iv, got);
				}else if(got.length == 4){ // Assume this is a potion recipe
					Inventory inv = Bukkit.createInventory(player, InventoryType.BREWING);
					InventoryView iv = player.openInventory(inv);
					setRecipe(iv, got);
				}
				inUse.add(player);
			}else{
				inUse.remove(player);
				console.error(cmdSender, Language.RECIPE_NOT_FOUND + ChatColor.GOLD + "\"" + args[0] + "\"");
			}
		}catch(Exception e){
			// Covers the cast to Player and any lookup failure; the sender is dropped from inUse
			// and told the recipe could not be fetched.
			inUse.remove(cmdSender);
			e.printStackTrace();
			console.error(cmdSender, Language.RECIPE_GET_ERROR + ChatColor.GOLD + args[0]);
		}
	}
	
	public static void removePlayer(final Player p){
		// Removal runs 15 ticks later, about three quarters of a second at the standard 20 ticks
		// per second, on the main server thread.
		server.getScheduler().runTaskLater(plugin, new Runnable() {
	        
        	@Override
            public void run(){
        		inUse.remove(p);
        		invView.remove(p);
            }
        }, 15L);
	}

}
