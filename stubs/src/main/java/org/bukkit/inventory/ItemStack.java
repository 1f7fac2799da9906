// Stand-in for the Bukkit API (stubs/): only what VallaZo calls.
package org.bukkit.inventory;

public class ItemStack {
	private final int typeId, amount;

	public ItemStack(int typeId, int amount) {
		this.typeId = typeId;
		this.amount = amount;
	}

	public int getTypeId() {return typeId;}
	public int getAmount() {return amount;}
}
