/*
 * Tests of the rules under the commands: how recipe files are parsed, how typed names and
 * ingredient names are read, who may use the commands, and which config version counts as current.
 */
package me.miteria.craftipedia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** The rules that the jobs rest on, typed at the stand-in server's console. */
class RulesIT extends ServerCase {

	@Test
	void recipeFileShapesAndMalformedRows() throws Exception {
		// Shapes used: a grid block has three rows of three and an amount line; a furnace block
		// has two lines; a brewing block has an ingredient, three bottles and a result; "-" ends
		// each block.
		write("recipes/shapes.txt", """
				grid,GRID
				A,B,C
				D,E,F
				G,H,I
				2
				-
				smelt
				IN
				OUT
				-
				brew
				ING
				B1,B2,B3
				RES
				-
				badgrid
				A,B
				D,E,F
				G,H,I
				1
				-
				badbrew
				ING
				B1,B2
				RES
				-
				""");
		assertShows(start(), "badgrid's Recipe Is Written Incorrectly | Skipping |shapes.txt", "badbrew's Recipe Is Written Incorrectly | Skipping |shapes.txt");
		// The grid block gives nine cells plus the amount, ten values, stored under "GRID".
		assertArrayEquals(new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "I", "2" }, Craftipedia.recipes.get("GRID"));
		assertArrayEquals(new String[] { "IN", "OUT" }, Craftipedia.recipes.get("smelt"));
		// The brewing result line is not part of the stored array.
		assertArrayEquals(new String[] { "ING", "B1", "B2", "B3" }, Craftipedia.recipes.get("brew"));
		// A grid row with two cells or a bottle row with two names makes that block be skipped.
		assertFalse(Craftipedia.recipes.containsKey("badgrid") || Craftipedia.recipes.containsKey("badbrew"));
	}

	@Test
	void severalWordsAreJoinedIntoOneName() {
		start();
		// The words after the command become one name, which matches a default recipe.
		assertShows(type("/rc oak planks"), "view: WORKBENCH 0=WOOD x4 1=LOG\n");
	}

	@Test
	void withoutPermissionsNothingIsShown() {
		start();
		type("deop Alex");
		assertShows(type("/recipe stick"), "Sorry; you do not have permission to use Craftipedia.", "view: none");
		assertShows(type("/rh"), "[to Alex] /rh\n", "view: none");
		assertFalse(type("/craftipedia").contains("Version"));
	}

	@Test
	void consoleIsRefused() {
		start();
		// Typed without a slash, the line runs as the console, which is refused with a usage line.
		assertShows(type("recipe stick"), "[console] [Craftipedia] Craftipedia is not compatible with the console.", "[console] /recipe NAME", "view: none");
	}

	@Test
	void ingredientsByNameIdOrDataValueAndInvalidOnes() throws Exception {
		write("recipes/materials.txt", """
				mixed
				5,WOOD:1,5:2
				AIR,AIR,AIR
				AIR,AIR,AIR
				1
				-
				bad
				NOTAMATERIAL,AIR,AIR
				AIR,AIR,AIR
				AIR,AIR,AIR
				1
				-
				badsmelt
				NOTAMATERIAL
				STICK
				-
				""");
		write("config.yml", shippedConfig("youWillNeed: false", "youWillNeed: true"));
		start();
		// A numeric id, NAME:DATA and ID:DATA all resolve: slots 1 to 3 show WOOD, WOOD:1 and
		// WOOD:2.
		assertShows(type("/recipe mixed"), "To Craft A AIR, You Will Need:", "view: WORKBENCH 1=WOOD 2=WOOD:1 3=WOOD:2\n");
		// Asking a second time shows the same grid.
		assertShows(type("/recipe mixed"), "view: WORKBENCH 1=WOOD 2=WOOD:1 3=WOOD:2\n");
		assertShows(type("/recipe bad"), "Invalid Material in Recipe: NOTAMATERIAL", "view: none");
		// A furnace recipe with an unknown material gets the corrupted-recipe message instead of a
		// view.
		assertShows(type("/recipe badsmelt"), "Oh no! That recipe seems to be corrupted.", "view: none");
	}

	@Test
	void anUnquotedVersionIsNotCurrent() throws Exception {
		write("config.yml", shippedConfig("configVersion: '3.2'", "configVersion: 3.2"));
		start();
		// An unquoted configVersion is not treated as current, so the file is backed up even
		// though it reads 3.2.
		assertTrue(Files.exists(DATA.resolve("[OLD] 3.2-config.yml")));
	}
}
