// Stand-in of the Bukkit server, not the real one: enables the plug-in, joins a player with the permissions given,
// then reads its commands, "right-click" or "left-click", console commands and "stop" from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Set;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class StubServer {

    public static Player player;

    public static void main(String[] args) throws Exception {
        PluginDescriptionFile description = new PluginDescriptionFile(StubServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        // Called straight after construction; Bukkit calls onLoad before enabling.
        plugin.onEnable();
        player = new Player(Set.of(args));
        System.out.println("Player joined with permissions " + Arrays.toString(args));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for(String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
            if(line.matches("(right|left)-click")) {
                // This is always the _AIR action; Bukkit reports the _BLOCK action when a block is
                // clicked.
                Action action = Action.valueOf(line.toUpperCase().replace('-', '_') + "_AIR");
                Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(player, action, player.getInventory().getItemInMainHand()));
            } else if(!line.isBlank()) {
                String[] words = line.trim().replaceFirst("^/", "").split(" +");
                PluginCommand command = plugin.getCommand(words[0]);
                if(command == null) {
                    System.out.println("Unknown command.");
                } else {
                    command.execute(line.startsWith("/") ? player : Bukkit.getConsoleSender(), words[0], Arrays.copyOfRange(words, 1, words.length));
                }
            }
        }
        Bukkit.getPluginManager().disablePlugin(plugin);
    }
}
