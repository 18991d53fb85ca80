// Stand-in of the Bukkit server, not the real API.
package org.bukkit.event;

public interface Listener {
}
