/*
 * Handles the /z command for players. The first argument picks a subcommand (help, in, out, item
 * or rl), matched without regard to case, and each subcommand is checked against a zoom.<node>
 * permission through Var.checkPermission. Depending on the subcommand, it then hands off to the
 * plugin's ZoomManager, builds an item from config, or reloads the config. Chat text comes from
 * Var lookups in the Language section, with Var.pr, Var.usage and Var.noperm serving as ready-made
 * prefixes.
 */
package eu.lansarel.zoom.commands;

import eu.lansarel.zoom.main.Main;
import eu.lansarel.zoom.util.Var;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CommandZ implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only the "z" command is handled here; any other command name falls straight through to
        // the final return.
        if(command.getName().equalsIgnoreCase("z")) {
            // Senders that are not players, such as the console, get no reply at all.
            if(sender instanceof Player) {
                Player p = (Player) sender;

                // With no arguments, only a short pointer to /z help is shown, not the full
                // command list.
                if(args.length == 0) {
                    p.sendMessage("§7*==== §6 Fancy Zoom §7===*");
                    p.sendMessage(new Var("Help.Info").translate());
                } else {
                    if(args[0].equalsIgnoreCase("help")) {
                        if(args.length == 1) {
                            p.sendMessage("§7*==== §6 Fancy Zoom §7===*");
                            p.sendMessage("§7/z <in/out> <level> - " + new Var("Help.Zoom").translate());
                            p.sendMessage("§7/z item - " + new Var("Help.Item").translate());
                            p.sendMessage("§7/z rl - " + new Var("Help.Reload").translate());
                        } else {
                            p.sendMessage(Var.usage + "§c/z help");
                        }
                    } else if(args[0].equalsIgnoreCase("in")) {
                        // Both in and out need zoom.zoom or zoom.*, and extra arguments are
                        // rejected with a usage line rather than read as a level, so "/z in 2"
                        // only prints "/z in".
                        if(Var.checkPermission("zoom", p)) {
                            if(args.length == 1) {
                                Main.getPlugin().getZoomManager().setZoom(true, p);
                            } else {
                                p.sendMessage(Var.usage + "§c/z in");
                            }
                        } else {
                            p.sendMessage(Var.noperm);
                        }
                    } else if(args[0].equalsIgnoreCase("out")) {
                        if(Var.checkPermission("zoom", p)) {
                            if (args.length == 1) {
                                Main.getPlugin().getZoomManager().clearZoom(true, p);
                            } else {
                                p.sendMessage(Var.usage + "§c/z out");
                            }
                        } else {
                            p.sendMessage(Var.noperm);
                        }
                    } else if(args[0].equalsIgnoreCase("item")) {
                        if(Var.checkPermission("item", p)) {
                            if(args.length == 1) {
                                // The raw text of Options.ItemMaterial goes to Material.valueOf,
                                // which throws IllegalArgumentException unless it names an enum
                                // constant exactly; for example, GLASS_BOTTLE works, but
                                // glass_bottle does not.
                                ItemStack item = new ItemStack(Material.valueOf(new Var("Options.ItemMaterial").asString()));
                                ItemMeta imeta = item.getItemMeta();
                                // The display name gets its & colour codes translated, so the
                                // default "&6&lZoom" shows as gold bold text.
                                imeta.setDisplayName(new Var("Item.Name").translate());
                                item.setItemMeta(imeta);
                                p.getInventory().addItem(item);
                                p.sendMessage(Var.pr + new Var("Item.Message").translate());
                            } else {
                                p.sendMessage(Var.usage + "§c/z item");
                            }
                        } else {
                            p.sendMessage(Var.noperm);
                        }
                    } else if(args[0].equalsIgnoreCase("rl")) {
                        // Unlike the other subcommands, rl does not check the argument count, so
                        // "/z rl now" also reloads.
                        if (Var.checkPermission("reload", p)) {
                            // This rereads the file, but Var's static prefixes and ZoomManager's
                            // amplifier were computed earlier and keep their values.
                            Main.getPlugin().reloadConfig();
                            p.sendMessage(Var.pr + new Var("Reloaded").translate());
                        } else {
                            p.sendMessage(Var.noperm);
                        }
                    } else {
                        p.sendMessage(Var.pr + new Var("UnknownCommand").translate());
                    }
                }
            }
        }
        // Every path returns true, so Bukkit never prints the plugin.yml usage text for this
        // command.
        return true;
    }
}
