// Stand-in for the Bukkit API's PluginManager, not the real one: the registered permissions.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.permissions.Permission;

public class PluginManager {
	private final Map<String, Permission> permissions = new LinkedHashMap<>();

	/** Refuses a name that is already registered, whatever its case. */
	public void addPermission(Permission permission) {
		String name = permission.getName().toLowerCase();
		if (permissions.containsKey(name))
		{
			throw new IllegalArgumentException("Permission " + permission.getName() + " is already registered");
		}
		permissions.put(name, permission);
	}

	public Collection<Permission> getPermissions() {
		return new ArrayList<>(permissions.values());
	}
}
