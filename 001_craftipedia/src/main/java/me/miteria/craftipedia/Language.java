/*
 * Holds the message strings that players and the console see, as public static fields that other
 * classes read directly, such as Language.WAIT_FOR_CHEST in InventoryListener. The fields are not
 * final, so any code can reassign them while the server runs.
 */
package me.miteria.craftipedia;

/**
 * This Class Allows You To Modify The In-Game Strings
 * From Craftipedia.
 */

public class Language {
	
	
	/**
	 * Messages ending in ": " expect a value such as an item or file name appended after them.
	 */
	public static String RECIPE_GET_ERROR = "An error occured while getting a recipe for: ";
	
	public static String RECIPE_NOT_FOUND = "A recipe was not found for: ";
	 
	public static String RECIPE_CORRUPTED = "Oh no! That recipe seems to be corrupted. Please report this to an administrator!";
	
	public static String INVALID_MATERIAL = "Invalid Material in Recipe: ";
	
	/**
	 * Starts with "'s", so the recipe's name goes directly before this text.
	 */
	public static String RECIPE_WRITTEN_INCORRECTLY = "'s Recipe Is Written Incorrectly | Skipping |";
	
	public static String LOAD_ERROR = "An error occured while loading file: ";
	
	public static String GENERATION_ERROR = "An error occured while generating file: ";
	
	public static String CONSOLE_NO_USE = "Craftipedia is not compatible with the console.";
	 
	public static String PLEASE_WAIT = "Hold on for a moment...";
	 
	public static String RELOADED = "Configuration and Recipe files were successfully reloaded!";
	
	public static String CONFIG_LOADED = "Configuration Loaded";
	
	public static String ENABLED = "Craftidia is Enabled | Version: ";
	
	public static String NO_ITEM_ERROR = "Please enter an item or block: ";
	
	public static String REQUEST_EXAMPLE = "     /recipe [ITEM/BLOCK]";
	
	public static String NO_PERMISSION = "Sorry; you do not have permission to use Craftipedia.";
	
	/**
	 * TO_CRAFT and WILL_NEED wrap an item name, giving "To Craft A <item>, You Will Need:".
	 */
	public static String TO_CRAFT = "To Craft A ";
	
	public static String WILL_NEED = ", You Will Need:";
	
	public static String AIR_RECIPE = "     78% Nitrogen; 21% Oxygen; 1% Argon; and 0.04% CO2";
	
	public static String WAIT_FOR_CHEST = "Please wait a moment before opening a chest..."; //InventoryListener

}
