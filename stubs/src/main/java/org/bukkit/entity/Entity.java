// Stand-in: a thing in a stand-in world.
package org.bukkit.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

/**
 * A class here, where Bukkit's Entity is an interface.
 */
public class Entity {

	private static final AtomicInteger ids = new AtomicInteger();

	private final int id = ids.incrementAndGet();
	private final UUID uuid;
	private Location location;
	private boolean dead;
	private Vector velocity = new Vector();
	private int fireTicks;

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

	/**
	 * This always moves the entity and returns true with no event, whereas in Bukkit a teleport
	 * can be cancelled and return false.
	 */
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

	public Vector getVelocity() {
		return new Vector(velocity.getX(), velocity.getY(), velocity.getZ());
	}

	public void setVelocity(Vector velocity) {
		this.velocity = new Vector(velocity.getX(), velocity.getY(), velocity.getZ());
	}

	public int getFireTicks() {
		return fireTicks;
	}

	public void setFireTicks(int ticks) {
		this.fireTicks = ticks;
	}

	public org.bukkit.Server getServer() {
		return Bukkit.getServer();
	}
}
