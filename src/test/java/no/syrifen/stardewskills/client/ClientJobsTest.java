/*
 * Boots the integrated game once, using a temporary config directory seeded with two TOML files,
 * and then drives it through Game.run commands. Results are checked by printed output, by
 * screenshot pixels and by what is written back to the config files. Config values are static and
 * last from one test to the next, so the tests that move the anchor, offset or difficulty set them
 * back. Each test starts from Game.reset, either directly or through master.
 */
package no.syrifen.stardewskills.client;

import static no.syrifen.stardewskills.Game.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;

import no.syrifen.stardewskills.Game;
import no.syrifen.stardewskills.config.ProgressionConfig;
import no.syrifen.stardewskills.config.SkillHudConfig;
import no.syrifen.stardewskills.config.SkillHudConfig.Anchor;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Loader;

/** JOBS 24-29 in the integrated game, no bridged mods. */
class ClientJobsTest {
    /**
     * Background colour of the screenshots with alpha dropped; a sampled pixel equal to it means
     * nothing was drawn there.
     */
    private static final int BACK = 0x5B7F4A;
    private static Path config;
    private static BufferedImage shot;

    @BeforeAll
    static void boot() throws Exception {
        config = Files.createDirectories(Files.createTempDirectory("client").resolve("config"));
        // Non-default values for bar gap and hook XP bonus, so job24 and job26 can tell that the
        // files were read at boot.
        Files.writeString(config.resolve("stardewskills-client.toml"), "[skillHud]\nbarGap = 5\n");
        Files.writeString(config.resolve("stardewskills-common.toml"), "[fishing]\nfishingHookXpBonus = 0.5\n");
        // The game directory passed in is the parent of config, so output such as hud.png lands
        // beside config.
        Loader.boot(new Loader.Options(false, Set.of(), config.getParent()));
    }

    /** All skills at 10 unlock mastery; then extra mastery XP. */
    private static void master(long extra) {
        Game.reset();
        for (String skill : List.of("farming", "mining", "foraging", "fishing", "combat")) {
            run("/skills addxp Player " + skill + " 29801");
        }
        // Combat is already at 10, so the extra becomes mastery XP; master(4000) is drawn as 4000
        // of 8000.
        run("/skills addxp Player combat " + extra);
    }

    /** Colours at GUI points x, y, ... of a new shot (at 2x scale). */
    private static List<Integer> shot(int... xy) throws Exception {
        run("shot hud.png");
        shot = ImageIO.read(config.resolveSibling("hud.png").toFile());
        // Each x, y pair in GUI units is read at pixel (2x, 2y) of the 2x shot, so (9, 8) samples
        // (18, 16). The mask drops alpha, and a trailing odd coordinate is ignored.
        return IntStream.range(0, xy.length / 2).mapToObj(i -> shot.getRGB(2 * xy[2 * i], 2 * xy[2 * i + 1]) & 0xFFFFFF).toList();
    }

    private static boolean gainShown() {
        // Scans raw pixels 168–219 by 18–35, which is GUI 84–109 by 9–17, where the "+600" label
        // follows the bar. It reads the last shot taken, so shot must run first.
        return IntStream.range(168, 220).anyMatch(x -> IntStream.range(18, 36).anyMatch(y -> (shot.getRGB(x, y) & 0xFFFFFF) != BACK));
    }

    @Test
    void job24_hudBarsGainsOptionsAndMasteryBar() throws Exception {
        Game.reset();
        // Relogging resets the client baseline, so the 600 XP below shows as a gain.
        run("relog"); // a new client baseline
        SkillHudConfig.OPACITY.set(100);
        run("/skills addxp Player farming 600");
        // Farming 2, 39 of 780 XP: 4 of 72 pixels filled, then the lighter track; "+600" after it.
        assertEquals(List.of(0x9ED56B, 0x8FAA75, BACK), shot(9, 8, 79, 8, 80, 8));
        assertTrue(gainShown());
        SkillHudConfig.SHOW_GAINS.set(false);
        // Called with no points only to refresh the image that gainShown reads.
        shot();
        assertTrue(!gainShown());
        // Bottom right, 10 and 8 in: five bars with the gap of 5 from the file.
        SkillHudConfig.ANCHOR.set(Anchor.BOTTOM_RIGHT);
        SkillHudConfig.X_OFFSET.set(10);
        // The first two samples are the right edge of the track and the background just past it.
        // The third hits another bar 60 GUI units lower, and top left is now empty.
        assertEquals(List.of(0x8FAA75, BACK, 0xB88581, BACK), shot(416, 162, 417, 162, 416, 222, 9, 8));
        SkillHudConfig.VISIBLE.set(false);
        assertEquals(List.of(BACK), shot(416, 162));
        SkillHudConfig.VISIBLE.set(true);
        SkillHudConfig.ANCHOR.set(Anchor.TOP_LEFT);
        SkillHudConfig.X_OFFSET.set(8);
        // Mastery 4000 of 8000: one half-filled mastery bar, no skill bars.
        master(4000);
        assertEquals(List.of(0xC49AEF, 0xC49AEF, 0xA28DB7, BACK), shot(9, 8, 43, 8, 44, 8, 40, 23));
    }

