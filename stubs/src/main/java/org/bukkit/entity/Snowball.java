// Stand-in for the Bukkit API (stubs/): only what VallaZo calls.
package org.bukkit.entity;

public class Snowball extends Entity {
	private final Entity shooter;

	public Snowball(Entity shooter) {
		super(shooter.getLocation());
		this.shooter = shooter;
	}

	public Entity getShooter() {return shooter;}
}
