// Stand-in for the Bukkit API's FileConfiguration, not the real one: a plug-in's config.yml, a
// flat map of keys to values read and written with SnakeYAML, beside the defaults the plug-in adds.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final File file;
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final Map<String, Object> values = new LinkedHashMap<>();
	private boolean copyDefaults;

	public FileConfiguration(File file) {
		this.file = file;
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	/** The file's value as text, else the default, else null. */
	public String getString(String path) {
		Object value = values.containsKey(path) ? values.get(path) : defaults.get(path);
		return value == null ? null : value.toString();
	}

	public FileConfiguration options() {
		return this;
	}

	/** When true, save writes every default the file lacks; values already there are kept. */
	public FileConfiguration copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	/** Reads the file again; a missing file leaves no values. The defaults stay. */
	public void load() throws IOException {
		values.clear();
		if (file.exists())
		{
			try (Reader in = Files.newBufferedReader(file.toPath()))
			{
				Map<String, Object> read = new Yaml().load(in);
				if (read != null)
				{
					values.putAll(read);
				}
			}
		}
	}

	/** Writes the values, and the missing defaults when copyDefaults is on, creating the folder. */
	public void save() throws IOException {
		if (copyDefaults)
		{
			defaults.forEach(values::putIfAbsent);
		}
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = Files.newBufferedWriter(file.toPath()))
		{
			new Yaml(options).dump(values, out);
		}
	}
}