    @Test
    void job25_progressScreenTalentCardBuys() {
        master(8000);
        run("key K");
        assertInstanceOf(ProgressScreen.class, Minecraft.getInstance().screen);
        // Clicking the first card spends the point; the unlock message is printed after a tick.
        assertEquals(List.of("Unlocked Master Cultivator"), run("click 100 105", "tick"));
        assertEquals(List.of(), run("click 210 105", "close")); // no point left: the card sends nothing
    }

    @Test
    void job26_job29_configScreenSavesOnDoneOnly() throws Exception {
        assertEquals(List.of(5, 0.5), List.of(SkillHudConfig.BAR_GAP.get(), ProgressionConfig.FISHING_HOOK_XP_BONUS.get())); // read at start
        // Cancel closes the screen without writing any file.
        assertEquals(List.of(), run("screen config", "click 200 165", "click 270 205")); // Cancel
        // Done is off while X is empty; then "x" and the fourth digit of 1001 are refused.
        run("screen config", "click 180 105", "type \\b\\b\\b\\b", "click 150 205");
        assertInstanceOf(StardewConfigScreen.class, Minecraft.getInstance().screen);
        // Done saves both files. The checks below show that only "100" of "x1001" was kept and
        // that difficulty ended as HARD after the click at 200 165.
        List<String> out = run("type x1001", "click 200 165", "click 150 205");
        assertEquals(List.of("[file] config/stardewskills-client.toml", "[file] config/stardewskills-common.toml"), out.stream().sorted().toList());
        assertTrue(Files.readString(config.resolve("stardewskills-client.toml")).contains("xOffset = 100\n"));
        assertTrue(Files.readString(config.resolve("stardewskills-common.toml")).contains("xpDifficulty = \"HARD\"\n"));
        // Resets the in-memory values so that later tests start from the normal difficulty and
        // offset.
        ProgressionConfig.XP_DIFFICULTY.set(ProgressionConfig.XpDifficulty.NORMAL);
        SkillHudConfig.X_OFFSET.set(8);
    }

    @Test
    void job27_tooltipRequirementAndTalentLines() {
        Game.reset();
        // 561 combat XP meets Combat 2 but not 4, so the stone sword line is green and the iron
        // sword line red.
        run("/skills addxp Player combat 561");
        assertEquals(List.of("[tooltip] stone_sword", "[tooltip] Requires Combat 2 [dark_green]", "[tooltip] iron_sword",
                "[tooltip] Requires Combat 4 [red]", "[tooltip] enchanted_book", "[tooltip] Needs Arcane Warrior to work [dark_purple]"),
                run("hold minecraft:stone_sword", "tooltip", "hold minecraft:iron_sword", "tooltip", "hold minecraft:enchanted_book",
                        "enchant minecraft:mending 1", "tooltip"));
    }

    @Test
    void job28_excavatorKeyClimbAndSwim() {
        master(44000);
        // With 44000 mastery XP there is enough to buy all four talents.
        run("/mastery buy mining", "/mastery buy foraging", "/mastery buy free_climber", "/mastery buy fishing");
        assertEquals(List.of("[action bar] Excavator: off"), run("key V"));
        run("set 0 0 1 minecraft:stone", "jump on", "tick 2");
        // After two ticks of jumping against the stone block, the upward speed is 0.2.
        assertEquals(0.2, Game.player().getDeltaMovement().y);
        // In water, the swim speed attribute reads 1.0, with 2.0 reported on the client side.
        assertEquals(List.of("[attr] neoforge:swim_speed = 1.0 (client 2.0)"), run("water on", "tick", "attr neoforge:swim_speed"));
    }
}
