// Stand-in for the Bukkit API's Sound, not the real one: the sounds SubtraEmo's config defaults name.
package org.bukkit;

public enum Sound {
	ENTITY_CAT_PURR, BLOCK_NOTE_BLOCK_GUITAR
}
