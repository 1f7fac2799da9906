// Stand-in for the Bukkit API (stubs/): only what VallaZo calls.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	Player[] getOnlinePlayers();
	PluginManager getPluginManager();
	BukkitScheduler getScheduler();
}
