// Stand-in for the Bukkit API's Particle, not the real one: the particles SubtraEmo's config
// defaults name.
package org.bukkit;

public enum Particle {
	HEART, DAMAGE_INDICATOR, VILLAGER_ANGRY
}
