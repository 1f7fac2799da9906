// Stand-in for the Bukkit API (stubs/): only what VallaZo calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {
	public PlayerQuitEvent(Player player) {super(player);}
}
