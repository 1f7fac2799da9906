// Stand-in for the Bukkit API (stubs/): only what VallaZo calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerLoginEvent extends PlayerEvent {
	public PlayerLoginEvent(Player player) {super(player);}
}
