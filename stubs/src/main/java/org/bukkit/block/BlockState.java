// Stand-in: what a block holds beyond its type.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public class BlockState {

	private final Block block;

	public BlockState(Block block) {
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}

	/** The block's type and data value; a sign's is an org.bukkit.material.Sign. */
	public MaterialData getData() {
		Material type = block.getType();
		return type == Material.SIGN_POST || type == Material.WALL_SIGN ? new org.bukkit.material.Sign(type, block.getData()) : new MaterialData(type, block.getData());
	}
}
