// Stand-in for a Bukkit server (stubs/): loads the plug-in named by plugin.yml and drives it from
// console lines on standard input. No registry here serves a server that runs Bukkit plug-ins.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
	private static final String HINT = "lines: join, quit, NAME /LABEL, console /LABEL, op, perm, move, hold, ride, throw, click,"
			+ " sneak, sign, block, fall, kick, tick, show, stop (see README.md)";

	private final World world = new World();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final JavaPlugin plugin;
	private final CommandSender console = new CommandSender() {
		public String getName() {return "CONSOLE";}
		public void sendMessage(String message) {System.out.println("[CONSOLE] " + message);}
		public boolean isOp() {return true;}
		public boolean hasPermission(String node) {return true;}
	};
	private boolean stopped;

	/** Reads plugin.yml, makes a command per name and alias, and enables the plug-in in pluginsFolder/NAME. */
	@SuppressWarnings("unchecked")
	public StandInServer(File pluginsFolder) throws IOException, ReflectiveOperationException {
		Bukkit.setServer(this);
		Map<String, Object> yml;
		try (InputStream in = getClass().getResourceAsStream("/plugin.yml")) {
			yml = new Yaml().load(in);
		}
		((Map<String, Map<String, List<String>>>) yml.get("commands")).forEach((name, info) -> {
			PluginCommand command = new PluginCommand();
			commands.put(name, command);
			info.getOrDefault("aliases", List.of()).forEach(alias -> commands.put(alias, command));
		});
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(pluginsFolder, (String) yml.get("name")), commands);
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; !server.stopped && (line = in.readLine()) != null;)
			server.line(line);
		if (!server.stopped)
			server.line("stop");
	}

	public Player[] getOnlinePlayers() {return players.values().toArray(new Player[0]);}
	public PluginManager getPluginManager() {return pluginManager;}
	public BukkitScheduler getScheduler() {return scheduler;}
	public JavaPlugin getPlugin() {return plugin;}

	/**
	 * An offline name throws here, unlike Bukkit, where getPlayer returns null; this lookup is
	 * also exact and case-sensitive, while Bukkit also matches a name prefix.
	 */
	public Player getPlayer(String name) {
		Player p = players.get(name);
		if (p == null)
			throw new IllegalArgumentException(name + " is not online");
		return p;
	}

	/** Runs one console line; a line that fails prints why and the server goes on. */
	public void line(String line) {
		String[] w = line.trim().split("\\s+");
		try {
			if (w.length > 1 && w[1].startsWith("/")) {
				String label = w[1].substring(1);
				// An unknown label finds no command, so the line fails with an exception message,
				// whereas Bukkit tells the sender the command is unknown.
				commands.get(label).execute(w[0].equals("console") ? console : getPlayer(w[0]), label, Arrays.copyOfRange(w, 2, w.length));
				return;
			}
			switch (w[0]) {
			case "" -> {}
			case "join" -> {
				Player p = new Player(w[1], new Location(world, 0.5, 64, 0.5));
				players.put(w[1], p);
				// Only the login event fires, and the player is already listed as online; a real
				// server lists the player only later and follows login with PlayerJoinEvent.
				pluginManager.callEvent(new PlayerLoginEvent(p));
			}
			case "quit" -> quit(getPlayer(w[1]));
			case "op" -> getPlayer(w[1]).setOp(true);
			case "perm" -> getPlayer(w[1]).addPermission(w[2]);
			case "move" -> getPlayer(w[1]).teleport(new Location(world, d(w[2]), d(w[3]), d(w[4]),
					w.length > 6 ? (float) d(w[5]) : 0, w.length > 6 ? (float) d(w[6]) : 0));
			case "hold" -> getPlayer(w[1]).setItemInHand(new ItemStack(i(w[2]), 1));
			case "ride" -> getPlayer(w[1]).setVehicle(new Entity(getPlayer(w[1]).getLocation()));
			case "throw" -> pluginManager.callEvent(new ProjectileLaunchEvent(new Snowball(getPlayer(w[1]))));
			case "click" -> pluginManager.callEvent(new PlayerInteractEvent(getPlayer(w[1]), Action.LEFT_CLICK_AIR));
			case "sneak" -> pluginManager.callEvent(new PlayerToggleSneakEvent(getPlayer(w[1])));
			case "sign" -> sign(line.trim().split("\\s+", 5));
			case "block" -> world.setBlock(i(w[1]), i(w[2]), i(w[3]), new Block(i(w[4]), null));
			case "fall" -> {
				EntityDamageEvent e = new EntityDamageEvent(getPlayer(w[1]), EntityDamageEvent.DamageCause.FALL, i(w[2]));
				pluginManager.callEvent(e);
				System.out.println(e.isCancelled() ? "cancelled" : "damage " + e.getDamage());
			}
			case "kick" -> {
				Player p = getPlayer(w[1]);
				PlayerKickEvent e = new PlayerKickEvent(p, line.trim().split("\\s+", 3)[2]);
				pluginManager.callEvent(e);
				System.out.println(e.isCancelled() ? "kept" : "kicked");
				if (!e.isCancelled())
					quit(p);
			}
			case "tick" -> {
				for (int n = i(w[1]); n > 0; n--)
					scheduler.tick();
			}
			case "show" -> show(getPlayer(w[1]));
			case "stop" -> {
				plugin.onDisable();
				stopped = true;
			}
			default -> System.out.println(HINT);
			}
		} catch (RuntimeException e) {
			System.out.println("failed: " + e + "; " + HINT);
		}
	}

	private void quit(Player p) {
		pluginManager.callEvent(new PlayerQuitEvent(p));
		players.remove(p.getName());
	}

	/** sign X Y Z L1|L2|L3|L4 places a sign post (63); sign X Y Z prints its lines. */
	private void sign(String[] w) {
		if (w.length < 5) {
			Block b = world.getBlockAt(i(w[1]), i(w[2]), i(w[3]));
			System.out.println(b.getState() instanceof Sign s ? String.join("|", s.getLines()) : "no sign");
			return;
		}
		String[] lines = Arrays.copyOf(w[4].split("\\|", -1), 4);
		Arrays.setAll(lines, k -> lines[k] == null ? "" : lines[k]);
		world.setBlock(i(w[1]), i(w[2]), i(w[3]), new Block(63, new Sign(lines)));
	}

	private void show(Player p) {
		Location l = p.getLocation();
		System.out.println(p.getName() + " at " + n(l.getX()) + " " + n(l.getY()) + " " + n(l.getZ())
				+ " yaw " + n(l.getYaw()) + " pitch " + n(l.getPitch()) + " velocity " + v(p.getVelocity())
				+ " allowFlight " + p.getAllowFlight() + " flying " + p.isFlying()
				+ " fallDistance " + n(p.getFallDistance()) + " snowballs " + p.getInventory().count(332)
				+ " vehicle " + (p.isInsideVehicle() ? v(p.getVehicle().getVelocity()) : "none"));
	}

	private static double d(String s) {return Double.parseDouble(s);}
	private static int i(String s) {return Integer.parseInt(s);}
	private static String n(double d) {return String.valueOf(Math.round(d * 1000) / 1000.0);}
	private static String v(Vector v) {return n(v.getX()) + " " + n(v.getY()) + " " + n(v.getZ());}
}
