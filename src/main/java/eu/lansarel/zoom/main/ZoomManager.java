/*
 * Tracks, per player, whether zoom is on, and applies it as two endless effects, slowness and jump
 * boost. Their amplifier comes from Options.ZoomFactor and is read once when the manager is built.
 * setZoom and clearZoom set the state directly, toggleZoom flips it, and the msg flag decides
 * whether the player gets a chat message.
 */
package eu.lansarel.zoom.main;

import eu.lansarel.zoom.util.Var;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class ZoomManager {

    private Map<Player, Boolean> zoomed;
    // Amplifier used for the slowness and jump effects
    private int level;

    public ZoomManager() {
        zoomed = new HashMap<>();
        level = new Var("Options.ZoomFactor").asNumber();
    }

    public void toggleZoom(Player p) {
        // A player with no entry counts as not zoomed, so their first toggle zooms in.
        if(zoomed.containsKey(p)) {
            if(zoomed.get(p)) {
                clearZoom(false, p);
            } else {
                setZoom(false, p);
            }
        } else {
            setZoom(false, p);
        }
    }

    public void clearZoom(boolean msg, Player p) {
        zoomed.put(p, false);
        // Every slowness or jump effect is removed, including ones from other sources, not only
        // the ones setZoom added.
        for (PotionEffect current : p.getActivePotionEffects()) {
            if(current.getType().equals(PotionEffectType.SLOW) || current.getType().equals(PotionEffectType.JUMP)) {
                p.removePotionEffect(current.getType());
            }
        }
        if(msg) {
            p.sendMessage(Var.pr + new Var("ZoomedOut").translate());
        }
    }

    public void setZoom(boolean msg, Player p) {
        zoomed.put(p, true);
        // A duration of Integer.MAX_VALUE ticks keeps the effect until clearZoom removes it.
        p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, Integer.MAX_VALUE, level));
        p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, Integer.MAX_VALUE, level));
        if (msg) {
            p.sendMessage(Var.pr + new Var("ZoomedIn").translate());
        }
    }
}
