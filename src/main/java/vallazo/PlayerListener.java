/*
 * Drives snowball-propelled movement from player events. Each login stores a Cosmonaut record
 * under the player's name in the shared VallaZo.cosmonauts map, seeded with the configured thrust,
 * and each quit removes it. Throwing a snowball marks the player as flying and pushes them, or
 * their vehicle, along their look direction scaled by that thrust; left-clicking with item 332
 * flips the thrust's sign. Fall damage is recomputed from the record's stored locations, and two
 * kick reasons are intercepted. Other handlers fetch the record by name, so they rely on login
 * having created it.
 */
package vallazo;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

class PlayerListener implements Listener {

	private VallaZo plugin;
	
	public PlayerListener(VallaZo plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler(priority=EventPriority.NORMAL)
	public void onLogin(PlayerLoginEvent e) {
		// Replaces any earlier record for the name; the thrust is set through a second lookup, so
		// the put must come first.
		VallaZo.cosmonauts.put(e.getPlayer().getName(), new Cosmonaut(e.getPlayer().getName()));
		VallaZo.cosmonauts.get(e.getPlayer().getName()).setThrust(plugin.fm.getThrust());
	}
	
	@EventHandler(priority=EventPriority.NORMAL)
	public void onQuit(PlayerQuitEvent e) {
		VallaZo.cosmonauts.remove(e.getPlayer().getName());
	}
	
	@EventHandler(priority=EventPriority.HIGHEST, ignoreCancelled=true)
	public void onPlayerKick(PlayerKickEvent e) {
		if (e.getReason().equals("You moved too quickly :( (Hacking?)")) {
			// This match is case-sensitive and exact, unlike the flying check below; the player is
			// lifted 0.1 blocks before the kick is cancelled.
			e.getPlayer().teleport(e.getPlayer().getLocation().add(0,.1,0));
			e.setCancelled(true);
		}
		if (e.getReason().equalsIgnoreCase("Flying is not enabled on this server")) {
			e.getPlayer().sendMessage("kick attempt aborted!");
			// don't try to keep illegal flyers around. Only let normal flyers work
			if (VallaZo.cosmonauts.get(e.getPlayer().getName()).getFlyingList().contains(true)) {
				// Only a record with at least one true flying entry escapes the kick; the message
				// above is sent either way.
				e.setCancelled(true);
			}
		}
	}
	
	@EventHandler(priority=EventPriority.LOW)
	public void onPlayerFallDamageEvent(EntityDamageEvent e) {
		if (plugin.fm.isActivateFallDamage()) {
			EntityDamageEvent.DamageCause type = e.getCause();
			if (type == EntityDamageEvent.DamageCause.FALL && e.getEntity()instanceof Player) {	
		        Player p = (Player) e.getEntity();
		        Cosmonaut cos = VallaZo.cosmonauts.get(p.getName());
		        // With no flying entries the event keeps its default damage.
		        if (cos.getFlyingList().isEmpty()) {
		        	return;
		        }
		        if (cos.getFlyingList().contains(true) || (plugin.fm.getGlobalFallDamage())) {
			        double ticks = plugin.getTicks();
			        
			        // Each velocity is the displacement from the stored location at index
			        // STORESIZE - 2 to the current one, over 2*ticks; yVelocity is positive when
			        // falling. A 20-block drop with ticks 5 gives 2.
			        double yVelocity = (cos.getL(cos.STORESIZE - 2).getY() - p.getLocation().getY())/(2*ticks);
			        double xVelocity = Math.abs(cos.getL(cos.STORESIZE - 2).getX() - p.getLocation().getX())/(2*ticks);
			        double zVelocity = Math.abs(cos.getL(cos.STORESIZE - 2).getZ() - p.getLocation().getZ())/(2*ticks);
			        
			        double vHoriz = Math.sqrt(Math.pow(xVelocity, 2) + Math.pow(zVelocity, 2));
			        // A straight drop has vHoriz 0, so the division gives infinity and atan gives
			        // 90 degrees.
			        double pitch = Math.toDegrees(Math.atan(yVelocity/vHoriz));
	
			        // Example: yVelocity 10, minimum 3, weight 10, pitch 90, multiplier 2 gives 7,
			        // then 7*100/100 = 7, then 14. Each cast truncates.
			        int damage =(int)(yVelocity - plugin.fm.getMinFallDist());
			        int n = plugin.fm.getDamageWeight();
			        damage = (int)(damage*(pitch+n)/(90+n));
			        damage = (int) (damage*plugin.fm.getDamageMultiplier());
			        
			        // Speeds below the minimum give a negative value, clamped here.
			        if (damage < 0) {
			        	damage = 0;
			        }
			        if (!e.isCancelled()) {
			        	e.setDamage(damage);
			        }
		        }
			}
		}
	}
	
	@EventHandler(priority=EventPriority.NORMAL)
	public void onPlayerClickSnowball(PlayerInteractEvent e) {
		if (e.getAction().equals(Action.LEFT_CLICK_AIR) 
				|| e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
			if (e.getPlayer().getItemInHand().getTypeId() == 332) {
				VallaZo.cosmonauts.get(e.getPlayer().getName()).multiplyThrust(-1);
				e.getPlayer().sendMessage(ChatColor.AQUA+"Polarity reversed!");
			}
		}
	}
	@EventHandler(priority=EventPriority.NORMAL)
	public void onPlayerThrowSnowball(ProjectileLaunchEvent e) {
		if (plugin.fm.isActivateSnowballs())
		if (e.getEntity().getShooter()instanceof Player) {	
			Player p = (Player) e.getEntity().getShooter();
			if (e.getEntity()instanceof Snowball) {
				// With permissions on, a non-op needs either node; otherwise the snowball still
				// flies but gives no push.
				if (plugin.fm.getUsePermissions() 
						&& !p.isOp() 
						&& !p.hasPermission("VallaZo.SnowballEngine") 
						&& !p.hasPermission("VallaZo.*")) {
					return;
				}
				
				VallaZo.cosmonauts.get(p.getName()).addFlying(true); 

				// Turns yaw and pitch into a look direction; the horizontal parts carry the 0.5
				// factor.
				double yaw = -Math.toRadians(p.getLocation().getYaw()+90);
				double pitch = -Math.toRadians(-p.getLocation().getPitch());
				double v = 0.5; // prevents sideways velocity from overpowering jumping.
				double x = -v*Math.cos(yaw)*Math.cos(pitch);
				double y = Math.sin(pitch);
				double z = v*Math.sin(yaw)*Math.cos(pitch);
				
				if (y > 0) {
					v = 0.5;
				}
				
				// Scaling y by v too makes the whole push length 0.5 before thrust.
				y *= v;
				
				double curVX = p.getVelocity().getX();
				double curVY = p.getVelocity().getY();
				double curVZ = p.getVelocity().getZ();
				double thrust = VallaZo.cosmonauts.get(p.getName()).getThrust();
				// A riding player's push goes to the vehicle instead.
				if (p.isInsideVehicle()) {
					p.getVehicle().setVelocity(new Vector(curVX + x*thrust, curVY + y*thrust, curVZ + z*thrust));
				} else {
					p.setVelocity(new Vector(curVX + x*thrust, curVY + y*thrust, curVZ + z*thrust));
				}
				if (plugin.fm.isInfiniteAmmo()) {
					p.getInventory().addItem(new ItemStack(332, 1));
				}
				// Clears the fall distance built up so far.
				p.setFallDistance(0);
				
			}
		}
	}
}
