/*
 * Fills the plugin's config with defaults and checks for updates. createDefaults registers each
 * text under the Language section and each option at its full path, then copies the header and
 * defaults and saves. checkUpdate posts the resource id to the SpigotMC API and compares the first
 * line of the reply with the version in plugin.yml, reporting the result on the console.
 */
package eu.lansarel.zoom.util;

import eu.lansarel.zoom.main.Main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;

public class ConfigManager {

    private FileConfiguration cfg;

    public ConfigManager() {
        // Main's static instance must already be set; otherwise getPlugin returns null and this
        // line throws NullPointerException.
        cfg = Main.getPlugin().getConfig();
    }

    public void createDefaults() {
        cfg.options().header("#I################################H################################I#" + System.lineSeparator() +
                             "#I                         *- Fancy Zoom -*                        I#" + System.lineSeparator() +
                             "#I################################H################################I#" + System.lineSeparator() +
                             "#  Thank you for choosing this Plugin! If you got any errors, need  #" + System.lineSeparator() +
                             "#      help or found a bug, feel free to message me (ExampleDev) on     #" + System.lineSeparator() +
                             "#                          SpigotMC.org!                            #" + System.lineSeparator() +
                             "#I################################H################################I#" + System.lineSeparator());
        // Each text is stored under "Language." plus its path; for example, Help.Info becomes
        // Language.Help.Info, which is where Var.translate looks.
        addLang("Prefix", "&7[&bFancyZoom&7]");
        addLang("NoPermission", "&cYou do not have permissions to do that!");
        addLang("Usage", "&cUsage:");
        addLang("UnknownCommand", "&cUnknown command! Use /z help!");
        addLang("ZoomedIn", "&aYou zoomed in!");
        addLang("ZoomedOut", "&aYou zoomed out!");
        addLang("Reloaded", "&aYou successfully reloaded the plugin!");
        addLang("Help.Info", "&aFor all commands please use /z help");
        addLang("Help.Zoom", "&6Zoom in/out with a special number value.");
        addLang("Help.Item", "&6Give yourself the zoom-item.");
        addLang("Help.Reload", "&6Reload the plugins data.");
        addLang("Item.Name", "&6&lZoom");
        addLang("Item.Message", "&aYou obtained the zoom-item!");
        // Option keys are stored without the Language prefix and are read back through
        // Var.asNumber and Var.asString.
        add("Options.ZoomFactor", 350);
        add("Options.ItemMaterial", "GLASS_BOTTLE");
        cfg.options().copyHeader(true);
        // copyDefaults makes the registered defaults part of the saved values, so saveConfig
        // writes any key the file lacks while keeping values already set there.
        cfg.options().copyDefaults(true);
        Main.getPlugin().saveConfig();
    }

    // Asks the Spigot API for the latest version of the resource and compares it with the running one
    public void checkUpdate(String resourceId) {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL("http://www.spigotmc.org/api/general.php").openConnection();
            // setDoOutput must be true before getOutputStream, otherwise the connection refuses to
            // send a request body.
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            OutputStream out = con.getOutputStream();
            out.write(("key=API_KEY_PLACEHOLDER&resource=" +
                    resourceId).getBytes("UTF-8"));
            out.close();
            // Only the first line of the response is used. An empty body gives null, which throws
            // below and ends up in the catch.
            BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
            String version = reader.readLine();
            reader.close();
            con.disconnect();

            // The comparison is exact string equality, so any difference counts as an update,
            // including when the running version is newer than the published one.
            if(!version.equals(Main.getPlugin().getDescription().getVersion())) {
                Bukkit.getConsoleSender().sendMessage("[FancyZoom] §c§lUPDATE AVAILABLE!");
            } else {
                Bukkit.getConsoleSender().sendMessage("[FancyZoom] The Plugin is up to date!");
            }
        } catch (Exception ex) {
            // Network failures, error status codes that make getInputStream throw, and a null
            // version all end up here with this single console line.
            Bukkit.getConsoleSender().sendMessage("[FancyZoom] Could not check for Updates!");
        }
    }

    private void addLang(String path, String value) {
        cfg.addDefault("Language." + path, value);
    }

    private void add(String path, Object value) {
        cfg.addDefault(path, value);
    }
}
