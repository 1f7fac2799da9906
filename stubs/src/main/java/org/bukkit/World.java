// Stand-in for the Bukkit API (stubs/): only what VallaZo calls.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

/** Flat: type 1 below y 64, air from 64 up, except the blocks set. */
public class World {
	private final Map<String, Block> blocks = new HashMap<>();

	public Block getBlockAt(int x, int y, int z) {
		return blocks.getOrDefault(x + " " + y + " " + z, new Block(y < 64 ? 1 : 0, null));
	}

	public void setBlock(int x, int y, int z, Block block) {
		blocks.put(x + " " + y + " " + z, block);
	}
}
