/*
 * Runs Start.main in server mode against a fresh temporary directory, feeds it a command script
 * through standard input and compares every line it prints.
 */
package no.syrifen.stardewskills;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Start;

/** Issue 6: the start plays a script read from stdin. */
class StartTest {
    @Test
    void issue6_startRunsAScriptFromStdin() throws Exception {
        String script = "set 0 0 1 minecraft:stone\nhold minecraft:wooden_pickaxe\nbreak 0 0 1\nset 0 0 1 minecraft:stone\n"
                + "hold minecraft:diamond_pickaxe\nbreak 0 0 1\n/skills\n";
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        // Both streams are replaced for the whole JVM before main runs, because main reads its
        // script from them and prints through them.
        System.setIn(new ByteArrayInputStream(script.getBytes()));
        System.setOut(new PrintStream(seen, true));
        Start.main(new String[] {"--server", "--dir", Files.createTempDirectory("start").toString()});
        // The wooden pickaxe break drops cobblestone and reaches Mining 1. The diamond pickaxe is
        // refused because it requires Mining 8. /skills then lists all five skills.
        assertEquals(List.of("[drop] 1 minecraft:cobblestone", "Mining reached level 1! Basic mining", "[action bar] Requires Mining 8",
                "Farming 0/10  (0 / 1 XP)", "Mining 1/10  (1 / 561 XP)", "Foraging 0/10  (0 / 1 XP)", "Fishing 0/10  (0 / 1 XP)",
                "Combat 0/10  (0 / 1 XP)"), seen.toString().lines().toList());
    }
}
