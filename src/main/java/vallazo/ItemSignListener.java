/*
 * Turns nearby signs into launch pads. When a player toggles sneaking, and sonic boosters are
 * enabled and the player is permitted, the code scans a cube of blocks around the player for
 * signs. The first sign with a "[Vector]" line followed by a "<x,y,z>" line adds that vector to
 * the player's velocity and grants flight. VallaZo's timer withdraws that flight on landing unless
 * the player could already fly.
 */
package vallazo;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.util.Vector;

public class ItemSignListener implements Listener {

	VallaZo plugin;

	ItemSignListener(VallaZo plugin) {
		this.plugin = plugin;
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerSneakEvent(PlayerToggleSneakEvent e) {
		if (plugin.fm.isActivateSonicBoosters()) {
			
			
				int range = plugin.fm.getSonicBoostersRange();
				
				// A configured range outside 0 to 40 falls back to 2, which keeps the scan size
				// bounded.
				if (range < 0 || range > 40)
					range = 2;
				
				Player p = e.getPlayer();
				
				
				if (!plugin.fm.getUsePermissions() || 
						p.isOp() || 
						p.hasPermission("VallaZo.SonicBoosters") || 
						p.hasPermission("VallaZo.*"))
				{
					
					int locX = p.getLocation().getBlockX();
					int locY = p.getLocation().getBlockY();
					int locZ = p.getLocation().getBlockZ();
	
					// Offsets run from -range to range-1, so the cube is 2*range blocks wide and
					// lopsided; range 2 covers offsets -2 to 1, which is 64 blocks.
					for (int x = -range; x < range; x++)
						for (int y = -range; y < range; y++)
							for (int z = -range; z < range; z++) {
								Location loc = new Location(p.getWorld(), locX + x, locY + y, locZ + z);

								// The block id check only preselects; the instanceof test below
								// confirms a sign state before the cast.
								if (loc.getBlock().getTypeId() == 68 ||	//sign
										loc.getBlock().getTypeId() == 63 ||	//sign
										loc.getBlock().getTypeId() == 323) {//sign
									Block b = loc.getBlock();
									if (b.getState() instanceof Sign){	
										Sign s = (Sign) b.getState();
										
										String line[] = s.getLines();

										// The loop stops one line early so line[i + 1] always
										// exists; a "[Vector]" tag on the last line is never used.
										for (int i = 0; i < line.length - 1; i++) {
											if (line[i].equalsIgnoreCase("[Vector]")) {
												Vector v = parseVector(s, line[i + 1]);
												// Remembers whether flight was allowed before the
												// first boost since landing, so landing revokes flight
												// only if it was not allowed before.
												Cosmonaut cos = plugin.getCosmonauts().get(p.getName());
												cos.setFlyOriginallyAllowed(p.getAllowFlight() && cos.isFlyOriginallyAllowed());
												p.setAllowFlight(true);	// the timer restores the original flight setting on landing
												p.setVelocity(p.getVelocity().add(v));
												
												return; // only the first vector sign found is used
											}
										} 
									}
								}
							}
				}}
				
				
					
				
	}
	
	
	/**
	 * The text must start with < and end with >; the inside is split on commas and the first three
	 * parts are parsed, so "<0,1.5,0>" gives (0, 1.5, 0) and any extra parts are ignored. Text
	 * without the brackets gives a zero vector and leaves the sign untouched.
	 */
	private Vector parseVector(Sign s, String text) {
		
		if (!text.isEmpty() && text.charAt(0)== '<' && text.charAt(text.length()-1) == '>') {
			String temp = "";
			for (int j = 1;j < text.length()-1; j++) {
				temp = temp + text.charAt(j); // cut off < and >
			}
		String vData[] = temp.split(",");
		try {
			double x = Double.parseDouble(vData[0]);
			double y = Double.parseDouble(vData[1]);
			double z = Double.parseDouble(vData[2]);
			return new Vector(x,y,z);
		} 
		catch (NumberFormatException | ArrayIndexOutOfBoundsException n) {
			s.setLine(1, "not a proper");
			s.setLine(2, "vector sign.");
			s.update();
			System.out.println("Bad sign, using a default vector instead.");
			return new Vector(0,0,0);
		}
		}
		return new Vector(0,0,0);
		
	}

}
