/*
 * Serves as the plugin entry point. Enabling loads the configuration, registers the command
 * executors and listeners, creates a Cosmonaut with the configured thrust for each online player,
 * builds the gravity Magnet and starts the repeating timers. The player map and magnet lists are
 * static and shared with the command and listener classes. Reload cancels the timers, clears that
 * shared state and repeats the same setup. The main timer records motion and handles landing,
 * while the optional magnet timer pushes magnet-mode players vertically.
 */
package vallazo;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class VallaZo extends JavaPlugin {
    public  FileManager fm;
    public  Magnet    		gravity;	
    /**
     * Static, so other classes reach it without a plugin reference; the keys are player names.
     */
    public  static HashMap <String, Cosmonaut> cosmonauts = new HashMap<String, Cosmonaut>();
    public HashMap <String, Cosmonaut> getCosmonauts () {return cosmonauts;}
    public  static ArrayList <String> magnetizedUsers = new  ArrayList<String>();
    public static ArrayList <Magnet> magnets = new ArrayList<Magnet>();

    
    /*
	 * task id of the main timer
	 */
	public		static int PID = -1;
	
	/*
	 * task id of the magnet timer
	 */
	private static int PID2 = -1;
	
	/**
	 * One scheduler interval is ticks * 20 = 10 server ticks, and the magnet timer runs every 5.
	 */
	private double ticks = 0.5;

	@Override
    public void onEnable() {

		fm = new FileManager(this);
		fm.load();

		getCommand("vallazo").setExecutor(new GCCommand(this));
	    getCommand("gravitycontrolteleport").setExecutor(new GCTPCommand(this));
        getServer()
        .getPluginManager()
        .registerEvents(new PlayerListener(this), this);
		
        getServer()
        .getPluginManager()
        .registerEvents(new ItemSignListener(this), this);
		  
        
        // Only players online at enable time get an entry here, each with the thrust from the
        // configuration.
        for (Player p : Bukkit.getServer().getOnlinePlayers()) {
        	if (!cosmonauts.containsKey(p.getName())) {
  		      cosmonauts.put(p.getName(), new Cosmonaut(p.getName()));
  		      cosmonauts.get(p.getName()).setThrust(fm.getThrust());
        }
        }
		gravity = new Magnet(this, fm.getMagFieldCharge(), fm.getMagYValue());


		startTimer();
    }
    
    public void onDisable() {
        getServer().getScheduler().cancelTask(PID);
        getServer().getScheduler().cancelTask(PID2);
    }
    
    public void reload() {
    	onDisable();
    	
    	// Clearing before the rebuild discards every player's charge, mass, magnet mode and custom
    	// thrust.
    	cosmonauts.clear();
    	magnetizedUsers.clear();
    	magnets.clear();
    	
		fm = new FileManager(this);
		fm.load();
		 

        for (Player p : Bukkit.getServer().getOnlinePlayers()) {
        	if (!cosmonauts.containsKey(p.getName())) {
  		      cosmonauts.put(p.getName(), new Cosmonaut(p.getName()));
  		      cosmonauts.get(p.getName()).setThrust(fm.getThrust());
        }
        }
		gravity = new Magnet(this, fm.getMagFieldCharge(), fm.getMagYValue());

		
		// restart the timers
		startTimer();
    	
    }


    public void startTimer() {

    	Runnable mainThread = new Runnable() {
			public void run() {

				Player[] onlinePlayers = Bukkit.getServer().getOnlinePlayers();

				for (int i = 0; i < onlinePlayers.length; i++) {
					if (cosmonauts.containsKey(onlinePlayers[i].getName())) {
					Player p = onlinePlayers[i];
					Cosmonaut cos = cosmonauts.get(p.getName());

					cos.addV(p.getVelocity());
					cos.addL(p.getLocation());


					// A non-empty block one metre below the location counts as standing on ground.
					if (!(p.getLocation().add(
							new Vector(0, -1, 0)).getBlock().isEmpty())) {
						
						// standing on a block: take back flight if it was only granted temporarily
						if (!cosmonauts.get(p.getName()).isFlyOriginallyAllowed()) {
							p.setFlying(false);
							p.setAllowFlight(false);
						}
						
						// Landing drops the oldest flying flag; removeFlying ignores the call when
						// the list is empty.
						cos.removeFlying(0);
					}
					
					


				}
				}}
		};
				
		
		Runnable magnetThread = new Runnable() {
			public void run() {

				Player[] onlinePlayers = Bukkit.getServer().getOnlinePlayers();
				
				for (int i = 0; i < onlinePlayers.length; i++) {
					Player p = onlinePlayers[i];

					if (cosmonauts.containsKey(p.getName())) {
					Cosmonaut cos = cosmonauts.get(p.getName());
					// Players drifting at the resting value between -0.080 and -0.076 are left
					// alone, so the magnet only acts while they move vertically.
					if (cos.getMagnetMode()&&(p.getVelocity().getY() < -0.080 || p.getVelocity().getY() > -0.076)) {
						// Multiplying by zero discards the current vertical speed, so vY is just
						// the Magnet's value, which is then added to the existing velocity.
						double vY = p.getVelocity().getY() *0;
						vY += gravity.getVelocityY(p, (float)cos.getCharge());
						
						p.setVelocity(p.getVelocity().add(new Vector(0,vY,0)));
						}}

				
		
		}}};
		

		// The first runs wait 80 and 60 ticks, about 4 and 3 seconds at 20 ticks per second, and
		// the magnet timer repeats twice as often as the main timer.
		long interval = (long) (ticks * 20);
		
		if (fm.isActivateMagField())
			PID2 = getServer().getScheduler().scheduleSyncRepeatingTask(this,
				magnetThread, 80L, interval/2);
		
		// records each player's velocity and location and handles landing
		PID = getServer().getScheduler().scheduleSyncRepeatingTask(this,
		mainThread, 60L, interval);
		
	}
		
		
	

	
	
	/**
	 * Sums the field vectors of all registered magnets, starting from the first, so the list must
	 * hold at least one magnet.
	 */
	public Vector getEField (Player p) {	
		Vector eField = magnets.get(0).getEFieldVector(p);
		
		if (magnets.size() > 1) {
			// loop from 1 since index 0 is already used
			for (int i=1;i<magnets.size();i++) {


				eField.add(magnets.get(i).getEFieldVector(p));
			}}
		
		return eField;
	}
	
	public double getTicks() {return ticks;}


}
