// Stand-in for the Bukkit API: the base of a plug-in, with its config.yml in its folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
    /** The folder of the plug-in being created, set by StandInServer before it calls the constructor. */
    public static File folder;

    /** The commands that plugin.yml declares, registered by StandInServer. */
    public final Map<String, Command> commands = new HashMap<>();

    private final File configFile = new File(folder, "config.yml");
    private FileConfiguration config;

    public void onEnable() {
    }

    /** The command of that name declared in plugin.yml, else null. */
    public Command getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void reloadConfig() {
        config = FileConfiguration.loadConfiguration(configFile);
    }
}
