// Stand-in of the Bukkit server, not the real API.
package org.bukkit.potion;

public enum PotionEffectType {
    SLOW, JUMP, SPEED
}
