/*
 * Test harness that boots the game once through Loader.boot into a fresh temporary folder and then
 * drives it with text lines passed to Start.execute. run swaps ServerPlayer.OUTPUT for a list
 * collector while the lines run, restores it afterwards, and fails on any collected line that
 * starts with [error]. The accessors expose the player, its level and the folder. reset clears
 * progress, tags and hand state so that each test starts alike.
 */
package no.syrifen.stardewskills;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import standin.Loader;
import standin.Start;

/**
 * Boots the stand-in game once per test JVM (surefire forks one per test class) and plays the player's part
 * through the example's input lines, so every test runs the mod as the loader joins it.
 */
public final class Game {
    private static Path dir;

    private Game() {
    }

    public static void boot(boolean server, String... mods) throws Exception {
        // Each boot gets its own folder, and tests write world data files into it, as
        // JobsTest.write does.
        dir = Files.createTempDirectory("stardewskills");
        Loader.boot(new Loader.Options(server, Set.of(mods), dir));
    }

    /** Runs the input lines and returns what the player saw; an input the host could not run fails the test. */
    public static List<String> run(String... lines) {
        List<String> seen = new ArrayList<>();
        // The previous consumer is put back in finally even if a line throws, so output outside
        // run goes where it went before.
        Consumer<String> previous = ServerPlayer.OUTPUT;
        ServerPlayer.OUTPUT = seen::add;
        try {
            for (String line : lines) {
                Start.execute(line);
            }
        } finally {
            ServerPlayer.OUTPUT = previous;
        }
        // The check runs only after all lines have run, so every line is executed, and the first
        // error line becomes the failure message.
        seen.stream().filter(line -> line.startsWith("[error]")).findFirst().ifPresent(error -> {
            throw new AssertionError(error);
        });
        return seen;
    }

    public static String out(String... lines) {
        return String.join("\n", run(lines));
    }

    public static ServerPlayer player() {
        return Loader.player();
    }

    public static ServerLevel level() {
        return player().serverLevel();
    }

    public static Path dir() {
        return dir;
    }

    /** Forgets the player's progress and talents and empties the hands, so each test starts at level 0. */
    public static void reset() {
        CompoundTag data = SkillProgress.data(player());
        // Iterating over a copy keeps the removals from changing the key set while it is being
        // walked.
        List.copyOf(data.getAllKeys()).forEach(data::remove);
        List.copyOf(player().getTags()).forEach(player()::removeTag);
        // These lines put the player back in survival, empty-handed, standing and facing south,
        // which the tests' block layouts assume.
        run("mode survival", "hold minecraft:air", "sneak off", "look south");
    }
}
