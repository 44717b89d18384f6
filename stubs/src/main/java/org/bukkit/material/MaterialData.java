// Stand-in: a block's type and data value, as its state reads them.
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData {

	private final Material type;
	private final byte data;

	public MaterialData(Material type, byte data) {
		this.type = type;
		this.data = data;
	}

	public Material getItemType() {
		return type;
	}

	public byte getData() {
		return data;
	}
}
