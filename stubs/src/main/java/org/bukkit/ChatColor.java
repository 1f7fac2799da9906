// Stand-in for the Bukkit API (stubs/): only what VallaZo calls.
package org.bukkit;

public enum ChatColor {
	AQUA('b');

	private final char code;

	ChatColor(char code) {this.code = code;}

	@Override
	public String toString() {return "§" + code;}
}
