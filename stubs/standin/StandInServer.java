// Stand-in server, not a real one: it loads the plug-in that plugin.yml names, enables it and lets
// one player craft from the console (see README).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {
	/** Held so that the logger keeps its handler until the plug-in looks it up. */
	private final Logger log = Logger.getLogger("Minecraft");
	private final List<ShapelessRecipe> recipes = new ArrayList<ShapelessRecipe>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final PrintStream out;
	private final Player player = new Player() {
		public void sendMessage(String message) {
			out.println("[to Player] " + message);
		}
	};
	public final JavaPlugin plugin;

	/** Loads the plug-in with its data in pluginsFolder/NAME, logging to out, and enables it. */
	public StandInServer(File pluginsFolder, final PrintStream out) throws ReflectiveOperationException {
		this.out = out;
		log.setUseParentHandlers(false);
		for (Handler earlier : log.getHandlers()) {
			log.removeHandler(earlier);
		}
		log.addHandler(new Handler() {
			public void publish(LogRecord record) {
				out.println("[" + record.getLevel() + "] " + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		Map<?, ?> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return this;
	}

	/** Refuses a recipe whose ingredients another one takes: a grid gives one result. */
	public boolean addRecipe(Recipe recipe) {
		// Casts to ShapelessRecipe, so any other recipe type fails here, whereas Bukkit's server
		// also accepts shaped and furnace recipes.
		List<ItemStack> ingredients = ((ShapelessRecipe) recipe).getIngredientList();
		ShapelessRecipe taken = find(ingredients);
		if (taken != null) {
			throw new IllegalStateException(types(ingredients) + " already crafts " + taken.getResult());
		}
		return recipes.add((ShapelessRecipe) recipe);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// The plugin argument is ignored and never checked for being enabled, whereas Bukkit's
		// plugin manager throws for a disabled plug-in.
		listeners.add(listener);
	}

	/** Crafts the named items in an empty grid; returns the result, or null when nothing is crafted. */
	public ItemStack craft(String... names) throws ReflectiveOperationException {
		CraftingInventory grid = new CraftingInventory();
		for (String name : names) {
			try {
				grid.addItem(new ItemStack(Material.valueOf(name), 1));
			} catch (IllegalArgumentException e) {
				out.println("Unknown material: " + name);
				return null;
			}
		}
		ShapelessRecipe recipe = find(grid.getMatrix());
		if (recipe == null) {
			out.println("No recipe crafts " + types(grid.getMatrix()));
			return null;
		}
		CraftItemEvent event = new CraftItemEvent(recipe, grid, player);
		for (Listener listener : listeners) {
			// Only public methods are scanned, and every match runs in reflection order; Bukkit
			// also registers non-public declared handlers and calls them by priority.
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class)
						&& Arrays.asList(method.getParameterTypes()).equals(Arrays.asList(CraftItemEvent.class))) {
					method.invoke(listener, event);
				}
			}
		}
		for (ItemStack ingredient : recipe.getIngredientList()) {
			grid.getMatrix().remove(ingredient);
		}
		out.println("Player crafted " + recipe.getResult() + "; left in the grid: " + grid.getMatrix());
		return recipe.getResult();
	}

	private ShapelessRecipe find(List<ItemStack> items) {
		List<Material> wanted = types(items);
		for (ShapelessRecipe recipe : recipes) {
			if (types(recipe.getIngredientList()).equals(wanted)) {
				return recipe;
			}
		}
		return null;
	}

	private static List<Material> types(List<ItemStack> items) {
		List<Material> types = new ArrayList<Material>();
		for (ItemStack item : items) {
			types.add(item.getType());
		}
		Collections.sort(types);
		return types;
	}

	/** Console: "craft MATERIAL [MATERIAL ...]", then "stop" or the end of input. */
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("plugins"), System.out);
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = console.readLine()) != null && !line.trim().equals("stop");) {
			List<String> words = Arrays.asList(line.trim().split("\\s+"));
			if (words.get(0).equals("craft")) {
				server.craft(words.subList(1, words.size()).toArray(new String[0]));
			} else {
				System.out.println("Unknown command: " + line);
			}
		}
		server.plugin.onDisable();
	}
}
