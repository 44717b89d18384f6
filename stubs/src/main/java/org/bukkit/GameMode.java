// Stand-in: the game modes with their numeric values.
package org.bukkit;

public enum GameMode {
	SURVIVAL(0), CREATIVE(1), ADVENTURE(2);

	private final int value;

	GameMode(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public static GameMode getByValue(int value) {
		for (GameMode g : values()) {
			if (g.value == value) return g;
		}
		return null;
	}
}
