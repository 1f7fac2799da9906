// Stand-in for the Bukkit API (stubs/): only what VallaZo calls.
package org.bukkit.command;

public interface CommandSender {
	String getName();
	void sendMessage(String message);
	boolean isOp();
	boolean hasPermission(String node);
}
