// Stand-in: the state of a sign block: its four lines, kept by the world.
package org.bukkit.block;

public class Sign extends BlockState {

	public Sign(Block block) {
		super(block);
	}

	public String[] getLines() {
		Block b = getBlock();
		return b.getWorld().signLinesAt(b.getX(), b.getY(), b.getZ());
	}
}
