// Stand-in for the Bukkit API (see README).
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CraftingInventory {
	private final List<ItemStack> matrix = new ArrayList<ItemStack>();

	public void addItem(ItemStack... items) {
		matrix.addAll(Arrays.asList(items));
	}

	/**
	 * Live list here; Bukkit returns an ItemStack array.
	 */
	public List<ItemStack> getMatrix() {
		return matrix;
	}
}
