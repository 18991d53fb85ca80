// Stand-in of the Bukkit server, not the real API.
package org.bukkit;

public enum Material {
    GLASS_BOTTLE
}
