// Stand-in for the Bukkit API (stubs/): only what VallaZo calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {
	/**
	 * Holds only FALL, while Bukkit's DamageCause has many causes.
	 */
	public enum DamageCause {FALL}

	private final Entity entity;
	private final DamageCause cause;
	private int damage;

	public EntityDamageEvent(Entity entity, DamageCause cause, int damage) {
		this.entity = entity;
		this.cause = cause;
		this.damage = damage;
	}

	public Entity getEntity() {return entity;}
	public DamageCause getCause() {return cause;}
	public int getDamage() {return damage;}
	public void setDamage(int damage) {this.damage = damage;}
}
