/*
 * Reads the plug-in's settings from config.yml into fields each time load() runs, and hands them
 * out through getters. The fields keep their values between loads, so every getter returns what
 * the most recent load() read. Before the first load() each getter gives Java's default of false
 * or 0. frequency is static, so it is shared by all instances and can be read without one.
 */
package vallazo;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Holds the settings of config.yml. load() writes the default file into the data folder when it
 * is missing, then reads the file again, so an edit takes effect on /gc reload.
 */
public class FileManager {

	/**
	 * Read by every new Cosmonaut for the size of its history lists.
	 */
	public static double frequency;

	/**
	 * Used only by load(), as the source of the data folder and the parsed configuration.
	 */
	private VallaZo plugin;

	private boolean usePermissions;
	private boolean activateSnowballs;
	private boolean infiniteAmmo;
	private double thrust;
	private boolean activateFallDamage;
	private boolean globalFallDamage;
	private double minFallDist;
	private int damageWeight;
	private double damageMultiplier;
	private boolean activateSonicBoosters;
	private int sonicBoostersRange;
	private boolean activateMagField;
	private double magFieldCharge;
	private double magYValue;

	public FileManager(VallaZo plugin) {
		this.plugin = plugin;
	}

	/**
	 * Each call overwrites every field from the freshly read file, including the static frequency.
	 * Nothing is merged with values from an earlier load.
	 */
	public void load() {
		// Must come before reloadConfig(): it writes the default file when none exists, so the
		// read that follows always finds a file.
		plugin.saveDefaultConfig();
		plugin.reloadConfig();
		FileConfiguration config = plugin.getConfig();

		// A static write, so it replaces the value seen through FileManager.frequency by all code,
		// not only by this instance's readers.
		frequency = config.getDouble("frequency");
		usePermissions = config.getBoolean("usePermissions");
		activateSnowballs = config.getBoolean("activateSnowballs");
		infiniteAmmo = config.getBoolean("infiniteAmmo");
		thrust = config.getDouble("thrust");
		activateFallDamage = config.getBoolean("activateFallDamage");
		globalFallDamage = config.getBoolean("globalFallDamage");
		minFallDist = config.getDouble("minFallDist");
		damageWeight = config.getInt("damageWeight");
		damageMultiplier = config.getDouble("damageMultiplier");
		activateSonicBoosters = config.getBoolean("activateSonicBoosters");
		sonicBoostersRange = config.getInt("sonicBoostersRange");
		activateMagField = config.getBoolean("activateMagField");
		magFieldCharge = config.getDouble("magFieldCharge");
		magYValue = config.getDouble("magYValue");
	}

	/**
	 * Each getter returns the value from the latest load() and does no reading of its own.
	 */
	public boolean getUsePermissions() {return usePermissions;}
	public boolean isActivateSnowballs() {return activateSnowballs;}
	public boolean isInfiniteAmmo() {return infiniteAmmo;}
	public double getThrust() {return thrust;}
	public boolean isActivateFallDamage() {return activateFallDamage;}
	public boolean getGlobalFallDamage() {return globalFallDamage;}
	public double getMinFallDist() {return minFallDist;}
	public int getDamageWeight() {return damageWeight;}
	public double getDamageMultiplier() {return damageMultiplier;}
	public boolean isActivateSonicBoosters() {return activateSonicBoosters;}
	public int getSonicBoostersRange() {return sonicBoostersRange;}
	public boolean isActivateMagField() {return activateMagField;}
	public double getMagFieldCharge() {return magFieldCharge;}
	public double getMagYValue() {return magYValue;}

}
