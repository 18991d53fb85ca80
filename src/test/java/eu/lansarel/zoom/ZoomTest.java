/*
 * Runs the whole plug-in once per test: setUp deletes the config file, run feeds StubServer.main a
 * script of commands and clicks on standard input, and the test asserts on everything printed. A
 * VersionApi server is started once and set as the JVM's HTTP proxy, and it answers the update
 * check from the shared versions map. The afterEnable hook lets a test change the player or the
 * config file after onEnable has run but before the first scripted line.
 */
package eu.lansarel.zoom;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.bukkit.Material;
import org.bukkit.StubServer;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.Before;
import org.junit.Test;

import versionapi.VersionApi;

// Each test runs the plug-in in the stand-in server, as its start does, and reads what it prints.
public class ZoomTest {

    /**
     * The stub Player's "[Player] " plus the configured prefix '&7[&bFancyZoom&7]', with § in
     * place of &.
     */
    static final String P = "[Player] §7[§bFancyZoom§7] §r";
    static final String NOPERM = P + "§cYou do not have permissions to do that!\n";
    /**
     * A zoom-in at the default factor: the amplifier is Options.ZoomFactor (a file with 2 gives
     * amplifier 2), and 2147483647 is Integer.MAX_VALUE.
     */
    static final String IN = "[Player] gains SLOW amplifier 350 for 2147483647 ticks\n[Player] gains JUMP amplifier 350 for 2147483647 ticks\n";
    static final String OUT = "[Player] loses SLOW\n[Player] loses JUMP\n";
    /**
     * The path is relative to the working directory, and JavaPlugin reads it for a plug-in named
     * Zoom.
     */
    static final Path CONFIG = Path.of("plugins/Zoom/config.yml");
    /**
     * The running VersionApi reads this same map, so a put changes its next answer.
     */
    static final Map<String, String> versions = new HashMap<>();
    static HttpServer api;

    @Before
    public void setUp() throws Exception {
        Files.deleteIfExists(CONFIG);
        // The proxy properties are JVM-wide, so the server starts only once; after updateCheck
        // stops it, api stays set and later tests get no answer.
        if(api == null) {
            api = VersionApi.start(0, versions);
            System.setProperty("http.proxyHost", "localhost");
            // Port 0 picks a free port, which is read back here.
            System.setProperty("http.proxyPort", "" + api.getAddress().getPort());
        }
    }

