/*
 * Handles the plugin's chat command by branching on the argument count. With no arguments it shows
 * a menu. One argument selects reload, about, wiki, help or a magnet usage hint. Two arguments
 * toggle magnet mode. Three arguments starting with "set" change charge, thrust or mass on the
 * sender's Cosmonaut, which is looked up by name in VallaZo's static map. Messages use the §
 * colour codes of Minecraft chat formatting.
 */
package vallazo;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class GCCommand implements CommandExecutor {

	private     VallaZo plugin;

	public GCCommand(VallaZo plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		if (args.length == 0) {
			sender.sendMessage("§b=========== VallaZo ===========");
			sender.sendMessage("§b/gc help [#]                          ");
			sender.sendMessage("§b/gc wiki                              ");
			sender.sendMessage("§b/gc about                             ");
			sender.sendMessage("§b/gc reload                            ");
			sender.sendMessage("§b======================================");
		} else if (args.length == 1) {
			if (args[0].equalsIgnoreCase("reload")) {
				sender.sendMessage("§ereloading...");
				// The reload cancels both timers, clears all player state and rebuilds it from the
				// configuration, so per-player charge, mass and magnet mode return to their
				// defaults.
				plugin.reload();
				sender.sendMessage("§adone.");
			} else if(args[0].equalsIgnoreCase("about")) {
				sender.sendMessage("§b========== VallaZo ==========");
				sender.sendMessage("§eVallaZo is currently being developed by Zorblex with the help of many beta testers who gave excellent advice. The original purpose was to modify gravity. As part of the experiment, snowballs became involved as an alternative to PlayerMoveEvents. Currently, the author Zorblex is still developing and looking to improve the plugin to better match the reality of the quantum world.");
				sender.sendMessage("§b============== About ===============");
			} else if(args[0].equalsIgnoreCase("wiki")) {
				sender.sendMessage("§b========== VallaZo ==========");
				sender.sendMessage("§e http://docs.example/vallazo/");
				sender.sendMessage("§b============== wiki ================");
			} else if(args[0].equalsIgnoreCase("help")) {
				help(sender, 1);
			} else if (args[0].equalsIgnoreCase("magnet")) {
				sender.sendMessage("§cYou're doing it wrong! ---> §e/gc magnet <on/off>");
			}
		} 
		else if (args.length == 2) {
			// Entries in this map are keyed by player name and are created when the plugin enables
			// or reloads.
			Cosmonaut cosmonaut = VallaZo.cosmonauts.get(sender.getName());
			// With two arguments, any first word other than "magnet" falls through to help page 1.
			if (args[0].equalsIgnoreCase("magnet")) {
				if (args[1].equalsIgnoreCase("on")) {
					cosmonaut.setMagnetMode(true);
					sender.sendMessage("§bMagnet mode activated.");
				} else if (args[1].equalsIgnoreCase("off")) {
					cosmonaut.setMagnetMode(false);
					sender.sendMessage("§bMagnet mode deactivated.");
				} else {
					sender.sendMessage("§cYou're doing it wrong! ---> §e/gc magnet <on/off>");
				}
			}
			else
				help(sender, 1);
		} 
		else if (args.length == 3 && 
				args[0].equalsIgnoreCase("set")) {

			if (args[1].equalsIgnoreCase("charge")) {

				try {
					// Input such as "1.5" or "-2" parses; anything else throws
					// NumberFormatException and shows the usage line.
					double charge = Double.parseDouble(args[2]);
					VallaZo.cosmonauts.get(sender.getName()).setCharge(charge);
					sender.sendMessage("§cCharge set to " + args[2]);
				} catch (NumberFormatException nError) {
					sender.sendMessage("§cYou're doing it wrong! ---> §e/gc set charge <#>");
				}
			} 
			else if (args[1].equalsIgnoreCase("thrust")) {
				// The permission check applies only when the configuration turns permissions on;
				// operators and holders of VallaZo.setThrust or VallaZo.* always pass.
				if (plugin.fm.getUsePermissions()
						&& !sender.isOp()
						&& !sender.hasPermission("VallaZo.setThrust")
						&& !sender.hasPermission("VallaZo.*")) {

					sender.sendMessage("§cYou do not have the \"VallaZo.setThrust\" node to do that.");
				} else {
					
					try {
						double thrust = Double.parseDouble(args[2]);
						
						// Values beyond 10 in magnitude, such as 12 or -12, are rejected, and the
						// stored thrust stays as it was; only the local variable is zeroed.
						if (Math.abs(thrust)> 10) {
							thrust = 0;
							sender.sendMessage("§cThe maximum value you can set with the in game command is 10. Operation aborted.");
						}else {
							VallaZo.cosmonauts.get(sender.getName()).setThrust(thrust);
							sender.sendMessage("§cthrust set to " + args[2]);
						}
					} catch (NumberFormatException nError) {
						sender.sendMessage("§cYou're doing it wrong! ---> §e/gc set thrust <#>");
					}
				}
			}
			else if (args[1].equalsIgnoreCase("mass")) {

				try {
					// Mass has no range check, so zero or negative values are stored as given.
					double mass = Double.parseDouble(args[2]);
					VallaZo.cosmonauts.get(sender.getName()).setMass(mass);
					sender.sendMessage("§cMass set to " + args[2]);
				} catch (NumberFormatException nError) {
					sender.sendMessage("§cYou're doing it wrong! ---> §e/gc set mass <#>");
				}

			} else 
				help(sender, 1);
		}

		// Returning true marks every input as handled, so Bukkit never prints a usage message;
		// unmatched forms, such as four arguments or three without "set", just do nothing.
		return true;
	}
	
	
	public void help(CommandSender sender, int page) {
		// only pages 0 to 2 are accepted
		if (page < 0 || page > 2) return;
		
		// Of the accepted pages, only page 1 has content; pages 0 and 2 print nothing.
		if(page == 1) {
			sender.sendMessage("§b========== VallaZo ==========");
			sender.sendMessage("§e/gc set charge <#>");
			sender.sendMessage("§e/gc set mass <#>");
			sender.sendMessage("§e/gc reload");
			sender.sendMessage("§e/gc magnet <on/off>");
			
			sender.sendMessage("§b=========== Help <1/1> =============");
			
		} 
	}

}
