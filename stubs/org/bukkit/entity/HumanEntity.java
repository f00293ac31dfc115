// Stand-in for the Bukkit API: only what Scrap calls (see README).
package org.bukkit.entity;

public interface HumanEntity {
	String getName();
}
