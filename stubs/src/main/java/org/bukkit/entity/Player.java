// Stand-in for the Bukkit API's Player, not the real one: a player online in the stand-in Server,
// either op (every permission) or holding the permissions named for them. Every permission check,
// message, sound and particle is printed on the console and kept in received for tests to read.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	public final List<String> received = new ArrayList<>();
	private final String name;
	private final boolean op;
	private final Set<String> permissions = new HashSet<>();
	private final Location location;

	public Player(String name, boolean op, Collection<String> permissions, Location location) {
		this.name = name;
		this.op = op;
		this.location = location;
		permissions.forEach(permission -> this.permissions.add(permission.toLowerCase()));
	}

	public String getName() {
		return name;
	}

	/** The same for a name across restarts, as on a server in offline mode. */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public Location getLocation() {
		return location;
	}

	public boolean hasPermission(String permission) {
		boolean has = op || permissions.contains(permission.toLowerCase());
		show("has " + permission + ": " + has);
		return has;
	}

	@Override
	public void sendMessage(String message) {
		show(message);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		show("sound " + sound + " at " + location + ", volume " + volume + ", pitch " + pitch);
	}

	public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ) {
		show("particle " + particle + " x" + count + " at " + location + ", spread " + offsetX + " " + offsetY + " " + offsetZ);
	}

	private void show(String line) {
		received.add(line);
		System.out.println(name + " <- " + line);
	}
}
