// Stand-in for the Bukkit API (stubs/): only what VallaZo calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private File dataFolder;
	private Map<String, PluginCommand> commands;
	private FileConfiguration config;

	/** Called by the server before onEnable. */
	public void init(File dataFolder, Map<String, PluginCommand> commands) {
		this.dataFolder = dataFolder;
		this.commands = commands;
		dataFolder.mkdirs();
	}

	public void onEnable() {}
	public void onDisable() {}

	public Server getServer() {return Bukkit.getServer();}
	public PluginCommand getCommand(String name) {return commands.get(name);}

	/** Copies config.yml from the classpath into the data folder when it is missing. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (!file.exists())
			try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
				Files.copy(in, file.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
	}

	public void reloadConfig() {config = new FileConfiguration(new File(dataFolder, "config.yml"));}

	public FileConfiguration getConfig() {
		if (config == null)
			reloadConfig();
		return config;
	}
}
