/*
 * Boots the game once with every bridged mod id enabled, then drives it through text commands with
 * `run` and checks the printed lines and the skill XP that result. `boot` creates two empty
 * `pmmo_xp_fallback.js` scripts under a temporary `kubejs/server_scripts` folder. It sends stderr
 * into `LOG` while `Loader.boot` runs, and adds a lowest-priority fishing listener that stores
 * each catch in `caught`. Every test except job19 starts with `Game.reset`; job19 only reads the
 * boot log. The helpers `xp`, `fishUntil`, `golden` and `animal` read the shared game state that
 * the commands change, so they are only meaningful after `boot`.
 */
package no.syrifen.stardewskills.compat;

import static no.syrifen.stardewskills.Game.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gabinx.chapters.api.ChaptersAPI;

import de.cadentem.quality_food.util.QualityUtils;

import harmonised.pmmo.core.Core;
import harmonised.pmmo.events.EventHandler;
import harmonised.pmmo.features.anticheese.CheeseTracker;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.EventBus;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;
import net.silvertide.pmmo_quality_food.events.GameEvents;
import net.silvertide.pmmo_quality_food.utils.QualityHelper;

import no.syrifen.stardewskills.Game;
import no.syrifen.stardewskills.Skill;
import no.syrifen.stardewskills.SkillProgress;

import org.athisworkshop.animalhusbandry.genetics.AnimalGenetics;
import org.athisworkshop.animalhusbandry.registry.ModAttachments;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Loader;

/** JOBS 18-22 and the bridged parts of 3, 8, 10, 13 and 27, with every bridged mod loaded. */
class BridgedJobsTest {
    /**
     * Top block of the three-log oak column built in job3; it stays in place only if the tree is
     * not felled.
     */
    private static final BlockPos TOP = new BlockPos(5, 2, 5);
    /**
     * Holds only what was written to stderr during `boot`; job18 and job19 search it afterwards.
     */
    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
    /**
     * Replaced on every `ItemFishedEvent`. It is null until the first catch, so `fishUntil` must
     * only read it after a fish command.
     */
    private static List<ItemStack> caught;

