/*
 * Adds salvage recipes to a Bukkit server. On enable it reads the debug-mode config flag and
 * registers itself as an event listener. It then turns each wooden, stone, iron, gold and diamond
 * tool, and each leather, chainmail, iron, gold and diamond armor piece, into a one-ingredient
 * shapeless recipe that yields a base material. The material lists built during registration are
 * then gathered into a name-keyed map that getRecipes returns. When a craft turns a chainmail
 * piece into exactly one iron ingot, the listener gives a one-in-two chance of an extra emerald.
 */
package tk.quaverel.scrap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The same object is both the plugin and the listener passed to registerEvents, so onCraftEvent
 * runs on this instance and sees its fields.
 */
@SuppressWarnings("unused")
public class Main extends JavaPlugin implements Listener {

	/**
	 * Every message here, including each per-recipe success line, goes to the logger named
	 * Minecraft rather than the logger the plugin itself provides.
	 */
	public final Logger logger = Logger.getLogger("Minecraft");

	/**
	 * Each of the five tool lists holds five items and is assigned by registerTools; each stays
	 * null until that method runs.
	 */
	private List<Material> wood;
	private List<Material> stone;
	private List<Material> iron;
	private List<Material> gold;
	private List<Material> diamond;
	/**
	 * Each of the five armor lists holds four pieces and is assigned by registerArmor.
	 */
	private List<Material> leatherA;
	private List<Material> chainA;
	private List<Material> ironA;
	private List<Material> goldA;
	private List<Material> diamondA;

	/**
	 * Read once in onEnable, before any recipe is registered; when false, a failed registration
	 * leaves no log line.
	 */
	private boolean debugMode;
	
	/**
	 * Maps the keys wood, stone, iron, gold and diamond, plus the same with an A suffix for armor,
	 * to the lists above; it is null until onEnable builds it.
	 */
	private HashMap<String, List<Material>> recipes;
	
	public Listener Main;
	
	/**
	 * Reassigned to a fresh four-piece list on every craft that yields one iron ingot, so it
	 * carries nothing from one event to the next.
	 */
	private List<Material> chainAS;
	
	public void onEnable()
	{
		this.logger.info("Scrap has been enabled");

		// Load debug setting
		this.debugMode = getConfig().getBoolean("debug-mode");
		
		// Register new craft event
		getServer().getPluginManager().registerEvents(this, this);
		
		// Register new tools
		registerTools();

		// register new armor
		registerArmor();

		// Built only after registerTools and registerArmor have assigned the lists; moving this
		// earlier would store null for every key.
		recipes = new HashMap<String, List<Material>>();
		recipes.put("wood", wood);
		recipes.put("stone", stone);
		recipes.put("iron", iron);
		recipes.put("gold", gold);
		recipes.put("diamond", diamond);
		recipes.put("leatherA", leatherA);
		recipes.put("chainA", chainA);
		recipes.put("ironA", ironA);
		recipes.put("goldA", goldA);
		recipes.put("diamondA", diamondA);

	}
	
	/**
	 * Returns the field itself rather than a copy, and null if called before onEnable.
	 */
	public HashMap<String, List<Material>> getRecipes() {
		return recipes;
	}

	/**
	 * The result test uses ItemStack equality, so only a stack of exactly one iron ingot passes.
	 * Iron tools and iron armor yield that too, so the ingredient check below tells chainmail
	 * apart. Example: chainmail boots crafted into one ingot pass the test, match only
	 * CHAINMAIL_BOOTS in the loop, then earn an emerald with probability one half.
	 */
	@EventHandler
	public void onCraftEvent(CraftItemEvent e) {
		// Check recipe, then  .add it to an inventory
		if (new ItemStack(Material.IRON_INGOT, 1).equals(e.getCurrentItem())) {
			chainAS = new ArrayList<Material>();
			chainAS.add(Material.CHAINMAIL_HELMET);
			chainAS.add(Material.CHAINMAIL_CHESTPLATE);
			chainAS.add(Material.CHAINMAIL_LEGGINGS);
			chainAS.add(Material.CHAINMAIL_BOOTS);
			for (Material mat : chainAS) {
				// The instanceof test guards the cast. Each recipe registered here has one
				// ingredient, so for these recipes at most one of the four pieces can match, and
				// at most one emerald is offered per craft.
				if (e.getRecipe() instanceof ShapelessRecipe && ((ShapelessRecipe) e.getRecipe())
						.getIngredientList().contains(new ItemStack(mat, 1))) {
					// Math.random returns a value in [0, 1), so this branch runs about half the
					// time.
					if ((Math.random() >= 0.5)){
						// The emerald is added to the event's crafting inventory, not to the
						// player's own inventory.
						e.getInventory().addItem(new ItemStack(Material.EMERALD, 1));
						// getWhoClicked returns a HumanEntity; this cast requires the crafter to
						// be a Player.
						Player p = (Player) e.getWhoClicked();
						p.sendMessage("You have successfully salvaged an Emerald");	
					}
				}
			}
			
		}else{
			// Any other craft result leaves the event as it was.
			return ;
		}
	}
	
