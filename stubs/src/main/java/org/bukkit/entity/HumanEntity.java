// Stand-in: a living entity with a name and a game mode.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;

public class HumanEntity extends LivingEntity {

	private final String name;
	private GameMode gameMode = GameMode.SURVIVAL;

	public HumanEntity(String name, UUID uuid, Location location) {
		super(uuid, location);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode mode) {
		this.gameMode = mode;
	}
}
