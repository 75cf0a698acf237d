// Stand-in for the Bukkit API: an online player.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    private Location location;

    public Player(String name, Location location, boolean op, PrintStream out) {
        super(name, op, out);
        this.location = location;
    }

    public String getDisplayName() {
        return getName();
    }

    public Location getLocation() {
        return location;
    }

    public boolean teleport(Location location) {
        this.location = location;
        // Always succeeds here, while in Bukkit teleport can fail and return false.
        return true;
    }
}