	/**
	 * Same scheme as registerTools: one single-ingredient shapeless recipe per item, each added on
	 * its own. Iron, gold and diamond armor give the same results as the tools of that material.
	 */
	private void registerArmor() {
		// Each list is assigned before its loop and is kept even if every addRecipe in that loop
		// throws, so onEnable always gets a non-null list for each armor key.
		leatherA = new ArrayList<Material>();
		leatherA.add(Material.LEATHER_HELMET);
		leatherA.add(Material.LEATHER_CHESTPLATE);
		leatherA.add(Material.LEATHER_LEGGINGS);
		leatherA.add(Material.LEATHER_BOOTS);
		// Each leather piece yields two leather. The try is per item, so one failing piece does
		// not stop the rest from registering.
		for (Material mat : leatherA){
			try {
				// Add recipe
				getServer().addRecipe(new ShapelessRecipe(new ItemStack(
						Material.LEATHER, 2)).addIngredient(mat));
				// Log success
				this.logger.info(mat.getData().getSimpleName() + " has been registered");
			} catch (Exception e) {
				// In debug mode a failure logs the item and the exception message between the snip
				// markers; otherwise the item is skipped without a trace.
				if (debugMode){
					this.logger.info("Could not register " + mat.getData().getSimpleName());
					this.logger.info("===Snip Here===");
					this.logger.info(e.getMessage());
					this.logger.info("===End Snip===");
				}
			}	
		}
		chainA = new ArrayList<Material>();
		chainA.add(Material.CHAINMAIL_HELMET);
		chainA.add(Material.CHAINMAIL_CHESTPLATE);
		chainA.add(Material.CHAINMAIL_LEGGINGS);
		chainA.add(Material.CHAINMAIL_BOOTS);
		// Chainmail pieces return one iron ingot, the exact result that onCraftEvent watches for
		// when granting the emerald chance.
		for (Material mat : chainA){
			try {
				// Add recipe
				getServer().addRecipe(new ShapelessRecipe(new ItemStack(
						Material.IRON_INGOT, 1)).addIngredient(mat));
				// Log success
				this.logger.info(mat.getData().getSimpleName() + " has been registered");
			} catch (Exception e) {
				if (debugMode){
					this.logger.info("Could not register " + mat.getData().getSimpleName());
					this.logger.info("===Snip Here===");
					this.logger.info(e.getMessage());
					this.logger.info("===End Snip===");
				}
			}	
		}
		ironA = new ArrayList<Material>();
		ironA.add(Material.IRON_HELMET);
		ironA.add(Material.IRON_CHESTPLATE);
		ironA.add(Material.IRON_LEGGINGS);
		ironA.add(Material.IRON_BOOTS);
		for (Material mat : ironA){
			try {
				// Add recipe
				getServer().addRecipe(new ShapelessRecipe(new ItemStack(
						Material.IRON_INGOT, 1)).addIngredient(mat));
				// Log success
				this.logger.info(mat.getData().getSimpleName() + " has been registered");
			} catch (Exception e) {
				if (debugMode){
					this.logger.info("Could not register " + mat.getData().getSimpleName());
					this.logger.info("===Snip Here===");
					this.logger.info(e.getMessage());
					this.logger.info("===End Snip===");
				}
			}	
		}
		goldA = new ArrayList<Material>();
		goldA.add(Material.GOLD_HELMET);
		goldA.add(Material.GOLD_CHESTPLATE);
		goldA.add(Material.GOLD_LEGGINGS);
		goldA.add(Material.GOLD_BOOTS);
		for (Material mat : goldA){
			try {
				// Add recipe
				getServer().addRecipe(new ShapelessRecipe(new ItemStack(
						Material.GOLD_INGOT, 1)).addIngredient(mat));
				// Log success
				this.logger.info(mat.getData().getSimpleName() + " has been registered");
			} catch (Exception e) {
				if (debugMode){
					this.logger.info("Could not register " + mat.getData().getSimpleName());
					this.logger.info("===Snip Here===");
					this.logger.info(e.getMessage());
					this.logger.info("===End Snip===");
				}
			}	
		}
		diamondA = new ArrayList<Material>();
		diamondA.add(Material.DIAMOND_HELMET);
		diamondA.add(Material.DIAMOND_CHESTPLATE);
		diamondA.add(Material.DIAMOND_LEGGINGS);
		diamondA.add(Material.DIAMOND_BOOTS);
		for (Material mat : diamondA){
			try {
				// Add recipe
				getServer().addRecipe(new ShapelessRecipe(new ItemStack(
						Material.DIAMOND, 1)).addIngredient(mat));
				// Log success
				this.logger.info(mat.getData().getSimpleName() + " has been registered");
			} catch (Exception e) {
				if (debugMode){
					this.logger.info("Could not register " + mat.getData().getSimpleName());
					this.logger.info("===Snip Here===");
					this.logger.info(e.getMessage());
					this.logger.info("===End Snip===");
				}
			}	
		}		
		
	}

