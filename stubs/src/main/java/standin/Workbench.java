/* Stand-in for a server's crafting: the game's shaped recipes for only the items that the shipped recipes.txt shows,
 * matched by material wherever the shape sits in the grid, data values ignored. */
package standin;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Workbench {
	/** Each recipe: the result, the amount made, then the shape's rows of comma-separated materials. */
	private static final String[][] RECIPES = {
		{ "STICK", "4", "WOOD", "WOOD" },
		{ "WOOD", "4", "LOG" },
		{ "TORCH", "4", "COAL", "STICK" },
		{ "WORKBENCH", "1", "WOOD,WOOD", "WOOD,WOOD" },
		{ "CHEST", "1", "WOOD,WOOD,WOOD", "WOOD,AIR,WOOD", "WOOD,WOOD,WOOD" },
		{ "FURNACE", "1", "COBBLESTONE,COBBLESTONE,COBBLESTONE", "COBBLESTONE,AIR,COBBLESTONE", "COBBLESTONE,COBBLESTONE,COBBLESTONE" },
	};

	/** What a workbench whose slots 1 to 9 hold this grid crafts, or null. */
	public static ItemStack result(ItemStack[] slots) {
		int top = 3, bottom = -1, left = 3, right = -1;
		for (int i = 0; i < 9; i++)
			if (slots[i + 1] != null) {
				top = Math.min(top, i / 3);
				bottom = Math.max(bottom, i / 3);
				left = Math.min(left, i % 3);
				right = Math.max(right, i % 3);
			}
		for (String[] recipe : RECIPES)
			if (matches(recipe, slots, top, bottom, left, right))
				return new ItemStack(Material.valueOf(recipe[0]), Integer.parseInt(recipe[1]), (short) 0);
		return null;
	}

	private static boolean matches(String[] recipe, ItemStack[] slots, int top, int bottom, int left, int right) {
		if (recipe.length - 2 != bottom - top + 1 || recipe[2].split(",").length != right - left + 1)
			return false;
		for (int row = top; row <= bottom; row++)
			for (int column = left; column <= right; column++) {
				ItemStack item = slots[row * 3 + column + 1];
				Material wanted = Material.valueOf(recipe[row - top + 2].split(",")[column - left]);
				if ((item == null ? Material.AIR : item.getType()) != wanted)
					return false;
			}
		return true;
	}
}
