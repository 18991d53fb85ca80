/*
 * Toggles zoom for a player who right-clicks, in the air or on a block, while holding the zoom
 * item, and sends the no-permission message when Var.checkPermission refuses "zoom". An item
 * counts as the zoom item only when both its material and its display name match the configured
 * values, which are read again on every click.
 */
package eu.lansarel.zoom.listeners;

import eu.lansarel.zoom.main.Main;
import eu.lansarel.zoom.util.Var;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class ListenerZoom implements Listener {

    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
            // This is null when the hand is empty, and the check below rejects that before the
            // type or meta is read.
            ItemStack item = e.getItem();
            // The zoom item is the one /z item hands out: its material and display name.
            if(item != null && item.getType() == Material.valueOf(new Var("Options.ItemMaterial").asString())
                    && new Var("Item.Name").translate().equals(item.getItemMeta().getDisplayName())) {
                Player p = e.getPlayer();
                if(Var.checkPermission("zoom", p)) {
                    Main.getPlugin().getZoomManager().toggleZoom(p);
                } else {
                    p.sendMessage(Var.noperm);
                }
            }
        }
    }
}
