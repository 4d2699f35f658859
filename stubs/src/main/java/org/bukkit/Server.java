// Stand-in for a Minecraft server with the Bukkit API, not the real one. Run in a server folder:
//   java -jar stand-in-server.jar alice:op bob:SubtraEmo.hug,SubtraEmo.kiss carol
// Each argument is a player online: a name, then ":op" or ":" and the permissions granted. It
// loads each plugins/*.jar by its plugin.yml and enables it, then reads lines
// "<player|console> <command> [args]" from standard input and hands each command, or alias, to
// the plug-in that declares it, sending the usage back when onCommand returns false. "stop" or
// the end of input disables the plug-ins and exits.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	/** Every line the console logged, kept for tests to read. */
	public final List<String> log = new ArrayList<>();
	private final Logger logger = Logger.getAnonymousLogger();
	private final ConsoleCommandSender console = message -> logger.info(message);
	private final List<Player> players = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Command> commands = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();

	public Server(String... onlinePlayers) {
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				log.add(record.getMessage());
				System.out.println("[" + record.getLevel() + "] " + record.getMessage());
			}

			@Override
			public void flush() {}

			@Override
			public void close() {}
		});
		for (String spec : onlinePlayers)
		{
			String[] parts = spec.split(":", 2);
			String granted = parts.length > 1 ? parts[1] : "";
			players.add(new Player(parts[0], granted.equals("op"), Arrays.asList(granted.split(",")), new Location(3 * players.size(), 64, 0)));
		}
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(args);
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars)
		{
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine())
		{
			try
			{
				server.dispatch(line);
			}
			catch (RuntimeException e)
			{
				server.logger.severe("Error running '" + line + "': " + e);
			}
		}
		server.stop();
	}

	/** Loads the plug-in whose plugin.yml the loader holds, registers its commands and enables it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin load(ClassLoader loader) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml"))
		{
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
		plugin.init((String) description.get("name"));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		declared.forEach((name, properties) -> {
			Command command = new Command(name, (String) properties.get("usage"), plugin);
			commands.put(name.toLowerCase(), command);
			for (Object alias : (List<Object>) properties.getOrDefault("aliases", List.of()))
			{
				commands.put(alias.toString().toLowerCase(), command);
			}
		});
		plugins.add(plugin);
		logger.info("Enabling " + description.get("name") + " v" + description.get("version"));
		plugin.onEnable();
		return plugin;
	}

	/** Runs one typed line, "<player|console> <command> [args]". */
	public void dispatch(String line) {
		String[] words = line.trim().split("\\s+");
		if (words.length < 2)
		{
			logger.info("Type <player|console> <command> [args], or stop");
			return;
		}
		CommandSender sender = words[0].equalsIgnoreCase("console") ? console : getPlayer(words[0]);
		if (sender == null)
		{
			logger.info("No player named " + words[0] + " is online");
			return;
		}
		String label = words[1].replaceFirst("^/", "");
		Command command = commands.get(label.toLowerCase());
		if (command == null)
		{
			sender.sendMessage("Unknown command: " + label);
		}
		else if (!command.getPlugin().onCommand(sender, command, label, Arrays.copyOfRange(words, 2, words.length)))
		{
			sender.sendMessage(command.getUsage().replace("<command>", label));
		}
	}

	public void stop() {
		plugins.forEach(JavaPlugin::onDisable);
		logger.info("Stopped");
	}

	public List<Player> getOnlinePlayers() {
		return players;
	}

	/** The online player with this name, whatever its case, or null. */
	public Player getPlayer(String name) {
		return players.stream().filter(player -> player.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** Sends the message to every online player and to the console. */
	public void broadcastMessage(String message) {
		players.forEach(player -> player.sendMessage(message));
		console.sendMessage(message);
	}
}
