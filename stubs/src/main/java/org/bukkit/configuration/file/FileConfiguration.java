// Stand-in for the Bukkit API (stubs/): only what VallaZo calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** A YAML file of key: value lines; a missing key reads as false or 0. */
public class FileConfiguration {
	private final Map<String, Object> values;

	public FileConfiguration(File file) {
		try (InputStream in = new FileInputStream(file)) {
			values = new Yaml().load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public boolean getBoolean(String key) {return Boolean.TRUE.equals(values.get(key));}
	public int getInt(String key) {return values.get(key) instanceof Number n ? n.intValue() : 0;}
	public double getDouble(String key) {return values.get(key) instanceof Number n ? n.doubleValue() : 0;}
}
