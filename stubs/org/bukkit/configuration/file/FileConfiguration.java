// Stand-in for the Bukkit API (see README).
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {
	private final Map<?, ?> values;

	public FileConfiguration(Map<?, ?> values) {
		this.values = values;
	}

	public boolean getBoolean(String path) {
		return values != null && Boolean.TRUE.equals(values.get(path));
	}
}
