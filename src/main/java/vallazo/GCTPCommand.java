/*
 * Handles a teleport command: when permissions are on it checks them, then parses three
 * coordinates and moves the player to that point in the player's own world, replying in chat
 * either way.
 */
package vallazo;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GCTPCommand implements CommandExecutor {

	private     VallaZo plugin;

	public GCTPCommand(VallaZo plugin) {
		this.plugin = plugin;
	}

	/**
	 * /gravitycontrolteleport <x> <y> <z> moves the player there in its own world. It always
	 * returns true, so Bukkit never prints the usage text.
	 */
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		Player p = (Player) sender;

		// Only applies when permissions are enabled; an op, or a holder of either node, passes.
		if (plugin.fm.getUsePermissions()
				&& !p.isOp()
				&& !p.hasPermission("VallaZo.teleport")
				&& !p.hasPermission("VallaZo.*")) {

			sender.sendMessage("§cYou do not have the \"VallaZo.teleport\" node to do that.");
			return true;
		}
		try {
			// A wrong argument count, such as "/gctp 1 2", gets the same usage reply as an
			// unparsable number.
			if (args.length != 3)
				throw new NumberFormatException();
			p.teleport(new Location(p.getWorld(), Double.parseDouble(args[0]),
					Double.parseDouble(args[1]), Double.parseDouble(args[2])));
			// Echoes the raw arguments rather than the parsed values, so "1e2" is shown as typed,
			// not as 100.0.
			sender.sendMessage("§bTeleported to " + args[0] + " " + args[1] + " " + args[2]);
		} catch (NumberFormatException nError) {
			sender.sendMessage("§cYou're doing it wrong! ---> §e/gctp <x> <y> <z>");
		}
		return true;
	}

}
