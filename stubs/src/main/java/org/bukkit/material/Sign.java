// Stand-in: a sign's data: a sign post stands on the block below it, a wall sign (data 2 to 5: facing north, south, west, east) hangs on the block behind it.
package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;

public class Sign extends MaterialData {

	public Sign(Material type, byte data) {
		super(type, data);
	}

	public BlockFace getAttachedFace() {
		if (getItemType() != Material.WALL_SIGN) return BlockFace.DOWN;
		switch (getData()) {
		case 2: return BlockFace.SOUTH;
		case 3: return BlockFace.NORTH;
		case 4: return BlockFace.EAST;
		case 5: return BlockFace.WEST;
		default: return null;
		}
	}
}
