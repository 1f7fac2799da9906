// Stand-in for the Bukkit API (stubs/): only what VallaZo calls.
package org.bukkit.block;

public class Block {
	private final int typeId;
	private final BlockState state;

	public Block(int typeId, BlockState state) {
		this.typeId = typeId;
		this.state = state;
	}

	public int getTypeId() {return typeId;}
	public boolean isEmpty() {return typeId == 0;}
	public BlockState getState() {return state instanceof Sign s ? new Sign(s.getLines().clone(), s) : state;}
}
