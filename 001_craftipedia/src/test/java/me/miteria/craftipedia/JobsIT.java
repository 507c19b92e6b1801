/*
 * Integration tests that start a test server with the built plugin jar, type commands at its
 * console and check the printed text, the data files and the plugin's static state. Each test
 * first calls start(), sometimes after writing a config.yml or a recipe file, so the plugin reads
 * those files while it enables. A line beginning with "!" makes the player act, and a plain line
 * is a server command. Workbench views print slot 0 as the result and slots 1 to 9 as the grid,
 * row by row.
 */
package me.miteria.craftipedia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

/** One test a job of shared/jobs.md, typed at the stand-in server's console. */
class JobsIT extends ServerCase {

	@Test
	void enableWritesConfigAndDefaultRecipesAndLoadsEveryRecipeFile() throws Exception {
		// The file's "stick" has LOG in the top-left cell, so slot 1 holds LOG; slot 0 is filled
		// by the workbench from the grid, not taken from the amount line.
		write("recipes/extra.txt", "stick\nLOG,AIR,AIR\nAIR,AIR,AIR\nAIR,AIR,AIR\n4\n-\n");
		assertShows(start(), "Configuration Loaded");
		assertTrue(Files.readString(DATA.resolve("config.yml")).contains("configVersion: '3.2'"));
		// The default file begins with the comma-separated name line of its stick recipe.
		assertTrue(Files.readString(DATA.resolve("recipes/default.txt")).startsWith("stick,sticks,STICK\n"));
		assertShows(type("/recipe stick"), "view: WORKBENCH 0=WOOD x4 1=LOG\n");
		// For the torch, COAL is in the top-middle cell (slot 2) and STICK in the centre cell
		// (slot 5).
		assertShows(type("/recipe torch"), "view: WORKBENCH 0=TORCH x4 2=COAL 5=STICK\n");
	}

	@Test
	void versionNotice() {
		start();
		assertShows(type("/craftipedia"), "Craftipedia: Craftidia is Enabled | Version: 3.2");
	}

	@Test
	void reloadPutsAnEditedConfigAndANewRecipeFileInForce() throws Exception {
		start();
		// Only the not-found message is changed, so the reply to "nothing" shows whether the
		// edited config is in force after reload.
		write("config.yml", shippedConfig("A recipe was not found for: ", "Nothing is known as: "));
		write("recipes/extra.txt", "ladder\nSTICK,AIR,STICK\nSTICK,STICK,STICK\nSTICK,AIR,STICK\n3\n-\n");
		assertShows(type("/craftipedia reload"), "Hold on for a moment...", "Configuration and Recipe files were successfully reloaded!");
		assertShows(type("/recipe nothing"), "Nothing is known as: \"nothing\"");
		// The ladder rows STICK,AIR,STICK and STICK,STICK,STICK and STICK,AIR,STICK fill slots 1,
		// 3, 4 to 7 and 9, and leave 2 and 8 empty.
		assertShows(type("/recipe ladder"), "view: WORKBENCH 1=STICK 3=STICK 4=STICK 5=STICK 6=STICK 7=STICK 9=STICK\n");
	}

	@Test
	void craftingRecipeFillsTheGrid() {
		start();
		assertShows(type("/recipe chest"), "view: WORKBENCH 0=CHEST 1=WOOD 2=WOOD 3=WOOD 4=WOOD 6=WOOD 7=WOOD 8=WOOD 9=WOOD\n");
	}

	@Test
	void furnaceRecipe() {
		start();
		// Furnace slots are input, fuel and result.
		assertShows(type("/recipe ironingot"), "view: FURNACE 0=IRON_ORE 1=COAL 2=IRON_INGOT\n");
	}

	@Test
	void brewingRecipe() {
		start();
		// Brewing slots 0 to 2 are the three bottles; slot 3 is the ingredient.
		assertShows(type("/recipe awkwardpotion"), "view: BREWING 0=POTION 1=POTION 2=POTION 3=NETHER_STALK\n");
	}

	@Test
	void configRecipeShowsItsNineRowsTypedInAnyCase() throws Exception {
		write("config.yml", shippedConfig("recipes: {}", """
				recipes:
				  pillar:
				    enabled: true
				    row01: LOG
				    row02: AIR
				    row03: AIR
				    row11: AIR
				    row12: WOOD
				    row13: AIR
				    row21: AIR
				    row22: AIR
				    row23: 'STICK'
				"""));
		start();
		assertShows(type("/recipe Pillar"), "view: WORKBENCH 1=LOG 5=WOOD 9=STICK\n");
		// A click in the view is cancelled and closes it.
		assertShows(type("!click 1"), "InventoryClickEvent cancelled", "view: none");
		// After a view closes, opening a chest is refused for a short time, so the test waits a
		// second.
		Thread.sleep(1000);
		assertShows(type("!chest"), "InventoryOpenEvent done", "view: CHEST");
	}