	/**
	 * Only logs; nothing registered in onEnable is undone here.
	 */
	public void onDisable()
	{
		this.logger.info("Scrap has been disabled");
	}

	/**
	 * Unlike registerArmor it is public; each call reassigns the five tool lists and submits the
	 * same recipes to the server again.
	 */
	public void registerTools() {
		// Wooden tools give one WOOD item each. The success line prints the simple name of the
		// class that mat.getData() returns, not the Material constant's name.
		wood = new ArrayList<Material>();
		wood.add(Material.WOOD_AXE);
		wood.add(Material.WOOD_HOE);
		wood.add(Material.WOOD_PICKAXE);
		wood.add(Material.WOOD_SPADE);
		wood.add(Material.WOOD_SWORD);
		for (Material mat : wood){
			try {
				// Add recipe
				getServer().addRecipe(new ShapelessRecipe(new ItemStack(
						Material.WOOD, 1)).addIngredient(mat));
				// Log success
				this.logger.info(mat.getData().getSimpleName() + " has been registered");
			} catch (Exception e) {
				if (debugMode){
					this.logger.info("Could not register " + mat.getData().getSimpleName());
					this.logger.info("===Snip Here===");
					this.logger.info(e.getMessage());
					this.logger.info("===End Snip===");
				}
			}	
		}
		// Stone tools yield cobblestone rather than stone.
		stone = new ArrayList<Material>();
		stone.add(Material.STONE_AXE);
		stone.add(Material.STONE_HOE);
		stone.add(Material.STONE_PICKAXE);
		stone.add(Material.STONE_SPADE);
		stone.add(Material.STONE_SWORD);
		for (Material mat : stone){
			try {
				// Add recipe
				getServer().addRecipe(new ShapelessRecipe(new ItemStack(
						Material.COBBLESTONE, 1)).addIngredient(mat));
				// Log success
				this.logger.info(mat.getData().getSimpleName() + " has been registered");
			} catch (Exception e) {
				if (debugMode){
					this.logger.info("Could not register " + mat.getData().getSimpleName());
					this.logger.info("===Snip Here===");
					this.logger.info(e.getMessage());
					this.logger.info("===End Snip===");
				}
			}	
		}
		// Iron tools share the one-iron-ingot result with chainmail and iron armor, which is why
		// onCraftEvent must inspect the ingredient as well as the result.
		iron = new ArrayList<Material>();
		iron.add(Material.IRON_AXE);
		iron.add(Material.IRON_HOE);
		iron.add(Material.IRON_PICKAXE);
		iron.add(Material.IRON_SPADE);
		iron.add(Material.IRON_SWORD);
		for (Material mat : iron){
			try {
				// Add recipe
				getServer().addRecipe(new ShapelessRecipe(new ItemStack(
						Material.IRON_INGOT, 1)).addIngredient(mat));
				// Log success
				this.logger.info(mat.getData().getSimpleName() + " has been registered");
			} catch (Exception e) {
				if (debugMode){
					this.logger.info("Could not register " + mat.getData().getSimpleName());
					this.logger.info("===Snip Here===");
					this.logger.info(e.getMessage());
					this.logger.info("===End Snip===");
				}
			}	
		}
		gold = new ArrayList<Material>();
		gold.add(Material.GOLD_AXE);
		gold.add(Material.GOLD_HOE);
		gold.add(Material.GOLD_PICKAXE);
		gold.add(Material.GOLD_SPADE);
		gold.add(Material.GOLD_SWORD);
		for (Material mat : gold){
			try {
				// Add recipe
				getServer().addRecipe(new ShapelessRecipe(new ItemStack(
						Material.GOLD_INGOT, 1)).addIngredient(mat));
				// Log success
				this.logger.info(mat.getData().getSimpleName() + " has been registered");
			} catch (Exception e) {
				if (debugMode){
					this.logger.info("Could not register " + mat.getData().getSimpleName());
					this.logger.info("===Snip Here===");
					this.logger.info(e.getMessage());
					this.logger.info("===End Snip===");
				}
			}	
		}
		// Diamond tools yield a single diamond each, as diamond armor does.
		diamond = new ArrayList<Material>();
		diamond.add(Material.DIAMOND_AXE);
		diamond.add(Material.DIAMOND_HOE);
		diamond.add(Material.DIAMOND_PICKAXE);
		diamond.add(Material.DIAMOND_SPADE);
		diamond.add(Material.DIAMOND_SWORD);
		for (Material mat : diamond){
			try {
				// Add recipe
				getServer().addRecipe(new ShapelessRecipe(new ItemStack(
						Material.DIAMOND, 1)).addIngredient(mat));
				// Log success
				this.logger.info(mat.getData().getSimpleName() + " has been registered");
			} catch (Exception e) {
				if (debugMode){
					this.logger.info("Could not register " + mat.getData().getSimpleName());
					this.logger.info("===Snip Here===");
					this.logger.info(e.getMessage());
					this.logger.info("===End Snip===");
				}
			}	
		}
		
	}
}
