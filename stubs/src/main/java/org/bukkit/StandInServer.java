// Stand-in for a Bukkit server: loads one plug-in and takes console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
    private final File folder;
    private final PrintStream out;
    private final CommandSender console;
    private JavaPlugin plugin;

    /** A server working in folder, printing to out, with no one online. */
    public StandInServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        this.console = new CommandSender("CONSOLE", true, out);
        Bukkit.PLAYERS.clear();
    }

    /** java -jar server.jar PLUGIN.jar, then console lines on standard input. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."), System.out);
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                server.run(line);
            }
        }
    }

    /** Reads plugin.yml through loader, creates the main class, registers its commands and enables it. */
    public void load(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin.folder = new File(folder, "plugins/" + description.get("name"));
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            plugin.commands.put(name.toString(), new Command(name.toString()));
        }
        // Only onEnable is called, whereas Bukkit calls onLoad on the plug-in before enabling it.
        plugin.onEnable();
    }

    /** join NAME X Y Z [op], quit NAME, where, /COMMAND ARGS... or NAME /COMMAND ARGS... */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("join") && words.length >= 5) {
            Location location = new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
            Bukkit.PLAYERS.put(words[1], new Player(words[1], location, words.length > 5 && words[5].equals("op"), out));
        } else if (words[0].equals("quit") && words.length == 2) {
            Bukkit.PLAYERS.remove(words[1]);
        } else if (words[0].equals("where")) {
            Bukkit.PLAYERS.values().forEach(player -> out.println(player.getName() + " " + player.getLocation()));
        } else if (words[0].startsWith("/")) {
            dispatch(console, words, 0);
        } else if (words.length > 1 && words[1].startsWith("/") && Bukkit.PLAYERS.containsKey(words[0])) {
            dispatch(Bukkit.PLAYERS.get(words[0]), words, 1);
        } else {
            out.println("Unknown line: " + line);
        }
    }

    private void dispatch(CommandSender sender, String[] words, int at) {
        String label = words[at].substring(1);
        Command command = plugin.getCommand(label);
        if (command == null) {
            out.println("Unknown command: " + label);
        } else {
            // The result of execute is dropped, so a false return prints nothing, unlike Bukkit,
            // which then sends the command's usage text from plugin.yml.
            command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
        }
    }
}
