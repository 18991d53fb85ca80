// Stand-in of the Bukkit server, not the real API.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

    private static final PluginManager pluginManager = new PluginManager();
    /**
     * Prints to standard output; Bukkit's console logs it.
     */
    private static final CommandSender console = message -> System.out.println(message);

    public static CommandSender getConsoleSender() {
        return console;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }
}
