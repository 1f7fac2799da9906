// Stand-in for the Bukkit API (stubs/): only what VallaZo calls.
package org.bukkit.event.block;

public enum Action {
	LEFT_CLICK_AIR, LEFT_CLICK_BLOCK
}