	@Test
	void portableWorkbenchIsEmptyAndNotLocked() {
		start();
		assertShows(type("/recipe crafting"), "view: WORKBENCH\n");
		assertShows(type("!craft"), "CraftItemEvent done");
	}

	@Test
	void heldItemRecipeAndAir() {
		start();
		type("!hold STICK");
		assertShows(type("/rh"), "view: WORKBENCH 0=STICK x4 2=WOOD 5=WOOD\n");
		type("!close");
		type("!hold");
		// An empty hand counts as AIR, which gets a fixed reply and no view.
		assertShows(type("/recipehand"), "To Craft A AIR, You Will Need:", "78% Nitrogen; 21% Oxygen; 1% Argon; and 0.04% CO2", "view: none");
	}

	@Test
	void youWillNeedCountsTheIngredients() throws Exception {
		write("config.yml", shippedConfig("youWillNeed: false", "youWillNeed: true"));
		start();
		assertShows(type("/recipe torch"), "[to Alex] To Craft A TORCH, You Will Need:\n[to Alex]      1 Coal, and 1 Stick\n", "view: WORKBENCH 0=TORCH x4 2=COAL 5=STICK\n");
		// The eight WOOD cells of the chest grid are summed into one line.
		assertShows(type("/recipe chest"), "[to Alex]      8 Wood\n");
	}

	@Test
	void recipeViewIsLockedDown() throws Exception {
		start();
		type("/recipe stick");
		// The top inventory is kept so that it can be checked after the view has closed.
		Inventory shown = alex().getOpenInventory().getTopInventory();
		assertShows(type("!craft"), "CraftItemEvent cancelled");
		type("!hold STICK");
		assertShows(type("!drop"), "PlayerDropItemEvent cancelled");
		type("!close");
		// All ten workbench slots must be empty once the view is closed.
		assertArrayEquals(new Object[10], shown.getContents());
		assertShows(type("!chest"), "Please wait a moment before opening a chest...", "InventoryOpenEvent cancelled");
		Thread.sleep(1000);
		assertShows(type("!chest"), "InventoryOpenEvent done", "view: CHEST");

		type("/recipe stick");
		shown = alex().getOpenInventory().getTopInventory();
		assertShows(type("!click 2"), "InventoryClickEvent cancelled", "view: none");
		assertArrayEquals(new Object[10], shown.getContents());
		// The held item stays in the hand after the cancelled click.
		assertEquals(Material.STICK, alex().getItemInHand().getType());
		Player alex = alex();
		assertTrue(Craftipedia.inUse.contains(alex));
		type("!quit");
		// Quitting must remove the player from both inUse and invView.
		assertFalse(Craftipedia.inUse.contains(alex) || Craftipedia.invView.containsKey(alex));
	}

	@Test
	void olderConfigIsKeptAsOldAndANewOneUsedAtOnce() throws Exception {
		write("config.yml", "config:\n  configVersion: '3.1'\nlanguage:\n  configLoaded: 'Old text'\n");
		assertShows(start(), "Configuration Loaded");
		// The old file is kept under a name that carries its version, and the shipped config
		// replaces it.
		assertTrue(Files.readString(DATA.resolve("[OLD] 3.1-config.yml")).contains("Old text"));
		assertTrue(Files.readString(DATA.resolve("config.yml")).contains("configVersion: '3.2'"));
		// The shipped not-found text is used straight away, not the old file's texts.
		assertShows(type("/recipe nothing"), "A recipe was not found for: \"nothing\"");
	}

	@Test
	void disableClearsAndClosesTheRecipeView() {
		start();
		type("/recipe stick");
		Inventory shown = alex().getOpenInventory().getTopInventory();
		// Stopping the server disables the plugin, which must empty and close the open view.
		type("stop");
		assertArrayEquals(new Object[10], shown.getContents());
		assertNull(alex().getOpenInventory());
	}

	@Test
	void noNameAndUnknownName() {
		start();
		assertShows(type("/recipe"), "Please enter an item or block: ", "/recipe [ITEM/BLOCK]");
		assertShows(type("/recipe nothing"), "A recipe was not found for: \"nothing\"", "view: none");
	}

	@Test
	void languageTextsComeFromAKeptCurrentConfig() throws Exception {
		write("config.yml", shippedConfig("Configuration Loaded", "Loaded the settings").replace("Please enter an item or block: ", "Name an item: "));
		assertShows(start(), "Loaded the settings");
		assertShows(type("/recipe"), "Name an item: ");
		// A config already at the current version is not backed up.
		assertFalse(Files.exists(DATA.resolve("[OLD] 3.2-config.yml")));
	}
}
