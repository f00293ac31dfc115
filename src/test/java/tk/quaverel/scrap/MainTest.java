/*
 * Tests the Scrap plug-in by starting a StandInServer on a temporary plugins folder, capturing
 * everything it prints in one byte buffer, and then counting substrings of that output. Each test
 * builds its own server, and the constructor already enables the plug-in, so enable messages and
 * log lines are in out before any assertion runs. Craft results are compared as ItemStack values
 * by type and amount, and getRecipes is read straight from the Main instance.
 */
package tk.quaverel.scrap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

class MainTest {
	/**
	 * JUnit supplies a fresh empty directory for each test, so a config.yml written in one test
	 * never reaches another.
	 */
	@TempDir
	File plugins;

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	private StandInServer start() throws Exception {
		return new StandInServer(plugins, new PrintStream(out, true, "UTF-8"));
	}

	/**
	 * Pattern.quote keeps brackets such as "[IRON_AXE]" literal, and limit -1 keeps trailing empty
	 * pieces, so pieces minus one equals the number of occurrences: "a X b X" split on "X" gives
	 * three pieces, so the count is 2.
	 */
	private int count(String text) throws Exception {
		return out.toString("UTF-8").split(Pattern.quote(text), -1).length - 1;
	}

	@Test
	void eachPieceCraftsBackIntoItsBase() throws Exception {
		StandInServer server = start();
		assertEquals(1, count("Scrap has been enabled"));
		assertEquals(new ItemStack(Material.WOOD, 1), server.craft("WOOD_AXE"));
		assertEquals(new ItemStack(Material.COBBLESTONE, 1), server.craft("STONE_PICKAXE"));
		assertEquals(new ItemStack(Material.DIAMOND, 1), server.craft("DIAMOND_SWORD"));
		assertEquals(new ItemStack(Material.LEATHER, 2), server.craft("LEATHER_BOOTS"));
		assertEquals(new ItemStack(Material.IRON_INGOT, 1), server.craft("CHAINMAIL_HELMET"));
		assertEquals(new ItemStack(Material.IRON_INGOT, 1), server.craft("IRON_HELMET"));
		assertEquals(new ItemStack(Material.GOLD_INGOT, 1), server.craft("GOLD_CHESTPLATE"));
		assertEquals(new ItemStack(Material.DIAMOND, 1), server.craft("DIAMOND_BOOTS"));
		// No recipe takes that pair of items, so craft prints a message and returns null.
		assertNull(server.craft("WOOD_AXE", "STONE_AXE"));
	}

	@Test
	void debugModeLogsEachRefusedRegistration() throws Exception {
		// A second enable repeats every registration, yet without debug-mode it prints no snip
		// markers.
		start().plugin.onEnable();
		assertEquals(0, count("===Snip Here==="));
		new File(plugins, "Scrap").mkdir();
		Files.write(new File(plugins, "Scrap/config.yml").toPath(), "debug-mode: true\n".getBytes("UTF-8"));
		// Drops the first server's output so that the counts below see only the second server.
		out.reset();
		StandInServer server = start();
		assertEquals(0, count("===Snip Here==="));
		server.plugin.onEnable();
		// The constructor's enable made no refused registration, so all 45 refusals come from this
		// second enable, each logged between a Snip Here and an End Snip marker.
		assertEquals(45, count("===Snip Here==="));
		assertEquals(45, count("===End Snip==="));
		// The text is StandInServer.addRecipe's refusal: the sorted ingredient types, then the
		// result already registered for them.
		assertEquals(1, count("[IRON_AXE] already crafts 1 IRON_INGOT"));
	}

	@Test
	void chainmailSometimesLeavesAnEmeraldAndIronToolsNever() throws Exception {
		StandInServer server = start();
		for (int i = 0; i < 64; i++) {
			server.craft("CHAINMAIL_CHESTPLATE");
		}
		// Each craft prints what is left in the grid, so a leftover emerald shows as [1 EMERALD];
		// the bounds require it on some of the 64 crafts but not on all of them.
		int emeralds = count("left in the grid: [1 EMERALD]");
		assertTrue(emeralds > 0 && emeralds < 64);
		// Every leftover emerald must come with exactly one message to the player.
		assertEquals(emeralds, count("You have successfully salvaged an Emerald"));
		out.reset();
		for (int i = 0; i < 64; i++) {
			server.craft("IRON_SWORD");
		}
		assertEquals(0, count("EMERALD") + count("Emerald"));
	}

	@Test
	void getRecipesHandsOnTheTenGroups() throws Exception {
		HashMap<String, List<Material>> recipes = ((Main) start().plugin).getRecipes();
		assertEquals(new HashSet<String>(Arrays.asList("wood", "stone", "iron", "gold", "diamond", "leatherA",
				"chainA", "ironA", "goldA", "diamondA")), recipes.keySet());
		// List equality, so the four chainmail pieces must come in this order.
		assertEquals(Arrays.asList(Material.CHAINMAIL_HELMET, Material.CHAINMAIL_CHESTPLATE,
				Material.CHAINMAIL_LEGGINGS, Material.CHAINMAIL_BOOTS), recipes.get("chainA"));
	}
}
