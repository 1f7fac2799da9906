// Stand-in for the Bukkit API (stubs/): only what VallaZo calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Snowball;
import org.bukkit.event.Event;

/** Snowballs are the only projectiles thrown here. */
public class ProjectileLaunchEvent extends Event {
	private final Snowball entity;

	public ProjectileLaunchEvent(Snowball entity) {this.entity = entity;}

	public Snowball getEntity() {return entity;}
}
