// Stand-in for the Bukkit API (stubs/): only what VallaZo calls.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class PlayerInventory {
	private final List<ItemStack> items = new ArrayList<>();

	public void addItem(ItemStack item) {items.add(item);}

	/** How many items of that type id it holds. */
	public int count(int typeId) {
		return items.stream().filter(i -> i.getTypeId() == typeId).mapToInt(ItemStack::getAmount).sum();
	}
}