    @BeforeAll
    static void boot() throws Exception {
        // The scripts path is `<tmp>/kubejs/server_scripts`, so the two `getParent` calls below
        // give back `<tmp>` as the folder handed to the loader.
        var scripts = Files.createTempDirectory("bridged").resolve("kubejs/server_scripts");
        // The same empty script in both folders lets job19 see which of the two the loader picked
        // up.
        for (String folder : List.of("progression", "old")) {
            Files.writeString(Files.createDirectories(scripts.resolve(folder)).resolve("pmmo_xp_fallback.js"), "");
        }
        PrintStream err = System.err;
        // Autoflush makes every boot message reach `LOG` at once; stderr is put back right after
        // the boot.
        System.setErr(new PrintStream(LOG, true));
        Loader.boot(new Loader.Options(false, Set.of("pmmo", "pmmo_quality_food", "kubejs", "fallingtree", "animalhusbandry",
                "stardew_fishing", "tide", "quality_food", "chapters", "ftblibrary"), scripts.getParent().getParent()));
        System.setErr(err);
        // `LOWEST` priority runs after the other listeners, so `caught` holds the drops as they
        // end up.
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, (ItemFishedEvent event) -> caught = event.getDrops());
    }

    private static long xp(Skill skill) {
        return SkillProgress.xp(Game.player(), skill);
    }

    /** Fishes until the line (or a quality fish); each catch pays base, x2 on Double Catch, plus the quality bonus. */
    private static void fishUntil(String rod, String line, long base) {
        for (int cast = 0; cast < 60; cast++) {
            long before = xp(Skill.FISHING);
            List<String> out = run("hold " + rod, "fish minecraft:cod");
            long paid = out.contains("[action bar] Double Catch!") ? 2 * base : base;
            assertEquals(paid + FoodQuality.fishingBonus(caught.get(0), 10), xp(Skill.FISHING) - before);
            if (out.contains(line) || line.isEmpty() && QualityUtils.getQuality(caught.get(0)).level() > 0) {
                return;
            }
        }
        throw new AssertionError(line);
    }

    /**
     * The output lines are joined without separators, so "Golden" anywhere in the chest output
     * counts.
     */
    private static boolean golden() {
        return String.join("", run("hold minecraft:fishing_rod", "fish chest")).contains("Golden");
    }

    private static Animal animal(String name) {
        // Picks the first entity whose display name equals `name`. It throws if none exists, and
        // fails the cast if that entity is not an `Animal`.
        return (Animal) Game.level().entities().stream().filter(e -> e.getName().getString().equals(name)).findFirst().orElseThrow();
    }

    @Test
    void job18_pmmoTakenOver() throws Exception {
        Game.reset();
        // The bus's private `listeners` map is read by reflection; none of the three handler
        // classes may be a key in it.
        var field = EventBus.class.getDeclaredField("listeners");
        field.setAccessible(true);
        Map<?, ?> subscribers = (Map<?, ?>) field.get(NeoForge.EVENT_BUS);
        assertTrue(List.of(EventHandler.class, CheeseTracker.class, GameEvents.class).stream().noneMatch(subscribers::containsKey));
        assertTrue(!LOG.toString().contains("Project MMO:")); // no setup ran
        // One stone broken with a wooden pickaxe must give cobblestone and Mining level 1 with
        // nothing else printed.
        assertEquals(List.of("[drop] 1 minecraft:cobblestone", "Mining reached level 1! Basic mining"),
                run("hold minecraft:wooden_pickaxe", "set 0 0 1 minecraft:stone", "break 0 0 1", "tick"));
        // The diamond pickaxe must pass Core's requirement check for a fresh player.
        assertTrue(Core.get().doesPlayerMeetReq(Game.player(), new ItemStack(Items.DIAMOND_PICKAXE)));
        Core.get().getXp(Game.player()).put("farming", 10_000L); // a sure upgrade if it ran
        ItemStack wheat = new ItemStack(Items.WHEAT);
        QualityHelper.checkAndApplyUpgrades(Game.player(), wheat);
        // Even with the XP placed straight into Core's map, the wheat keeps quality 0.
        assertEquals(0, QualityUtils.getQuality(wheat).level());
    }

    @Test
    void job19_kubejsSkipsReplacedProgressionScripts() {
        // The old-folder script must appear as loaded, and the progression path must not appear
        // anywhere in the log.
        assertTrue(LOG.toString().contains("Loaded script server_scripts:old/pmmo_xp_fallback.js")
                && !LOG.toString().contains("progression/pmmo_xp_fallback.js"));
    }

    @Test
    void job8_job21_tideHookAndFishQualityBonus() {
        Game.reset();
        // One Fishing XP is added before casting, so the base pay checked below is 11 rather than
        // 10.
        run("/skills addxp Player fishing 1");
        fishUntil("minecraft:fishing_rod 1 tide:fishing_hook", "", 11); // round(10 x 1.1)
        // Holding the hook alone must print exactly its name line and the green bonus line.
        assertEquals(List.of("[tooltip] fishing_hook", "[tooltip] Fishing XP bonus when fitted [green]"),
                run("hold tide:fishing_hook", "tooltip"));
    }

    @Test
    void job20_stardewFishingTreasureGoldenChestsAndDoubleCatch() {
        Game.reset();
        // At Fishing 1 the rolled treasure (4-60 each) scales to at most 5, diamonds to iron.
        String chests = String.join("\n", run("/skills addxp Player fishing 1", "hold minecraft:fishing_rod",
                "fish chest", "fish chest", "fish chest", "fish chest", "fish chest"));
        // The pattern fails on a count of 6 or more, or on two digits, right before " minecraft",
        // or on any diamond. For example, "5 minecraft" passes and "16 minecraft" fails.
        assertTrue(chests.contains("Treasure") && !chests.matches("(?s).*([6-9]|\\d\\d) minecraft.*|.*diamond.*"), chests);
        run("/skills addxp Player fishing 13600"); // Fishing 8
        for (int cast = 0; cast < 30; cast++) {
            // At Fishing 8 none of 30 chest casts may be golden.
            assertTrue(!golden());
        }
        run("/skills addxp Player fishing 6200"); // Fishing 9
        // At Fishing 9 a golden chest must turn up within 30 casts; `cast` only bounds the loop.
        for (int cast = 0; !golden(); cast++) {
            assertTrue(cast < 30);
        }
        fishUntil("minecraft:fishing_rod", "[action bar] Double Catch!", 10);
        // The Double Catch cast must have produced two stacks in one fishing event.
        assertEquals(2, caught.size());
    }

    @Test
    void job21_cropQualityUpgrades() {
        Game.reset();
        // 29801 farming XP is added before harvesting 20 fully grown wheat.
        run("/skills addxp Player farming 29801");
        for (int i = 0; i < 20; i++) {
            run("set 0 0 2 minecraft:wheat[age=7]", "break 0 0 2");
        }
        // About 35% of the wheat dropped gets quality 1.
        assertEquals(Set.of(0, 1), Set.copyOf(Game.level().entities().stream()
                .map(e -> e instanceof ItemEntity item ? QualityUtils.getQuality(item.getItem()).level() : 0).toList()));
    }

    @Test
    void job10_job22_animalCareXpAndCureConstitution() {
        Game.reset();
        run("spawn minecraft:cow Bess", "spawn minecraft:cow Daisy", "hold animalhusbandry:brush", "interact Bess", "interact Bess");
        // Two brushings at 4 each give 8.
        assertEquals(8, xp(Skill.FARMING)); // 4 per brushing that raised happiness
        run("set 0 0 3 animalhusbandry:feeding_trough", "hold minecraft:wheat 5", "use 0 0 3", "use 0 0 3");
        // Two trough uses give 8 + 4 = 12, because the second use falls inside the cooldown.
        assertEquals(12, xp(Skill.FARMING)); // the trough pays 4 once per cooldown
        Animal bess = animal("Bess");
        // `daysSinceFed` is set directly so that the hand-feeding below pays: 12 + 6 = 18.
        ModAttachments.getCareData(bess).daysSinceFed = 1;
        run("hold minecraft:wheat 1", "interact Bess");
        assertEquals(18, xp(Skill.FARMING)); // hand-feeding the last wheat pays 6
        AnimalGenetics mother = ModAttachments.getGenetics(bess);
        float before = mother.constitution;
        // Bess is marked sick so that the medicine has something to cure: 18 + 12 = 30.
        ModAttachments.getCareData(bess).isSick = true;
        assertEquals(List.of("[action bar] Bess recovered stronger"), run("hold animalhusbandry:animal_medicine 2", "interact Bess"));
        assertEquals(30, xp(Skill.FARMING)); // medicine pays 12
        // The cure must raise constitution by exactly 0.05, within 1e-6.
        assertEquals(before + 0.05F, mother.constitution, 1e-6);
        // Offspring breed as from Bess without her cure bonus.
        AnimalGenetics father = ModAttachments.getGenetics(animal("Daisy"));
        // Both breedings use seed 7, so their rolls match and only the mother's constitution can
        // differ. The two results must therefore be equal, even though one uses Bess's pre-cure
        // value and the other uses her cured genetics.
        assertEquals(AnimalGenetics.breed(RandomSource.create(7), new AnimalGenetics(UUID.randomUUID(), before), father).constitution,
                AnimalGenetics.breed(RandomSource.create(7), mother, father).constitution);
    }

    @Test
    void job3_job13_fallingTreeAndWaystoneStage() {
        Game.reset();
        // A three-log column at x 5, z 5 is broken at its base at the starting Foraging level.
        run("hold minecraft:wooden_axe", "set 5 0 5 minecraft:oak_log", "set 5 1 5 minecraft:oak_log", "set 5 2 5 minecraft:oak_log", "break 5 0 5");
        assertTrue(!Game.level().getBlockState(TOP).isAir()); // FallingTree fells nothing below Foraging 9
        // The first break paid 2, so adding 19799 brings the total to 19801 before the column is
        // rebuilt and broken again.
        run("/skills addxp Player foraging 19799", "set 5 0 5 minecraft:oak_log", "break 5 0 5", "tick");
        assertTrue(Game.level().getBlockState(TOP).isAir() && Game.level().getBlockState(TOP.below()).isAir());
        // The second break pays 2 for the base log plus 1 for each of the two logs above it: 19801
        // + 4.
        assertEquals(19801 + 4, xp(Skill.FORAGING)); // 2, then 1 per felled log
        // Each of the five skills gets 29801 XP; afterwards the player must hold the waystone
        // stage and the tutorial tag.
        for (String skill : List.of("farming", "mining", "foraging", "fishing", "combat")) {
            run("/skills addxp Player " + skill + " 29801");
        }
        assertTrue(ChaptersAPI.hasStage(Game.player(), ResourceLocation.parse("stardewcraft:all_skills_10_waystones")));
        assertTrue(Game.player().getTags().contains("sp_tut.skills.all10"));
    }
}
