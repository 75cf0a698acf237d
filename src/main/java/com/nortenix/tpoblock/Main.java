/*
 * Handles three chat commands, tpo, tpohere and tpoblock, which teleport players while honoring a
 * configured "Blocked" list of names. onEnable first loads config defaults through Configuration,
 * then makes this class the executor for all three commands. Each onCommand call re-reads the
 * Blocked list, so edits made with tpoblock apply to the next teleport. tpo and tpohere compare
 * the players involved against the online players on the list and refuse a match; tpoblock adds,
 * removes or lists names and saves the config. Every reply goes through msg, which turns ampersand
 * colour codes into chat colours.
 */
package com.nortenix.tpoblock;

import com.nortenix.tpoblock.config.Configuration;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements CommandExecutor {

    /**
     * Filled once when the plugin object is built, then overwritten at the start of every
     * onCommand call, so commands always see the current saved list rather than this first value.
     */
    private List<String> players = this.getConfig().getStringList("Blocked");

    /**
     * Keeps a reference to this plugin and writes defaults into its config only when loadMyConfig
     * is called.
     */
    private Configuration config = new Configuration(this);

    @Override
    public void onEnable() {
        // Defaults are loaded before the commands are registered, so the Messages keys read in
        // onCommand have values by the time any command runs.
        config.loadMyConfig();
        // All three commands route into the same onCommand, which chooses a branch by
        // cmd.getName().
        getCommand("tpo").setExecutor(this);
        getCommand("tpohere").setExecutor(this);
        getCommand("tpoblock").setExecutor(this);
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Re-read on every command so a name just added or removed with tpoblock takes effect at
        // once.
        players = getConfig().getStringList("Blocked");
        if (cmd.getName().equalsIgnoreCase("tpo")) {
            if (sender instanceof Player) {
                Player p = (Player)sender;
                if (p.hasPermission("essentials.tpo")) {
                    if (args.length == 1) {
                        Player selected = Bukkit.getPlayer(args[0]);
                            if (selected != null) {
                                // Only listed names that belong to online players are compared,
                                // and both sides are upper-cased, so a list entry "steve" blocks a
                                // target shown as "Steve" because both become "STEVE".
                                for (String s : players) {
                                    Player blockedPlayer = Bukkit.getPlayer(s);
                                    if (blockedPlayer != null) {
                                        String listName = blockedPlayer.getName().toUpperCase();
                                        String selectedName = selected.getName().toUpperCase();
                                        if (selectedName.equals(listName)) {
                                            msg(p, getConfig().getString("Messages.CannotTeleport"));
                                            return true;
                                        }
                                    }
                                }
                                // The sender moves to the target, and the target gets no message.
                                p.teleport(selected.getLocation());
                                msg(p, getConfig().getString("Messages.Teleporting"));
                                return true;
                            } else { msg(p, getConfig().getString("Messages.PlayerNotFound")); }
                    } else if (args.length == 2) {
                        Player tpfrom = Bukkit.getPlayer(args[0]);
                        Player tptoo = Bukkit.getPlayer(args[1]);
                        if (tpfrom != null && tptoo != null) {
                            for (String s : players) {
                                Player blockedPlayer = Bukkit.getPlayer(s);
                                if (blockedPlayer != null) {
                                    String listName = blockedPlayer.getName().toUpperCase();
                                    String tpfromName = tpfrom.getName().toUpperCase();
                                    String tptooName = tptoo.getName().toUpperCase();
                                    if (tpfromName.equals(listName) || tptooName.equals(listName)) {
                                        msg(p, getConfig().getString("Messages.CannotTeleport"));
                                        return true;
                                    }
                                }
                            }
                            tpfrom.teleport(tptoo.getLocation());
                            msg(tpfrom, getConfig().getString("Messages.Teleporting"));
                            // Both messages go to the moved player, not the sender, with {tper}
                            // set to the sender's display name and {tped} to the destination
                            // player's.
                            msg(tpfrom, getConfig().getString("Messages.TPO").replace("{tper}", p.getDisplayName()).replace("{tped}", tptoo.getDisplayName()));
                        } else { msg(p, getConfig().getString("Messages.PlayerNotFound")); }
                    } else {
                        // Any other argument count prints the override notice followed by the
                        // usage text.
                        msg(p, getConfig().getString("Messages.Override"));
                        msg(p, getConfig().getString("Messages.TPOArgs"));
                    }
                } else { msg(p, getConfig().getString("Messages.NoPermission")); }
            } else { msg(sender, getConfig().getString("Messages.ConsoleError")); }
        }

        if (cmd.getName().equalsIgnoreCase("tpohere")) {
            if (sender instanceof Player) {
                Player p = (Player)sender;
                if (p.hasPermission("essentials.tpohere")) {
                    if (args.length == 1) {
                        Player selected = Bukkit.getPlayer(args[0]);
                            if (selected != null) {
                                for (String s : players) {
                                    Player blockedPlayer = Bukkit.getPlayer(s);
                                    if (blockedPlayer != null) {
                                        String listName = blockedPlayer.getName().toUpperCase();
                                        String selectedName = selected.getName().toUpperCase();
                                        if (selectedName.equals(listName)) {
                                            msg(p, getConfig().getString("Messages.CannotTeleport"));
                                            return true;
                                        }
                                    }
                                }
                                // Reverses the tpo direction: the named player is pulled to the
                                // sender's location.
                                selected.teleport(p.getLocation());
                                msg(p, getConfig().getString("Messages.Teleporting"));
                                return true;
                            } else { msg(p, getConfig().getString("Messages.PlayerNotFound")); }
                    } else {
                        msg(p, getConfig().getString("Messages.Override"));
                        msg(p, getConfig().getString("Messages.TPOHereArgs"));
                    }
                } else { msg(p, getConfig().getString("Messages.NoPermission")); }
            } else { msg(sender, getConfig().getString("Messages.ConsoleError")); }
        }

        if (cmd.getName().equalsIgnoreCase("tpoblock")) {
            // Fetches its own copy of the list; because the permission check uses sender rather
            // than Player, the console can run tpoblock too.
            List<String> blocked = getConfig().getStringList("Blocked");
            if (sender.hasPermission("tpo.admin")) {
                if (args.length == 2) {
                    if (args[0].equalsIgnoreCase("add")) {
                        // contains is an exact, case-sensitive match, so "Steve" and "steve" can
                        // both be stored, unlike the case-insensitive comparison done when
                        // teleporting.
                        if (!blocked.contains(args[1])) {
                            blocked.add(args[1]);
                            // Writing the list back and saving persists the change, and the
                            // re-read at the top of onCommand picks it up on the next command.
                            getConfig().set("Blocked", blocked);
                            saveConfig();
                            msg(sender, getConfig().getString("Messages.ListAdd").replace("{name}", args[1]));
                        } else { msg(sender, getConfig().getString("Messages.ListContains")); }
                    } else if (args[0].equalsIgnoreCase("remove")) {
                        if (blocked.contains(args[1])) {
                            blocked.remove(args[1]);
                            getConfig().set("Blocked", blocked);
                            saveConfig();
                            msg(sender, getConfig().getString("Messages.ListRemove").replace("{name}", args[1]));
                        } else { msg(sender, getConfig().getString("Messages.ListNotContain")); }
                    } else { msg(sender, "/tpoblock <list/add/remove> <name>"); }
                } else if (args.length == 1) {
                    if (args[0].equalsIgnoreCase("list")) {
                        String msg = getConfig().getString("Prefix");
                        String divider = getConfig().getString("Divider");
                        String format = getConfig().getString("Format");
                        // The divider goes only between names: for [A, B] with the default Format
                        // and Divider the result is Prefix + "&7A, &7B". An empty list yields the
                        // Prefix alone.
                        for (int i = 0; i < blocked.size(); i++) {
                            msg += format.replace("{name}", blocked.get(i));
                            if (i != blocked.size() - 1) {
                                msg += divider;
                            }
                        }
                        msg(sender, msg);
                        return true;
                    } else {
                        msg(sender, "/tpoblock <list/add/remove>");
                    }
                } else {
                    msg(sender, "/tpoblock <list/add/remove> [player]");
                }
            } else {
                msg(sender, getConfig().getString("Messages.NoPermission"));
            }
        }
        // Reached by every path that did not return true earlier, including the error and usage
        // replies.
        return false;
    }



    /**
     * Converts '&' colour codes, so "&6Teleporting..." is shown in gold.
     */
    private void msg(CommandSender p, String msg) {
        p.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
    }
}
