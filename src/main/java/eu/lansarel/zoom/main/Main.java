/*
 * Starts the plugin: onEnable stores the instance in a static field that other classes reach
 * through getPlugin. It then writes config defaults, builds the zoom manager, runs the update
 * check, and registers the /z executor and the zoom listener.
 */
package eu.lansarel.zoom.main;

import eu.lansarel.zoom.commands.CommandZ;
import eu.lansarel.zoom.listeners.ListenerZoom;
import eu.lansarel.zoom.util.ConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private static Main plugin;

    private ZoomManager zoomManager;
    private ConfigManager configManager;

    @Override
    public void onEnable() {
        // This must come first, because the ConfigManager constructor and all Var lookups go
        // through getPlugin.
        plugin = this;
        configManager = new ConfigManager();
        configManager.createDefaults();
        // The zoom manager is created after createDefaults so that Options.ZoomFactor already has
        // its default when ZoomManager reads it.
        zoomManager = new ZoomManager();
        configManager.checkUpdate("39816");
        if(init()) {
            System.out.println("[FancyZoom] The plugin has been activated successfully!");
        }
    }

    @Override
    public void onDisable() {
        plugin = null;
        System.out.println("[FancyZoom] The plugin has been deactivated!");
    }

    private boolean init() {
        getCommand("z").setExecutor(new CommandZ());
        Bukkit.getPluginManager().registerEvents(new ListenerZoom(), this);
        return true;
    }

    public static Main getPlugin() {
        return plugin;
    }

    public ZoomManager getZoomManager() {
        return zoomManager;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }
}
