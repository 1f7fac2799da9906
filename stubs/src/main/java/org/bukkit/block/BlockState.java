// Stand-in for the Bukkit API (stubs/): only what VallaZo calls.
package org.bukkit.block;

public class BlockState {
}
