// Stand-in: a thing in a stand-in world.
package org.bukkit.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

public class Entity {

	private static final AtomicInteger ids = new AtomicInteger();

	private final int id = ids.incrementAndGet();
	private final UUID uuid;
	private Location location;
	private boolean dead;

	public Entity(UUID uuid, Location location) {
		this.uuid = uuid == null ? UUID.randomUUID() : uuid;
		this.location = location;
	}

	public int getEntityId() {
		return id;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location to) {
		location = to.clone();
		return true;
	}

	public boolean teleport(Entity to) {
		return teleport(to.getLocation());
	}

	public void remove() {
		dead = true;
	}

	public boolean isDead() {
		return dead;
	}

	public void setDead(boolean dead) {
		this.dead = dead;
	}

	public org.bukkit.Server getServer() {
		return Bukkit.getServer();
	}
}
