// Stand-in for the Bukkit API (see README).
package org.bukkit.material;

public class MaterialData {
}
