// Stand-in for the Bukkit API: only what Scrap calls (see README).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private File dataFolder;
	private FileConfiguration config;

	/** Called by the host before onEnable. */
	public final void init(Server server, File dataFolder) {
		this.server = server;
		this.dataFolder = dataFolder;
	}

	public Server getServer() {
		return server;
	}

	/** config.yml in the data folder; a missing or empty file reads as no keys. */
	public FileConfiguration getConfig() {
		if (config == null) {
			Map<?, ?> values = null;
			File file = new File(dataFolder, "config.yml");
			if (file.isFile()) {
				try (InputStream in = new FileInputStream(file)) {
					values = new Yaml().load(in);
				} catch (IOException e) {
					throw new IllegalStateException("Cannot read " + file, e);
				}
			}
			config = new FileConfiguration(values == null ? Collections.emptyMap() : values);
		}
		return config;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
