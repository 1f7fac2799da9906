package vallazo;

import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * A charged horizontal plane at height y: the plug-in's "gravity", a uniform field. Each magnet
 * adds itself to VallaZo.magnets, which getEField sums over.
 */
public class Magnet {

	private VallaZo plugin;
	private double charge;
	private double y;

	public Magnet(VallaZo plugin, double charge, double y) {
		this.plugin = plugin;
		this.charge = charge;
		this.y = y;
		VallaZo.magnets.add(this);
	}

	/**
	 * Vertical, away from the plane for a positive charge and toward it for a negative one.
	 */
	public Vector getEFieldVector(Player p) {
		return new Vector(0, charge * Math.signum(p.getLocation().getY() - y), 0);
	}

	/**
	 * Like charges push the player away from the plane, unlike ones pull; a heavier player moves
	 * less.
	 */
	public double getVelocityY(Player p, float playerCharge) {
		return playerCharge * getEFieldVector(p).getY() / plugin.getCosmonauts().get(p.getName()).getMass();
	}

}
