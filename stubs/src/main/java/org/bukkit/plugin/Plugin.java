// Stand-in for the Bukkit API (stubs/): only what VallaZo calls.
package org.bukkit.plugin;

public interface Plugin {
}
