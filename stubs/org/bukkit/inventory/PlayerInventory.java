// Stand-in of the Bukkit server, not the real API.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class PlayerInventory {

    private final List<ItemStack> items = new ArrayList<>();

    public void addItem(ItemStack... add) {
        for(ItemStack item : add) {
            items.add(item);
            System.out.println("[Player] receives " + item);
        }
    }

    // The hand holds the first item received.
    public ItemStack getItemInMainHand() {
        return items.isEmpty() ? null : items.get(0);
    }
}
