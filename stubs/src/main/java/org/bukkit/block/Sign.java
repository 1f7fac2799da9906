// Stand-in for the Bukkit API (stubs/): only what VallaZo calls.
package org.bukkit.block;

/** The sign block's own state: setLine changes the sign itself. */
public class Sign extends BlockState {
	private final String[] lines;

	public Sign(String[] lines) {this.lines = lines;}

	public String[] getLines() {return lines;}
	public void setLine(int index, String line) {lines[index] = line;}
}
