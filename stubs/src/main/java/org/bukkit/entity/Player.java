// Stand-in for the Bukkit API (stubs/): only what VallaZo calls.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender {
	private final String name;
	private final Set<String> permissions = new HashSet<>();
	private final PlayerInventory inventory = new PlayerInventory();
	private boolean op, allowFlight, flying;
	private float fallDistance;
	private ItemStack itemInHand = new ItemStack(0, 0);
	private Entity vehicle;

	public Player(String name, Location location) {
		super(location);
		this.name = name;
	}

	public String getName() {return name;}
	/**
	 * Prints to System.out with the name as a prefix, where Bukkit sends a chat message to the
	 * player.
	 */
	public void sendMessage(String message) {System.out.println("[" + name + "] " + message);}
	public boolean isOp() {return op;}
	public void setOp(boolean op) {this.op = op;}
	/**
	 * Checks only the nodes added to this stub, so an op without nodes gets false. Bukkit grants
	 * ops undefined permissions by default.
	 */
	public boolean hasPermission(String node) {return permissions.contains(node);}
	public void addPermission(String node) {permissions.add(node);}
	public boolean getAllowFlight() {return allowFlight;}
	public void setAllowFlight(boolean b) {allowFlight = b;}
	public boolean isFlying() {return flying;}
	public void setFlying(boolean b) {flying = b;}
	public float getFallDistance() {return fallDistance;}
	public void setFallDistance(float f) {fallDistance = f;}
	public ItemStack getItemInHand() {return itemInHand;}
	public void setItemInHand(ItemStack item) {itemInHand = item;}
	public PlayerInventory getInventory() {return inventory;}
	public boolean isInsideVehicle() {return vehicle != null;}
	public Entity getVehicle() {return vehicle;}
	public void setVehicle(Entity e) {vehicle = e;}
}
