// Stand-in for the Bukkit API (stubs/): only what VallaZo calls.
package org.bukkit.block;

/** A placed sign, or a snapshot of one from getState(): setLine changes the snapshot, update() writes it back. */
public class Sign extends BlockState {
	private final String[] lines;
	private final Sign placed;

	public Sign(String[] lines) {this(lines, null);}
	Sign(String[] lines, Sign placed) {
		this.lines = lines;
		this.placed = placed;
	}

	public String[] getLines() {return lines;}
	public void setLine(int index, String line) {lines[index] = line;}
	public boolean update() {
		System.arraycopy(lines, 0, placed.lines, 0, lines.length);
		return true;
	}
}
