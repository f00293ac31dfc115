// Stand-in server, not a real one: it loads the plug-in that plugin.yml names, enables it and lets
// one player craft from the console (see README).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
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
	/** Held here so that the logger keeps the console handler until the plug-in looks it up. */
	private final Logger log = Logger.getLogger("Minecraft");
	private final List<ShapelessRecipe> recipes = new ArrayList<ShapelessRecipe>();
	private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<Map.Entry<Listener, Method>>();
	private final PrintStream out;
	private final Player player = new Player() {
		public String getName() {
			return "Player";
		}

		public void sendMessage(String message) {
			out.println("[to " + getName() + "] " + message);
		}
	};
	public final Plugin plugin;

	/** Loads the plug-in named by plugin.yml on the class path, with its data in pluginsFolder/<name>, and enables it. */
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
		plugin = (Plugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		((JavaPlugin) plugin).init(this, new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return this;
	}

	/** Refuses a recipe whose ingredients another one already takes: a grid gives one result. */
	public boolean addRecipe(Recipe recipe) {
		ShapelessRecipe shapeless = (ShapelessRecipe) recipe;
		ShapelessRecipe taken = find(shapeless.getIngredientList());
		if (taken != null) {
			throw new IllegalStateException("Duplicate recipe ignored: " + types(shapeless.getIngredientList())
					+ " already crafts " + taken.getResult());
		}
		return recipes.add(shapeless);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1
					&& method.getParameterTypes()[0].isAssignableFrom(CraftItemEvent.class)) {
				handlers.add(new SimpleEntry<Listener, Method>(listener, method));
			}
		}
	}

	/** Crafts what the named items in an empty grid make; returns the result, or null when nothing is crafted. */
	public ItemStack craft(String... names) throws IllegalAccessException {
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
		for (Map.Entry<Listener, Method> handler : handlers) {
			try {
				handler.getValue().invoke(handler.getKey(), event);
			} catch (InvocationTargetException e) {
				out.println("Could not pass CraftItemEvent to " + handler.getKey() + ": " + e.getCause());
			}
		}
		for (ItemStack ingredient : recipe.getIngredientList()) {
			grid.getMatrix().remove(ingredient);
		}
		out.println(player.getName() + " crafted " + recipe.getResult() + "; left in the grid: " + grid.getMatrix());
		return recipe.getResult();
	}

	private ShapelessRecipe find(List<ItemStack> items) {
		for (ShapelessRecipe recipe : recipes) {
			if (types(recipe.getIngredientList()).equals(types(items))) {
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
			String[] words = line.trim().split("\\s+");
			if (words[0].equals("craft") && words.length > 1) {
				server.craft(Arrays.copyOfRange(words, 1, words.length));
			} else if (!words[0].isEmpty()) {
				System.out.println("Commands: craft MATERIAL [MATERIAL ...], stop");
			}
		}
		server.plugin.onDisable();
	}
}
