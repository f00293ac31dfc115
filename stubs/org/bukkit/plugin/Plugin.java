// Stand-in for the Bukkit API: only what Scrap calls (see README).
package org.bukkit.plugin;

public interface Plugin {
	void onEnable();

	void onDisable();
}
