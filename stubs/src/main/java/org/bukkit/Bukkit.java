// Stand-in for the Bukkit API: the static entry point, over the stand-in server's online players.
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public final class Bukkit {
    /** Online players by name, kept by StandInServer. */
    static final Map<String, Player> PLAYERS = new LinkedHashMap<>();

    private Bukkit() {
    }

    /** The online player whose name matches ignoring case, else the shortest name that starts so, else null. */
    public static Player getPlayer(String name) {
        Player found = null;
        for (Player player : PLAYERS.values()) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
            if (player.getName().regionMatches(true, 0, name, 0, name.length())
                    && (found == null || player.getName().length() < found.getName().length())) {
                found = player;
            }
        }
        return found;
    }
}
