// Stand-in for the Bukkit API's JavaPlugin, not the real one: the base of a plug-in's main class,
// which the stand-in Server creates from plugin.yml, names and enables. Its config is
// plugins/<name>/config.yml, relative to the server's folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	private String name;
	private FileConfiguration config;

	/** Called by the server before onEnable with the name from plugin.yml. */
	public void init(String name) {
		this.name = name;
	}

	public void onEnable() {}

	public void onDisable() {}

	/** Returns false when the command was not handled, so the server sends its usage. */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public FileConfiguration getConfig() {
		if (config == null)
		{
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		if (config == null)
		{
			config = new FileConfiguration(new File("plugins/" + name + "/config.yml"));
		}
		try
		{
			config.load();
		}
		catch (IOException e)
		{
			getServer().getLogger().severe("Cannot load plugins/" + name + "/config.yml: " + e);
		}
	}

	public void saveConfig() {
		try
		{
			getConfig().save();
		}
		catch (IOException e)
		{
			getServer().getLogger().severe("Cannot save plugins/" + name + "/config.yml: " + e);
		}
	}
}
