/* Stand-in for the Bukkit API: a YAML file's values, read by dotted paths. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class FileConfiguration {
	private final Map<?, ?> root;

	/** Reads the file; one that is missing or no YAML gives an empty configuration. */
	public FileConfiguration(File file) {
		Object loaded = null;
		if (file.exists())
			try (InputStream in = Files.newInputStream(file.toPath())) {
				loaded = new Yaml().load(in);
			} catch (IOException | YAMLException e) {
				System.err.println("Cannot load " + file + ": " + e);
			}
		root = loaded instanceof Map ? (Map<?, ?>) loaded : Collections.emptyMap();
	}

	/** The value's text (a section's too), or null where there is none. */
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : String.valueOf(value);
	}

	/** The value where it is a number, else 0. */
	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	private Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map))
				return null;
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}
}
