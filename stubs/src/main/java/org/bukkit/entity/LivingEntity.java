// Stand-in: an entity with health.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {

	private double health = 20;
	/**
	 * Fixed at 20 with no setter, so setHealth only accepts 0 to 20.
	 */
	private double maxHealth = 20;
	private String customName;
	/**
	 * Effects are only stored here and never wear off.
	 */
	private final List<PotionEffect> effects = new ArrayList<PotionEffect>();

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

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String name) {
		this.customName = name;
	}

	public boolean addPotionEffect(PotionEffect effect) {
		removePotionEffect(effect.getType());
		return effects.add(effect);
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<PotionEffect>(effects);
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.removeIf(e -> e.getType() == type);
	}
}
