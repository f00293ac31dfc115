// Stand-in for the Bukkit API (see README).
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class ShapelessRecipe implements Recipe {
	private final ItemStack result;
	private final List<ItemStack> ingredients = new ArrayList<ItemStack>();

	public ShapelessRecipe(ItemStack result) {
		this.result = result;
	}

	/**
	 * No nine-ingredient limit here; Bukkit throws past nine.
	 */
	public ShapelessRecipe addIngredient(Material ingredient) {
		ingredients.add(new ItemStack(ingredient, 1));
		return this;
	}

	public List<ItemStack> getIngredientList() {
		return new ArrayList<ItemStack>(ingredients);
	}

	public ItemStack getResult() {
		return result;
	}
}
