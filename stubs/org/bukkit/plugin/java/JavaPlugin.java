// Stand-in of the Bukkit server, not the real API.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

    private final PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;

    public void onEnable() {
    }

    public void onDisable() {
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    // Only the commands declared in plugin.yml exist.
    public PluginCommand getCommand(String name) {
        return description.getCommands().containsKey(name) ? commands.computeIfAbsent(name, PluginCommand::new) : null;
    }

    public FileConfiguration getConfig() {
        if(config == null) {
            reloadConfig();
        }
        return config;
    }

    /**
     * Reads only the file; Bukkit also sets the jar's config.yml as defaults.
     */
    public void reloadConfig() {
        config = new FileConfiguration(new File("plugins/" + description.getName(), "config.yml"));
    }

    /**
     * Errors throw here; Bukkit logs them.
     */
    public void saveConfig() {
        getConfig().save();
    }
}
