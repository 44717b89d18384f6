// Stand-in: an entity with health.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

public class LivingEntity extends Entity {

	private double health = 20;
	private double maxHealth = 20;

	public LivingEntity(UUID uuid, Location location) {
		super(uuid, location);
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		if (health < 0 || health > maxHealth) throw new IllegalArgumentException("Health must be between 0 and " + maxHealth);
		this.health = health;
	}

	public double getMaxHealth() {
		return maxHealth;
	}
}
