// Stand-in for the Bukkit API (stubs/): only what VallaZo calls.
package org.bukkit;

public final class Bukkit {
	private static Server server;

	public static Server getServer() {return server;}
	public static void setServer(Server s) {server = s;}
}
