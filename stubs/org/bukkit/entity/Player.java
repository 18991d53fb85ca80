// Stand-in of the Bukkit server, not the real API.
// What the game would show the player is printed to standard output.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player implements CommandSender {

    private final Set<String> permissions;
    private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
    private final PlayerInventory inventory = new PlayerInventory();

    public Player(Set<String> permissions) {
        this.permissions = permissions;
    }

    public boolean hasPermission(String name) {
        return permissions.contains(name);
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[Player] " + message);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    // A copy, so effects can be removed while it is looped over.
    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    public void addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        System.out.println("[Player] gains " + effect);
    }

    public void removePotionEffect(PotionEffectType type) {
        if(effects.remove(type) != null) {
            System.out.println("[Player] loses " + type);
        }
    }
}
