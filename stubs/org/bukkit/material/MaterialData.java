// Stand-in for the Bukkit API: only what Scrap calls (see README).
package org.bukkit.material;

public class MaterialData {
}
