// Stand-in for the Bukkit API (see README).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;

public class CraftItemEvent {
	private final Recipe recipe;
	private final CraftingInventory inventory;
	private final HumanEntity whoClicked;

	public CraftItemEvent(Recipe recipe, CraftingInventory inventory, HumanEntity whoClicked) {
		this.recipe = recipe;
		this.inventory = inventory;
		this.whoClicked = whoClicked;
	}

	/**
	 * Returns the recipe result; Bukkit returns the item in the clicked slot.
	 */
	public ItemStack getCurrentItem() {
		return recipe.getResult();
	}

	public Recipe getRecipe() {
		return recipe;
	}

	public CraftingInventory getInventory() {
		return inventory;
	}

	public HumanEntity getWhoClicked() {
		return whoClicked;
	}
}
