// Stand-in for the Bukkit API (see README).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private File dataFolder;

	public final void init(Server server, File dataFolder) {
		this.server = server;
		this.dataFolder = dataFolder;
	}

	public Server getServer() {
		return server;
	}

	/** config.yml in the data folder; a missing file has no keys. */
	public FileConfiguration getConfig() {
		// Rereads the file on each call with no jar defaults; Bukkit caches it and merges
		// defaults.
		File file = new File(dataFolder, "config.yml");
		if (!file.isFile()) {
			return new FileConfiguration(null);
		}
		try (Reader in = new FileReader(file)) {
			return new FileConfiguration(new Yaml().load(in));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
