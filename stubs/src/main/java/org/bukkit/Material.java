/* Stand-in for the Bukkit API: the legacy (pre-1.13) materials with their numeric ids, only those
 * that the shipped recipes and the tests use, plus AIR and COAL. */
package org.bukkit;

public enum Material {
	AIR(0), COBBLESTONE(4), WOOD(5), IRON_ORE(15), LOG(17), TORCH(50), CHEST(54), WORKBENCH(58), FURNACE(61),
	COAL(263), IRON_INGOT(265), STICK(280), NETHER_STALK(372), POTION(373);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	/** The material of exactly this name, or null. */
	public static Material getMaterial(String name) {
		for (Material material : values())
			if (material.name().equals(name))
				return material;
		return null;
	}

	/** The material of this legacy id, or null. */
	public static Material getMaterial(int id) {
		for (Material material : values())
			if (material.id == id)
				return material;
		return null;
	}
}
