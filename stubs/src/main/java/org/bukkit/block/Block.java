// Stand-in: one block of a stand-in world, read and written through the world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * A class, not Bukkit's interface; getState gives a plain BlockState for every non-sign block,
 * even chests, where Bukkit returns each tile's own state type.
 */
public class Block {

	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() { return world; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Material getType() {
		return world.typeAt(x, y, z);
	}

	@SuppressWarnings("deprecation")
	public int getTypeId() {
		return getType().getId();
	}

	public byte getData() {
		return world.dataAt(x, y, z);
	}

	public void setType(Material type) {
		world.setTypeAt(x, y, z, type, (byte) 0);
	}

	public Block getRelative(int dx, int dy, int dz) {
		return world.getBlockAt(x + dx, y + dy, z + dz);
	}

	public Block getRelative(BlockFace face) {
		return getRelative(face.getModX(), face.getModY(), face.getModZ());
	}

	/** A sign block's state is a Sign with its lines. */
	public BlockState getState() {
		Material type = getType();
		return type == Material.SIGN_POST || type == Material.WALL_SIGN ? new Sign(this) : new BlockState(this);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Block && ((Block) o).world == world && ((Block) o).x == x && ((Block) o).y == y && ((Block) o).z == z;
	}

	@Override
	public int hashCode() {
		return (x * 31 + y) * 31 + z;
	}
}
