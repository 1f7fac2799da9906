// Stand-in for the Bukkit API (stubs/): only what VallaZo calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

/** Locations and velocities go in and out as copies. */
public class Entity {
	private Location location;
	private Vector velocity = new Vector(0, 0, 0);

	public Entity(Location location) {this.location = location.clone();}

	public Location getLocation() {return location.clone();}
	public World getWorld() {return location.getWorld();}
	public Vector getVelocity() {return velocity.clone();}
	public void setVelocity(Vector v) {velocity = v.clone();}

	public boolean teleport(Location l) {
		location = l.clone();
		return true;
	}
}
