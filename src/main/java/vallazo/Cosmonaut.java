/*
 * Keeps one player's recent motion history and physics settings. VallaZo's main timer calls addV
 * and addL on every run. Each of the four history lists (locations, velocities, times, flying
 * flags) drops its oldest entry once it exceeds STORESIZE, so index 0 is the oldest sample and the
 * last index is the newest. Charge, mass, thrust and magnet mode are changed through GCCommand.
 * The flag that records whether flight was allowed before a sign boost is read and written by
 * ItemSignListener and by the landing check in VallaZo's timer.
 */
package vallazo;

import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class Cosmonaut {

	/**
	 * The history length covers about two units divided by the sampling frequency; for example, a
	 * frequency of 0.1 keeps 20 entries, and the int cast truncates any fraction.
	 */
	int STORESIZE = (int) (2.0 / FileManager.frequency);

	
	private  Player	player;
	private  String playerName;
	private  double speed;
	private		long	lastThrowTime;
	/**
	 * Starts true, so a player counts as originally allowed to fly until a boost records
	 * otherwise.
	 */
	private boolean flyOriginallyAllowed = true;


	private  ArrayList<Location> prevLocs = new ArrayList<Location>();
	private  ArrayList<Vector> prevVect = new ArrayList<Vector>();
	private  ArrayList<Long> prevTimes = new ArrayList<Long>();
	private  ArrayList<Boolean> flying = new ArrayList<Boolean>();
	
	private  boolean magnetMode = false;
	private double mass = 20;
	
	private double thrust;
	
	public void setMagnetMode(Boolean b) {magnetMode = b;}
	public boolean getMagnetMode() {return magnetMode;}
	
	
	private double charge = 1;
	public double getCharge() {return charge;}
	public void setCharge(double charge) {this.charge = charge;}
	
	
	public Cosmonaut(String pName) {
		
		playerName = pName;
		
	}
	
	/**
	 * Appends the newest location, then trims from the front so the list never holds more than
	 * STORESIZE entries.
	 */
	public void addL(Location L) {
		prevLocs.add(L);
		if (prevLocs.size() > STORESIZE)
			prevLocs.remove(0);
	}
	
	public Location getL(int index) {
		if (prevVect.isEmpty())
			return null;
		
		if (prevLocs.get(index) == null)
			return getL(index-1);
		
		return prevLocs.get(index);
	}
	
	public void addV (Vector v) {
		prevVect.add(v);
		if (prevVect.size() > STORESIZE)
			prevVect.remove(0);
	}
	
	/**
	 * An index past the end steps back one at a time until it reaches the newest entry; with 3
	 * entries, index 5 goes to 4, then 3, then returns index 2. An empty history gives a zero
	 * vector instead of null.
	 */
	public Vector getV (int index) {
		if (prevVect.isEmpty())
			return new Vector(0,0,0);
		
		if (index > prevVect.size()-1)
			return getV(index-1);
		
		return prevVect.get(index);
	}
	
	/**
	 * An out-of-range index is ignored instead of throwing.
	 */
	public void removeFlying (int i) {
		if (i >= flying.size()) return;
		if (flying.isEmpty()) return;
		
		flying.remove(i);
	}
	
	public void addFlying (Boolean b) {
		flying.add(b);
		if (flying.size() > STORESIZE)
			flying.remove(0);

	}
	
	public void removeTime (int i) {
		if (i >= prevTimes.size()) return;
		if (prevTimes.isEmpty()) return;
		
		prevTimes.remove(i);
	}
	
	/**
	 * Uses the same fallback as getV: an index past the end resolves to the newest time, and an
	 * empty list yields 0.
	 */
	public long getTime (int i) {
		if (prevTimes.isEmpty())
			return 0;
		
		if (i > prevTimes.size()-1)
			return getTime(i-1);
		
		return prevTimes.get(i);
	}
	
	public void addTime (long b) {
		prevTimes.add(b);
		if (prevTimes.size() > STORESIZE)
			prevTimes.remove(0);

	}
	
	
	public ArrayList<Boolean> getFlyingList() {return flying;}
	
	/**
	 * A null entry falls back to the previous index, so the nearest earlier non-null flag is
	 * returned.
	 */
	public Boolean getFlying (int index) {
		if (flying.isEmpty())
			return null;
		
		if (flying.get(index) == null)
			return getFlying(index-1);
		
		return flying.get(index);
	}



	public void setLastThrowTime(long l) {
		lastThrowTime = l;
	}
	
	public Long getLastThrowTime() {
		return lastThrowTime;
	}
	
	public double getMass() {return mass;}
	public void setMass(double m) {mass = m;}



	
	/*
	 * returns the index of the most recent positive vertical velocity in prevVect (0 if none)
	 */
   int getLastPositiveVelocity() {
		// The loop stops before index 0, so a result of 0 means either no upward sample or only
		// the oldest one.
		for(int i=prevVect.size()-1;i>0;i--) {
			if (prevVect.get(i).getY() > 0)
				return i;
		}
		return 0;
	}

   /*
    * returns the index of the most recent vertical velocity that differs from freefall (-0.0784) by more than 0.04 (0 if none)
    */
   int getLastNeutralVelocity() {
		for(int i=prevVect.size()-1;i>0;i--) {
			double neutral = -0.0784;
			// Accepts any vertical speed outside the band from -0.1184 to -0.0384 around the
			// freefall value.
			if (prevVect.get(i).getY() > neutral+0.04 || prevVect.get(i).getY() < neutral-0.04)
				return i;
		}
		return 0;
	}

	
	/*
	 * either multiplies or divides the thrust, depending on its sign
	 */
	public void multiplyThrust (double i) {
		
		// A thrust of zero never changes; for example, with i = 1.5, a thrust of 3 becomes 9 and a
		// thrust of -3 becomes -1.
		if(thrust > 0)
			thrust *= 2*i;
		else if (thrust < 0)
			thrust /= 2*i;
		
		
	}
	public double getThrust () {return thrust;}
	
	/**
	 * Package-private, so only classes in this package, such as GCCommand and VallaZo, can set
	 * thrust directly.
	 */
	void setThrust(double d) {thrust = d;}
	public boolean isFlyOriginallyAllowed() {
		return flyOriginallyAllowed;
	}
	public void setFlyOriginallyAllowed(boolean flyOriginallyAllowed) {
		this.flyOriginallyAllowed = flyOriginallyAllowed;
	}
	

}
