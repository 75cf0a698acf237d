package com.nortenix.tpoblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the plug-in, loaded from plugin.yml by the stand-in server, with console lines. */
class MainTest {
    /**
     * What the where line prints when no one has moved: one line per player in join order, each at
     * the spot it joined at.
     */
    private static final String WHERE = "Steve 1.0 1.0 1.0\nAlex 2.0 2.0 2.0\nJoe 3.0 3.0 3.0\n";

    @TempDir
    File dir;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private StandInServer server;

    @BeforeEach
    void start() throws Exception {
        server = new StandInServer(dir, new PrintStream(out, true, StandardCharsets.UTF_8));
        server.load(getClass().getClassLoader());
        run("join Steve 1 1 1 op", "join Alex 2 2 2 op", "join Joe 3 3 3");
    }

    private String run(String... lines) {
        // Clearing first makes the result hold only this call's output, not that of earlier steps.
        out.reset();
        for (String line : lines) {
            server.run(line);
        }
        // Colour codes reach senders as section signs, and turning them back into & lets the
        // expected strings be written as typed, e.g. &6Teleporting....
        return out.toString(StandardCharsets.UTF_8).replace('\u00a7', '&');
    }

    private Path configFile() {
        return dir.toPath().resolve("plugins/TPOBlock/config.yml");
    }

    private String config() throws Exception {
        return Files.readString(configFile());
    }

    @Test
    void startWritesEveryDefaultAndKeepsValuesSet() throws Exception {
        String written = config();
        for (String key : new String[] {"NoPermission", "ConsoleError", "Teleporting", "PlayerNotFound", "CannotTeleport",
                "TPO:", "Override", "TPOArgs", "TPOHereArgs", "ListAdd", "ListRemove", "ListContains", "ListNotContain",
                "- ExampleUser8", "Prefix", "Format", "Divider"}) {
            assertTrue(written.contains(key), key);
        }
        Files.writeString(configFile(), "Messages:\n  Teleporting: Off you go\n");
        start();
        written = config();
        // The restart keeps the set message and writes back the missing defaults, such as Divider.
        assertTrue(written.contains("Teleporting: Off you go") && written.contains("Divider"));
        // The set text replaces the default, its &6 colour code included.
        assertEquals("[Steve] Off you go\n", run("Steve /tpo Alex"));
    }

    @Test
    void tpoMovesSenderToTargetOrFirstToSecond() {
        assertEquals("[Steve] &6Teleporting...\nSteve 2.0 2.0 2.0\nAlex 2.0 2.0 2.0\nJoe 3.0 3.0 3.0\n",
                run("Steve /tpo Alex", "where"));
        // With two names the first is moved to the second, and both messages go to Joe, the one
        // moved, while Steve, who ran the command, gets none.
        assertEquals("[Joe] &6Teleporting...\n[Joe] &6Steve &6teleported you to Alex&6.\n"
                + "Steve 2.0 2.0 2.0\nAlex 2.0 2.0 2.0\nJoe 2.0 2.0 2.0\n", run("Steve /tpo Joe Alex", "where"));
    }

    @Test
    void tpohereMovesTargetToSender() {
        assertEquals("[Steve] &6Teleporting...\nSteve 1.0 1.0 1.0\nAlex 1.0 1.0 1.0\nJoe 3.0 3.0 3.0\n",
                run("Steve /tpohere Alex", "where"));
    }

    @Test
    void blockedPlayersAreNotMoved() {
        // Added as alex, it still blocks Alex, whether he is named by the prefix al, as AL or in
        // full, and whether he is the target or the one to be moved.
        run("/tpoblock add alex");
        String refused = "[Steve] &cError: &4You cannot teleport to this player.\n";
        assertEquals(refused.repeat(3) + WHERE, run("Steve /tpo al", "Steve /tpohere AL", "Steve /tpo Alex Joe", "where"));
    }

    @Test
    void wrongCallsAreAnswered() {
        String notFound = "[Steve] &cError: &4Player not found.\n";
        // An unknown name is refused in one- and two-argument tpo and in tpohere alike.
        assertEquals(notFound.repeat(3), run("Steve /tpo Nobody", "Steve /tpo Nobody Alex", "Steve /tpohere Nobody"));
        // No arguments gives the override line, then that command's usage.
        assertEquals("[Steve] &fTeleport override for tptoggle.\n[Steve] /tpo <player> [otherplayer]\n"
                + "[Steve] &fTeleport override for tptoggle.\n[Steve] /tpohere <player>\n", run("Steve /tpo", "Steve /tpohere"));
        assertEquals("[Joe] &4You do not have access to this command.\n", run("Joe /tpo Alex"));
        // Even with operator rights, the console is refused because it is not a player.
        assertEquals("[CONSOLE] &cError: &4Only players can use this command.\n".repeat(2), run("/tpo Alex", "/tpohere Alex"));
        assertEquals(WHERE, run("where"));
    }

    @Test
    void tpoblockEditsAndShowsTheSavedList() throws Exception {
        Files.writeString(configFile(), "Blocked: [Bob]\n");
        start();
        assertEquals("[CONSOLE] &bTPOBlock &5>> &7Added &fAlex &7to the tpoblock list.\n"
                + "[CONSOLE] &6People who have TPO blocked: &7Bob, &7Alex\n"
                + "[CONSOLE] &cError: &4The TPOBlock list already contains that player.\n",
                run("/tpoblock add Alex", "/tpoblock list", "/tpoblock add Alex"));
        // Saving rewrites the flow-style list as a block list, with Bob first and the added name
        // after.
        assertTrue(config().contains("Blocked:\n- Bob\n- Alex\n"));
        assertEquals("[Steve] &cError: &4You cannot teleport to this player.\n", run("Steve /tpo Alex"));
        assertEquals("[CONSOLE] &bTPOBlock &5>> &7Removed &fAlex &7from the tpoblock list.\n"
                + "[CONSOLE] &cError: &4The TPOBlock list doesnt contain that player.\n"
                + "[CONSOLE] &6People who have TPO blocked: &7Bob\n"
                + "[Steve] &6Teleporting...\n", run("/tpoblock remove Alex", "/tpoblock remove Alex", "/tpoblock list", "Steve /tpo Alex"));
        // A wrong subcommand with a name, one without a name, and no arguments each get a
        // different usage line.
        assertEquals("[CONSOLE] /tpoblock <list/add/remove> <name>\n[CONSOLE] /tpoblock <list/add/remove>\n"
                + "[CONSOLE] /tpoblock <list/add/remove> [player]\n[Joe] &4You do not have access to this command.\n",
                run("/tpoblock block Alex", "/tpoblock show", "/tpoblock", "Joe /tpoblock list"));
    }
}
