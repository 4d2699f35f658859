// Stand-in for the Bukkit API's ChatColor, not the real one: the colours SubtraEmo uses, each
// written as its § code.
package org.bukkit;

public enum ChatColor {
	GREEN('a'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}
}
