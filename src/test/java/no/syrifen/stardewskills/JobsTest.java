/*
 * Checks the mod end to end in one booted game. Each test plays input lines through Game.run or
 * Game.out, then compares the printed lines, block states, XP totals, attributes or enchantment
 * levels. The helpers build command text, find mobs by name, read blocks, repeat chance-based
 * lines until a result shows, and reach Mastery by granting enough XP in every skill. Before each
 * test, reset clears progress and all 41 inventory slots. The world's blocks and entities carry
 * over between tests, so each test uses its own coordinates and mob names.
 */
package no.syrifen.stardewskills;

import static no.syrifen.stardewskills.Game.level;
import static no.syrifen.stardewskills.Game.out;
import static no.syrifen.stardewskills.Game.player;
import static no.syrifen.stardewskills.Game.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import com.google.gson.JsonObject;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.state.BlockState;

import no.syrifen.stardewskills.compat.PmmoMigration;
import no.syrifen.stardewskills.config.ProgressionConfig;
import no.syrifen.stardewskills.config.ProgressionConfig.XpDifficulty;
import no.syrifen.stardewskills.mastery.ActiveTalents;
import no.syrifen.stardewskills.mastery.Mastery;
import no.syrifen.stardewskills.mastery.MasteryAttributes;
import no.syrifen.stardewskills.mastery.Talent;
import no.syrifen.stardewskills.mining.MultiBlockAction;
import no.syrifen.stardewskills.mining.VeinMining;
import no.syrifen.stardewskills.network.ProgressSnapshot;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** JOBS.md's server jobs (jobNN_), issues 2, 4 and 5, then the rules the jobs rest on. */
class JobsTest {
    @BeforeAll
    static void boot() throws Exception {
        Game.boot(false);
    }

    @BeforeEach
    void reset() {
        Game.reset();
        // The 41 slots are the 36 main slots, 4 armour slots and the offhand.
        for (int slot = 0; slot < 41; slot++) {
            player().getInventory().setItem(slot, ItemStack.EMPTY);
        }
    }

    static String add(String skill, long xp) {
        // For example, add("mining", 5) gives "/skills addxp Player mining 5".
        return "/skills addxp Player " + skill + " " + xp;
    }

    static long xp(Skill skill) {
        return SkillProgress.xp(player(), skill);
    }

    static LivingEntity mob(String name) {
        // Matches by displayed name among entities that have not been removed, and orElseThrow
        // fails the test when no such mob is left.
        return (LivingEntity) level().entities().stream()
                .filter(e -> !e.isRemoved() && e.getName().getString().equals(name)).findFirst().orElseThrow();
    }

    static String block(int x, int y, int z) {
        return BuiltInRegistries.BLOCK.getKey(state(x, y, z).getBlock()).getPath();
    }

    static BlockState state(int x, int y, int z) {
        return level().getBlockState(new BlockPos(x, y, z));
    }

    /** Bare-hand hits on a fresh mob until two damages (x100) were seen: a normal hit and a crit. */
    static List<Integer> hits(String name) {
        Set<Integer> hits = new TreeSet<>();
        // Health is reset to 20 before each try, so every hit is measured from full. Damage is
        // times 100 and rounded, so 1.1 and 1.65 read as 110 and 165, and the TreeSet keeps them
        // distinct and sorted. If both values have not shown after 300 tries, fewer than two
        // values come back and the caller's assertion fails.
        for (int i = 0; i < 300 && hits.size() < 2; i++) {
            mob(name).setHealth(20);
            run("attack " + name);
            hits.add(Math.round((20 - mob(name).getHealth()) * 100));
        }
        return List.copyOf(hits);
    }

    /** Repeats the lines until they show the line. */
    static List<String> until(String line, String... lines) {
        List<String> seen = List.of();
        // Up to 2000 tries for results that depend on chance; the assertion then fails with the
        // missing line as its message.
        for (int i = 0; i < 2000 && !seen.contains(line); i++) {
            seen = run(lines);
        }
        assertTrue(seen.contains(line), line);
        return seen;
    }