    // afterEnable runs once the plug-in is enabled, before the first line is read.
    static String run(Callable<?> afterEnable, String input, String... permissions) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                try {
                    // pos stays 0 until bytes are consumed, so the hook runs at StubServer's first
                    // read, after onEnable and the player join.
                    if(pos == 0) afterEnable.call();
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
                return super.read(b, off, len);
            }
        });
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            // Returns once input ends or a stop line is read, after the plug-in has been disabled.
            StubServer.main(permissions);
        } finally {
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    static String run(String input, String... permissions) throws Exception {
        return run(() -> null, input, permissions);
    }

    @Test
    public void enableWritesDefaultsKeepsValuesAndDisables() throws Exception {
        Files.createDirectories(CONFIG.getParent());
        // The file holds only ZoomFactor 2, so enabling must add the other defaults and keep the
        // 2, which the amplifier then shows.
        Files.writeString(CONFIG, "Options:\n  ZoomFactor: 2\n");
        String out = run("/z in\n", "zoom.*");
        String cfg = Files.readString(CONFIG);
        assertTrue(cfg.startsWith("# #I####"));
        assertTrue(cfg.contains("  ZoomFactor: 2\n  ItemMaterial: GLASS_BOTTLE\nLanguage:\n  Prefix: '&7[&bFancyZoom&7]'\n"));
        assertTrue(cfg.contains("  Help:\n    Info: '&aFor all commands please use /z help'\n"));
        assertTrue(out.contains("activated successfully!\nPlayer joined with permissions [zoom.*]\n[Player] gains SLOW amplifier 2 "));
        assertTrue(out.endsWith("[FancyZoom] The plugin has been deactivated!\n"));
    }

    @Test
    public void updateCheck() throws Exception {
        // 39816 is the resource id the check asks for; 1.0 counts as current and 0.9 as outdated.
        versions.put("39816", "1.0");
        assertTrue(run("").startsWith("[FancyZoom] The Plugin is up to date!"));
        versions.put("39816", "0.9");
        assertTrue(run("").startsWith("[FancyZoom] §c§lUPDATE AVAILABLE!"));
        // An empty body and a refused connection both give the could-not-check line.
        versions.clear();
        assertTrue(run("").startsWith("[FancyZoom] Could not check for Updates!"));
        api.stop(0);
        assertTrue(run("").startsWith("[FancyZoom] Could not check for Updates!"));
    }

    @Test
    public void help() throws Exception {
        assertTrue(run("/z\n/z help\n/z help x\n").contains("[Player] §7*==== §6 Fancy Zoom §7===*\n[Player] §aFor all commands please use /z help\n"
                + "[Player] §7*==== §6 Fancy Zoom §7===*\n[Player] §7/z <in/out> <level> - §6Zoom in/out with a special number value.\n"
                + "[Player] §7/z item - §6Give yourself the zoom-item.\n[Player] §7/z rl - §6Reload the plugins data.\n" + P + "§cUsage: §c§c/z help\n"));
    }

    @Test
    public void zoomByCommandKeepsOtherEffects() throws Exception {
        // SPEED is added after enable to show that zooming out removes only SLOW and JUMP.
        String out = run(() -> { StubServer.player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 9, 1)); return null; },
                "/z in\n/z out\n/z out x\n", "zoom.zoom");
        assertTrue(out.contains(IN + P + "§aYou zoomed in!\n" + OUT + P + "§aYou zoomed out!\n" + P + "§cUsage: §c§c/z out\n"));
        assertFalse(out.contains("loses SPEED"));
    }

    @Test
    public void itemAndPermissions() throws Exception {
        // With only zoom.item the item is given, but /z in, the right click and /z rl are each
        // refused.
        assertTrue(run("/z in\n/z item\nright-click\n/z rl\n/z item x\n", "zoom.item").contains(NOPERM + "[Player] receives GLASS_BOTTLE named §6§lZoom\n"
                + P + "§aYou obtained the zoom-item!\n" + NOPERM + NOPERM + P + "§cUsage: §c§c/z item\n"));
    }

    @Test
    public void zoomItemTogglesOnRightClickOnly() throws Exception {
        // A right click with an empty hand, or a left click, does nothing. In the second run the
        // plain bottle is received first, so it stays in the stub's hand.
        assertTrue(run("right-click\n/z item\nleft-click\nright-click\nright-click\n", "zoom.*").contains("Zoom\n" + P + "§aYou obtained the zoom-item!\n" + IN + OUT + "[FancyZoom]"));
        // An item of the same material without the zoom item's name does nothing.
        assertFalse(run(() -> { StubServer.player.getInventory().addItem(new ItemStack(Material.GLASS_BOTTLE)); return null; }, "/z item\nright-click\n", "zoom.*").contains("gains"));
    }

    @Test
    public void reloadReadsMessagesButKeepsZoomFactor() throws Exception {
        // The hook edits the file onEnable saved; after /z rl the new message shows, but the
        // amplifier stays 350.
        String out = run(() -> Files.writeString(CONFIG, Files.readString(CONFIG).replace("You zoomed in!", "Zoom on!").replace("350", "5")),
                "/z in\n/z rl\n/z in\n", "zoom.*");
        assertTrue(out.contains(IN + P + "§aYou zoomed in!\n" + P + "§aYou successfully reloaded the plugin!\n" + IN + P + "§aZoom on!\n"));
    }

    @Test
    public void unknownSubcommandAndConsole() throws Exception {
        // Lines without a slash go to the console sender, which prints nothing here before the
        // disable message.
        assertTrue(run("/z foo\nz in\nz help\n", "zoom.*").contains(P + "§cUnknown command! Use /z help!\n[FancyZoom] The plugin has been deactivated!"));
    }
}
