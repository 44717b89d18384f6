// Stand-in: item and block types with their numeric ids and full stack sizes.
package org.bukkit;

public enum Material {
	AIR(0, 0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), BEDROCK(7);

	private final int id;
	private final int maxStack;

	Material(int id) {
		this(id, 64);
	}

	Material(int id, int maxStack) {
		this.id = id;
		this.maxStack = maxStack;
	}

	@Deprecated
	public int getId() {
		return id;
	}

	public int getMaxStackSize() {
		return maxStack;
	}

	@Deprecated
	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) return m;
		}
		return null;
	}

	public static Material getMaterial(String name) {
		try {
			return valueOf(name.toUpperCase());
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public static Material matchMaterial(String name) {
		String n = name.toUpperCase().replace(' ', '_').replace("MINECRAFT:", "");
		try {
			return getMaterial(Integer.parseInt(n));
		} catch (NumberFormatException e) {
			return getMaterial(n);
		}
	}
}