    static void master(String... talents) {
        // 29801 is the level 10 threshold, as Skill.level(29801) shows. XP beyond level 10 goes to
        // Mastery, so the further 330000 Farming fills Mastery and gives the points spent on the
        // talents below.
        for (Skill skill : Skill.values()) {
            run(add(skill.id(), 29801));
        }
        run(add("farming", 330000));
        for (String talent : talents) {
            assertTrue(out("/mastery buy " + talent).startsWith("Unlocked "), talent);
        }
    }

    static int held(String enchantment) {
        var key = ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.parse(enchantment));
        // Reads the level through the same query that MasteryEnchantments filters, so a gated
        // enchantment reads 0.
        return player().getMainHandItem().getEnchantmentLevel(Enchantments.holder(key));
    }

    static CompoundTag tag(String key, Tag value) {
        CompoundTag tag = new CompoundTag();
        tag.put(key, value);
        return tag;
    }

    static Path write(String file, CompoundTag data) throws Exception {
        // The compound is wrapped under "data", as saved data files are laid out, in world/data
        // inside the boot folder.
        Path path = Files.createDirectories(Game.dir().resolve("world/data")).resolve(file);
        NbtIo.writeCompressed(tag("data", data), path);
        return path;
    }

    /** Issue 2: mixins applied (MightyMinerInventoryMixin), /skills prints five lines. */
    @Test
    void bootMixinsAndSkills() throws Exception {
        // getDeclaredMethod throws when Inventory declares no such method, which fails the test.
        Inventory.class.getDeclaredMethod("getMaxStackSize", ItemStack.class);
        List<String> lines = run("/skills");
        // Five lines are printed with Combat last; at 0 XP the next threshold reads as 1.
        assertEquals(List.of(5, "Combat 0/10  (0 / 1 XP)"), List.of(lines.size(), lines.getLast()));
    }

    @Test
    void job01_breakXp() {
        // Only the first stone pays: the placed stone and the one broken in creative pay nothing,
        // so the Mining total is 1.
        run("hold wooden_pickaxe", "set 0 64 0 stone", "break 0 64 0", "place 1 64 0 stone", "break 1 64 0");
        run("mode creative", "set 2 64 0 stone", "break 2 64 0");
        assertEquals(1, xp(Skill.MINING));
    }

    @Test
    void job02_gates() {
        run("spawn zombie g1", "set 0 64 2 stone");
        // Each gated use prints only the requirement on the action bar. The chestplate is checked
        // after 10 ticks, and in creative the same break prints nothing.
        assertEquals("[action bar] Requires Mining 2", out("hold stone_pickaxe", "break 0 64 2"));
        assertEquals("[action bar] Requires Combat 4", out("hold iron_sword", "attack g1"));
        assertEquals("[action bar] Requires Fishing 1", out("hold fishing_rod", "useitem"));
        assertEquals("[action bar] Requires Combat 4", out("wear chest iron_chestplate", "tick 10"));
        assertEquals("", out("mode creative", "hold stone_pickaxe", "break 0 64 2"));
    }

    @Test
    void job03_levelUps() {
        // 19801 XP takes Foraging from 0 to level 9 in one grant, and the level-up line names the
        // unlock.
        assertEquals("Foraging reached level 9! Tree Felling", out(add("foraging", 19801)));
        for (Skill skill : Skill.values()) {
            run(add(skill.id(), 1341));
        }
        assertTrue(player().getTags().containsAll(List.of("foraging_9", "sp_tut.skills.all2", "sp_tut.skills.all3")));
    }

    @Test
    void job04_difficulty() {
        ProgressionConfig.XP_DIFFICULTY.set(XpDifficulty.EASY);
        run("hold wooden_pickaxe", "set 0 64 4 stone", "break 0 64 4");
        ProgressionConfig.XP_DIFFICULTY.set(XpDifficulty.HARD);
        run("set 0 64 4 coal_ore", "break 0 64 4", "set 0 64 4 coal_ore", "break 0 64 4");
        ProgressionConfig.XP_DIFFICULTY.set(XpDifficulty.NORMAL);
        // EASY pays 2 for the stone. HARD then pays 1 and then 2 for the two coal ores, because
        // the half point from the first ore carries over to the second.
        assertEquals(2 + 1 + 2, xp(Skill.MINING));
    }

    @Test
    void job05_combat() {
        run("spawn zombie c1", add("combat", 1341), "attack c1", add("combat", 8060));
        // The first hit came before the 8060 more and dealt 1.05. The later hits show 1.10 at
        // level 7 and a crit of 1.1 times 1.5, which is 1.65.
        assertEquals(20 - 1.05f, mob("c1").getHealth(), 1e-4);
        assertEquals(List.of(110, 165), hits("c1"), "+10% from 7, 10% crits from 5");
        mob("c1").setHealth(1);
        assertEquals(List.of("[drop] 1 minecraft:rotten_flesh"), run("attack c1"));
        assertEquals(9409, xp(Skill.COMBAT));
        run(add("combat", 10392), "spawn zombie c2");
        mob("c2").setHealth(1);
        assertTrue(run("attack c2").contains("[action bar] Second Wind!"));
    }

    @Test
    void job06_digSpeed() {
        run("set 0 64 6 stone", "set 1 64 6 oak_log", "set 2 64 6 iron_ore", "hold wooden_pickaxe");
        // Index 1 is taken because the addxp line prints first.
        assertEquals("[dig speed] 2.1", run(add("mining", 1341), "leftclick 0 64 6").get(1));
        assertEquals("[dig speed] 2.2", run(add("mining", 8060), "leftclick 0 64 6").get(1));
        // With a wooden pickaxe, iron ore gives a warning instead of a dig speed line.
        assertEquals("[action bar] A suitable pickaxe is needed for this ore to drop.", run("leftclick 2 64 6").getFirst());
        assertEquals("[dig speed] 2.0", out("hold wooden_axe", "leftclick 1 64 6"));
    }

    @Test
    void job07_breedingXp() {
        run("spawn cow b1", "spawn cow b2", "breed b1 b2");
        assertEquals(10, xp(Skill.FARMING));
    }

    @Test
    void job08_fishing() {
        run(add("fishing", 4101));
        long gained = 0;
        // The XP from a salmon catch varies, so the loop stops at the first catch that pays
        // exactly 24, or fails after 100 tries.
        for (int i = 0; i < 100 && gained != 24; i++) {
            long before = xp(Skill.FISHING);
            run("hold fishing_rod", "fish salmon");
            gained = xp(Skill.FISHING) - before;
        }
        assertEquals(24, gained);
        run(add("fishing", 19801));
        until("[action bar] Golden Fishing Treasure!", "hold fishing_rod", "fish cod");
    }

    @Test
    void job08_lureWait() {
        int[] waits = new int[3];
        long[] xp = {1, 1340, 8060};
        for (int i = 0; i < 3; i++) {
            run(add("fishing", xp[i]));
            FishingHook hook = new FishingHook(player(), level(), 0, 0);
            // The same seed gives the same base roll at every level, so the waits differ only by
            // the level reduction: 90% and then 80% of the first, with integer division.
            hook.getRandom().setSeed(7);
            waits[i] = hook.lureWait();
        }
        assertEquals(List.of(waits[0] * 90 / 100, waits[0] * 80 / 100), List.of(waits[1], waits[2]));
    }

    @Test
    void job09_crops() {
        run("set 0 64 9 wheat[age=7]", "break 0 64 9", add("farming", 4099), "set 0 64 9 wheat[age=7]");
        // A hoe use on ripe wheat harvests it and replants, so the block matches freshly set wheat
        // at its default age.
        assertTrue(run("set 1 64 9 wheat[age=7]", "hold wooden_hoe", "use 0 64 9", "set 2 64 9 wheat").getFirst().endsWith(" minecraft:wheat"));
        assertEquals(state(2, 64, 9), state(0, 64, 9));
        run(add("farming", 15700), "set 0 64 9 wheat[age=7]", "use 1 64 9");
        // The wheat broken by hand at level 0 pays 2. After 4099 more, a hoe harvest pays 4, and
        // after 15700 more it pays 8.
        assertEquals(2 + 4099 + 4 + 15700 + 8, xp(Skill.FARMING));
        // Waits for a harvest that drops two wheat, which depends on chance.
        until("[drop] 2 minecraft:wheat", "set 0 64 12 wheat[age=7]", "break 0 64 12");
    }

    /** Issue 4: 3x3 from Farming 9 for 8 durability, one block sneaking, none below. */
    @Test
    void job09_areaTilling() {
        for (int x = 19; x <= 21; x++) {
            // A 3 by 3 block of dirt at z 19 to 21, and a row at z 0 for the checks at level 0 and
            // while sneaking.
            run("set " + x + " 63 19 dirt", "set " + x + " 63 20 dirt", "set " + x + " 63 21 dirt", "set " + x + " 63 0 dirt");
        }
        // At level 0, using the hoe on 19 63 0 tills only that block. After the 19801, using it on
        // 21 63 0 while sneaking also tills only one block, so 20 63 0 stays dirt.
        run("hold wooden_hoe", "use 19 63 0", add("farming", 19801), "sneak on", "use 21 63 0", "sneak off");
        assertEquals(List.of("dirt", "farmland"), List.of(block(20, 63, 0), block(21, 63, 0)));
        // Holding a new hoe resets durability, so only this use is counted below.
        run("hold wooden_hoe", "use 20 63 20");
        for (int i = 0; i < 9; i++) {
            assertEquals("farmland", block(19 + i % 3, 63, 19 + i / 3));
        }
        // The clicked block costs 1 through the hoe itself and the 8 neighbours cost 1 each.
        assertEquals(1 + 8, player().getMainHandItem().getDamageValue());
    }

    /** Issue 4: a grown pumpkin pays 4 XP, a placed one nothing. */
    @Test
    void job09_grownFruitPays() {
        // Dirt at 1 63 15 gives the fruit a place beside the stem. Breaking the grown fruit pays
        // 4, while the placed pumpkin pays nothing.
        run("set 0 63 15 dirt", "set 1 63 15 dirt", "set 0 64 15 pumpkin_stem[age=7]", "grow 0 64 15", "break 1 64 15");
        run("set 3 63 15 dirt", "place 3 64 15 pumpkin", "break 3 64 15");
        assertEquals(4, xp(Skill.FARMING));
    }

    @Test
    void job11_milestones() {
        run(add("mining", 4101), add("foraging", 4101), "hold wooden_pickaxe");
        assertEquals(List.of("[drop] 1 minecraft:coal", "[drop] 1 minecraft:coal", "[action bar] Prospector!"),
                until("[action bar] Prospector!", "set 0 64 11 coal_ore", "break 0 64 11"));
        for (int i = 0; i < 100; i++) { // a placed ore never pays the prospector bonus
            assertEquals(List.of("[drop] 1 minecraft:coal"), run("hold wooden_pickaxe", "place 0 64 11 coal_ore", "break 0 64 11"));
        }
        // Short grass that drops three seeds at once shows the foraging milestone, and this
        // depends on chance.
        until("[drop] 3 minecraft:wheat_seeds", "set 1 64 11 short_grass", "break 1 64 11");
        until("[action bar] Forager's Bounty!", "set 1 64 11 short_grass", "break 1 64 11");
    }

    @Test
    void job12_13_veinMiningTreeFelling() {
        run(add("mining", 19801), "hold stone_pickaxe", "set 0 64 13 coal_ore", "set 0 65 13 coal_ore");
        run("set 0 66 13 coal_ore", "break 0 64 13");
        // The three ores of the vein pay 3, 2 and 1, with each later block paying less.
        assertEquals(19801 + 3 + 2 + 1, xp(Skill.MINING));
        run(add("foraging", 19801), "hold wooden_axe", "set 0 64 17 oak_log", "set 0 65 17 oak_log");
        run("set 0 66 17 oak_log", "set 0 67 17 oak_leaves", "break 0 64 17");
        // The first log pays 2 and the two felled above it pay 1 each.
        assertEquals(19801 + 2 + 1 + 1, xp(Skill.FORAGING));
    }

    @Test
    void job14_commands() {
        assertEquals("[failure] Unknown skill.", out(add("cooking", 5)));
        // Completion lists the ids that start with f.
        assertEquals("[suggestions] farming fishing foraging free_climber", out("tab /mastery buy f"));
        // At permission 0 the command fails and grants nothing, as the 0 Mining XP below confirms.
        assertTrue(out("perm 0", add("mining", 5), "perm 4").startsWith("[failure]"));
        assertEquals(0, xp(Skill.MINING));
    }

    @Test
    void job15_mastery() {
        assertEquals("Mastery unlocks once every skill reaches level 10.", out("/mastery"));
        for (Skill skill : Skill.values()) {
            // Combat comes last in Skill.values(), so it is the skill that completes level 10
            // everywhere and plays the challenge sound.
            assertEquals(skill == Skill.COMBAT, run(add(skill.id(), 29801))
                    .contains("[sound] minecraft:ui.toast.challenge_complete"));
        }
        // XP past level 10 goes to Mastery: 8000 more Farming gives Mastery level 1 while Farming
        // stays at 29801.
        assertEquals("Mastery level 1! Talent points available: 1", out(add("farming", 8000)));
        assertEquals(29801, xp(Skill.FARMING));
        run(add("farming", 400000));
        // 400000 more goes past the Mastery cap, so the level and the points both stop at 15.
        assertEquals("Mastery 15/15 | Talent points: 15", run("/mastery").getFirst());
    }

    @Test
    void job16_masterCultivator() {
        run("set 100 64 100 wheat[age=7]", "set 102 64 102 wheat[age=7]", "set 100 63 105 dirt", "set 102 63 107 dirt");
        // The stem at z 97 faces south towards the melon at z 98.
        run("set 102 64 98 melon", "set 102 64 97 attached_melon_stem[facing=south]");
        master("farming");
        // The crops, the melon and the dirt lie up to two blocks off in x and z from the blocks
        // used, which shows that the mastery radius reaches them.
        run("hold wooden_hoe", "use 100 64 100", "use 100 63 105");
        run("set 103 64 100 wheat");
        assertEquals(state(103, 64, 100), state(102, 64, 102));
        assertEquals(List.of("farmland", "air"), List.of(block(102, 63, 107), block(102, 64, 98)));
    }

    @Test
    void job16_farmingTree() {
        run("spawn pig r1", "ride r1");
        double base = mob("r1").getAttributeValue(Attributes.MOVEMENT_SPEED);
        master("farming", "born_to_ride", "master_rancher");
        // Born to Ride adds half the base speed, so the speed becomes base times 1.5.
        assertEquals(base * 1.5, mob("r1").getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        run("dismount", "spawn cow r2", "spawn cow r3", "breed r2 r3");
        // After dismounting, the speed is back at the base.
        assertEquals(base, mob("r1").getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        // An age of -12000 is half of vanilla's -24000 baby age.
        assertTrue(level().entities().stream().anyMatch(e -> e instanceof AgeableMob m && m.getAge() == -12000));
    }

    @Test
    void job16_foragingTree() {
        double speed = player().getAttributeValue(Attributes.MOVEMENT_SPEED);
        run("hold leather_boots", "enchant feather_falling 4", "tick 10");
        // The enchanted Feather Falling reads 0 until the Foraging talents are bought.
        assertEquals(0, held("feather_falling"));
        master("foraging", "free_climber", "surefooted");
        // The player's speed rises by 25%, to speed times 1.25.
        assertEquals(speed * 1.25, player().getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        assertEquals(4, held("feather_falling"));
        player().setPos(40, 80, 40);
        // Stone next to the player gives horizontal collision, and two ticks with jump held set
        // the upward motion to 0.2.
        run("set 40 80 41 stone", "jump on", "tick 2", "jump off");
        assertEquals(0.2, player().getDeltaMovement().y, 1e-9);
    }

    @Test
    void job16_miningTree() {
        run("set 110 65 20 stone", "set 109 64 20 stone", "set 111 66 20 stone", "set 110 65 21 stone", "set 109 64 21 stone");
        run("hold cobblestone");
        ItemStack cobble = player().getMainHandItem();
        assertEquals(64, player().getInventory().getMaxStackSize(cobble));
        master("mining", "mighty_miner", "unbreakable");
        // Mighty Miner raises cobblestone's inventory limit from 64 to 99.
        assertEquals(99, player().getInventory().getMaxStackSize(cobble));
        run("hold wooden_pickaxe", "enchant unbreaking 3", "break 110 65 20");
        // The player faces south, so the square lies across x and y. The diagonal blocks at z 20
        // break, while 110 65 21 behind stays.
        assertEquals(List.of("air", "air", "stone"), List.of(block(109, 64, 20), block(111, 66, 20), block(110, 65, 21)));
        assertEquals(3, held("unbreaking"));
        // Key V turns the excavator off, so the next break leaves 109 64 21 standing.
        assertEquals("[action bar] Excavator: off", run("key V", "break 110 65 21").getFirst());
        assertEquals("stone", block(109, 64, 21));
        run("hold cobblestone 90");
        ProgressionConfig.MIGHTY_MINER_ENABLED.set(false);
        run("relog");
        ProgressionConfig.MIGHTY_MINER_ENABLED.set(true);
        Inventory inventory = player().getInventory();
        // Logging in with Mighty Miner disabled splits the 90 held into 64 and 26 in the next
        // slot.
        assertEquals(List.of(64, 26), List.of(inventory.getItem(0).getCount(), inventory.getItem(1).getCount()));
    }

    @Test
    void job16_fishingTree() {
        run("hold turtle_helmet", "enchant respiration 3");
        player().setItemSlot(EquipmentSlot.HEAD, player().getMainHandItem());
        run("hold fishing_rod", "enchant lure 2", "tick 10");
        // Respiration and Lure have no effect until the Fishing talents are bought.
        assertEquals(List.of(0.0, 0), List.of(player().getAttributeValue(Attributes.OXYGEN_BONUS),
                held("lure")));
        master("fishing", "amphibious", "aquatic_expertise");
        assertEquals(List.of(1.0, 3.0, 2), List.of(player().getAttributeValue(MasteryAttributes.SWIM_BONUS),
                player().getAttributeValue(Attributes.OXYGEN_BONUS), held("lure")));
    }

    @Test
    void job16_combatTree() {
        run("hold wooden_sword", "enchant sweeping_edge 3", "spawn zombie w1", "tick 10");
        // Sweeping Edge III gives 1 - 1/(3 + 1), which is 0.75, once it is no longer gated.
        assertEquals(0, player().getAttributeValue(Attributes.SWEEPING_DAMAGE_RATIO));
        master("combat", "deadly_precision", "cheat_death");
        assertEquals(0.75, player().getAttributeValue(Attributes.SWEEPING_DAMAGE_RATIO), 1e-9);
        run("hold air");
        // A crit deals 1.1 times 2.0, which is 2.2, instead of 1.65.
        assertEquals(List.of(110, 220), hits("w1"), "Deadly Precision: a crit's 1.5 becomes 2.0");
        // The first fatal hit is undone and leaves 2 health. The second hit falls inside the
        // cooldown and kills.
        assertEquals("[action bar] Cheat Death saved you!", out("hurt 100"));
        assertEquals(2, player().getHealth());
        run("hurt 100");
        assertTrue(player().getHealth() <= 0);
        // Respawning leaves the player alive for the tests that follow.
        run("respawn");
    }

    /** Once, clamped, never lowering progress; pmmo modifiers dropped. */
    @Test
    void job17_pmmoImport() throws Exception {
        // Farming level 99 is clamped to level 10's 29801. Mining level 3 becomes 2400 regardless
        // of its 99999 xp. Combat keeps the 5000 already set, which is higher than pmmo's level 2,
        // and Fishing stays 0.
        CompoundTag skills = tag("farming", pmmo(99, 5));
        skills.put("mining", pmmo(3, 99999));
        skills.put("combat", pmmo(2, 0));
        SkillProgress.data(player()).putLong("combat", 5000);
        Path file = write("pmmo.dat", tag("xp_data", tag(player().getUUID().toString(), skills)));
        run("relog");
        assertEquals(List.of(29801L, 2400L, 5000L, 0L), List.of(xp(Skill.FARMING), xp(Skill.MINING), xp(Skill.COMBAT), xp(Skill.FISHING)));
        SkillProgress.data(player()).putLong("farming", 1);
        var speed = player().getAttribute(Attributes.MOVEMENT_SPEED);
        ResourceLocation pmmo = ResourceLocation.parse("pmmo:speed");
        speed.addOrUpdateTransientModifier(new AttributeModifier(pmmo, 1, AttributeModifier.Operation.ADD_VALUE));
        // A second import changes nothing: Farming stays at the 1 set after the first import, and
        // the pmmo speed modifier is removed.
        PmmoMigration.importPlayer(player());
        Files.delete(file);
        assertEquals(1, xp(Skill.FARMING));
        assertNull(speed.getModifier(pmmo));
    }

    static CompoundTag pmmo(long level, long xp) {
        CompoundTag tag = new CompoundTag();
        tag.putLong("level", level);
        tag.putLong("xp", xp);
        return tag;
    }

    @Test
    void job17_legacyMasteryImport() throws Exception {
        ListTag talents = new ListTag();
        talents.add(StringTag.valueOf("mining"));
        talents.add(StringTag.valueOf("cooking"));
        CompoundTag mastery = tag("unlocked_skills", talents);
        mastery.putBoolean("unlocked", true);
        mastery.putLong("experience", 999999);
        CompoundTag players = tag(player().getUUID().toString(), tag("categories", tag("simplepleasures:mastery", mastery)));
        Path file = write("puffish_skills.dat", tag("players", players));
        run("relog");
        // The legacy XP is clamped to 330000. The unlocked mining talent takes one of the 15
        // points, leaving 14.
        assertEquals(List.of(330000L, 14L), List.of(Mastery.xp(player()), (long) Mastery.points(player())));
        assertTrue(Mastery.has(player(), Talent.MINING));
        SkillProgress.data(player()).putLong("mastery_xp", 7);
        run("relog");
        Files.delete(file);
        // The second relog does not import again, so the 7 set in between survives.
        assertEquals(7, Mastery.xp(player()));
    }

    @Test
    void job23_sync() {
        run(add("mining", 42));
        // The client-side snapshot sees the 42 that the server granted.
        assertEquals(42, ProgressSnapshot.local().getLong("mining"));
        master("mining");
        // On the client, ActiveTalents answers from the synced list, not from tags.
        assertTrue(ActiveTalents.has(Minecraft.getInstance().player, Talent.MINING));
        // Climb and excavator packets: job16_foragingTree, job16_miningTree.
    }

    // The rules and branches the jobs rest on.

    @Test
    void skillLevelsAndDifficulty() {
        // Negative XP gives level 0 and 560 is still level 1. 561 reaches level 2, and 29801 and
        // above are capped at 10.
        assertEquals(List.of(0, 1, 1, 2, 10, 10), List.of(Skill.level(-5), Skill.level(1), Skill.level(560),
                Skill.level(561), Skill.level(29801), Skill.level(Long.MAX_VALUE)));
        assertNull(Skill.byId("cooking"));
        // Thresholds exist only up to MAX_LEVEL.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> Skill.threshold(Skill.MAX_LEVEL + 1));
        // HARD keeps a half point per skill; EASY saturates.
        ProgressionConfig.XP_DIFFICULTY.set(XpDifficulty.HARD);
        for (long amount : new long[] {3, 2, 1}) {
            SkillProgress.addXp(player(), Skill.MINING, amount);
        }
        SkillProgress.addXp(player(), Skill.FARMING, 3);
        ProgressionConfig.XP_DIFFICULTY.set(XpDifficulty.EASY);
        SkillProgress.addXp(player(), Skill.COMBAT, Long.MAX_VALUE - 1);
        ProgressionConfig.XP_DIFFICULTY.set(XpDifficulty.NORMAL);
        // HARD halves 3, 2 and 1 to 1.5, 1 and 0.5, which pays 3 to Mining. Farming's 3 pays 1 and
        // keeps the half. EASY on Long.MAX_VALUE - 1 saturates rather than wrapping, and the skill
        // holds 29801.
        assertEquals(List.of(3L, 1L, 29801L), List.of(xp(Skill.MINING), xp(Skill.FARMING), xp(Skill.COMBAT)));
    }

    @Test
    void unmetOrder() throws Exception {
        var rules = PackRules.class.getDeclaredField("RULES");
        rules.setAccessible(true);
        JsonObject tool = ((JsonObject) rules.get(null)).getAsJsonObject("req/TOOL");
        ResourceLocation id = ResourceLocation.parse("probe");
        tool.addProperty(id.toString(), "combat,3,cooking,5,mining,0,farming,2,fishing");
        // With both unmet, Farming 2 is reported before Combat 3. Once Farming reaches 2, Combat 3
        // is reported. The cooking pair, mining 0 and the trailing fishing never show.
        assertEquals("Farming 2", PackRules.unmet(player(), "TOOL", id));
        run(add("farming", 561));
        assertEquals("Combat 3", PackRules.unmet(player(), "TOOL", id));
        // The probe rule is removed so that the other tests see the rules unchanged.
        tool.remove(id.toString());
    }

    @Test
    void multiBlockAction() {
        // diminished(5, n) shrinks as n grows but stays at least 1, and a base of 0 stays 0.
        assertEquals(List.of(5L, 3L, 1L, 0L), List.of(MultiBlockAction.diminished(5, 0), MultiBlockAction.diminished(5, 3),
                MultiBlockAction.diminished(5, 10), MultiBlockAction.diminished(0, 4)));
        run(add("mining", 19801), "hold stone_pickaxe", "set 50 64 50 coal_ore");
        try (MultiBlockAction action = new MultiBlockAction(player(), "mining", 50)) {
            // A second action cannot open while one is active, and a vein broken meanwhile is left
            // alone, so the ore stays.
            assertThrows(IllegalStateException.class, () -> new MultiBlockAction(player(), "mining", 50));
            VeinMining.breakVein(player(), new BlockPos(50, 65, 50), state(50, 64, 50));
            assertEquals("coal_ore", block(50, 64, 50));
        }
        // Leaving the try closes the action and clears its active state.
        assertFalse(MultiBlockAction.active());
    }

    @Test
    void masteryAndTalentRules() {
        for (Skill skill : Skill.values()) {
            run(add(skill.id(), skill == Skill.COMBAT ? 19801 : 29801));
        }
        // With Combat at 19801, which is level 9, Mastery stays locked and buying fails.
        assertFalse(Mastery.isUnlocked(player()) || Mastery.buy(player(), Talent.FARMING));
        run(add("combat", 10000));
        // Mastery is unlocked now, but with no points, so buying still fails.
        assertTrue(Mastery.isUnlocked(player()) && !Mastery.buy(player(), Talent.FARMING));
        Mastery.addXp(player(), 17999);
        assertEquals(List.of(1, 1), List.of(Mastery.level(player()), Mastery.points(player())));
        // Born to Ride needs its root, Farming, to be bought first.
        assertFalse(Mastery.buy(player(), Talent.BORN_TO_RIDE));
        assertTrue(Mastery.buy(player(), Talent.FARMING) && !Mastery.buy(player(), Talent.FARMING));
        Mastery.addXp(player(), Long.MAX_VALUE / 2);
        // Mastery XP stops at 330000 and level 15, and the one point spent leaves 14.
        assertEquals(List.of(330000L, 15L, 14L),
                List.of(Mastery.xp(player()), (long) Mastery.level(player()), (long) Mastery.points(player())));
        for (Talent talent : Talent.values()) {
            Talent root = talent.prerequisite();
            // Each root has no prerequisite, and every other talent requires the root of its own
            // tree.
            assertTrue(talent.isRoot() ? root == null : root.isRoot() && root.tree() == talent.tree());
        }
        // Lookup by id does not find the upper-case name.
        assertNull(Talent.byId("FARMING"));
    }

    @Test
    void cropRules() {
        run("set 70 64 70 beetroots[age=3]", "set 71 64 70 wheat[age=6]", "break 70 64 70", "break 71 64 70");
        run("set 72 64 70 wheat[age=7]", "hold wooden_hoe", "use 72 64 70");
        run(add("farming", 4099), "hold air", "use 72 64 70");
        run("set 73 64 70 wheat[age=6]", "hold wooden_hoe", "use 73 64 70");
        // Only the ripe beetroot pays, giving 2. The unripe wheat, the hoe at level 0 and the bare
        // hand pay nothing, so the total is 2 + 4099.
        assertEquals(4101, xp(Skill.FARMING));
    }
}
