/*
 * Reads values from the plugin config by path. translate looks under the Language section and
 * turns & colour codes into § codes, asString does the same at the plain path, and asNumber and
 * asBoolean return raw values. The static strings pr, noperm and usage are built once, when the
 * class first loads, and are reused as message prefixes.
 */
package eu.lansarel.zoom.util;

import eu.lansarel.zoom.main.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;

public class Var {

    private String path;

    public final static String pr = new Var("Prefix").translate() + " §r";
    public final static String noperm = pr + new Var("NoPermission").translate();
    /**
     * Adding " §c" after the translated word means the command text appended by CommandZ shows in
     * red; for example, "Usage: /z in".
     */
    public final static String usage = pr + new Var("Usage").translate() + " §c";


    public static boolean checkPermission(String perm, Player p) {
        // The zoom.* wildcard grants every subcommand, so zoom.zoom, zoom.item and zoom.reload are
        // each satisfied by it.
        if(p.hasPermission("zoom." + perm) || p.hasPermission("zoom.*")) {
            return true;
        }
        return false;
    }

    public Var(String path) {
        this.path = path;
    }

    public String translate() {
        // For example, the default "&aYou zoomed in!" comes back as "§aYou zoomed in!".
        return ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString("Language." + path));
    }

    public String asString() {
        return ChatColor.translateAlternateColorCodes('&', Main.getPlugin().getConfig().getString(path));
    }

    public int asNumber() {
        return Main.getPlugin().getConfig().getInt(path);
    }

    public boolean asBoolean() {
        return Main.getPlugin().getConfig().getBoolean(path);
    }
}
