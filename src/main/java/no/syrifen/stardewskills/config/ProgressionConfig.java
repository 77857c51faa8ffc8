/*
 * Declares the NeoForge config spec for skill progression: XP difficulty, animal care XP amounts,
 * area tilling, a fishing XP bonus and the Mastery talent settings. The static block defines every
 * value in order, grouping them with push and pop into the sections progression, animal_care_xp,
 * area_tilling, fishing and mastery. Only after that does it build SPEC, so all handles and SPEC
 * are set by the time the class has loaded. The ranges passed to defineInRange set which values a
 * loaded config may hold.
 */
package no.syrifen.stardewskills.config;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.ModConfigSpec;

/** Settings for skill progression, animal care XP and Mastery. */
public final class ProgressionConfig {
    /**
     * Built last in the static block from the same builder, so it contains every value defined
     * before it.
     */
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.EnumValue<XpDifficulty> XP_DIFFICULTY;

    /**
     * Holds names only; the multiplier for each difficulty is given in the config comment, not
     * here.
     */
    public enum XpDifficulty {
        EASY, NORMAL, HARD
    }

    /**
     * Stored as a free string under animal_care_xp.skill with the default farming; unlike the
     * values around it, no allowed set or range is checked for it here.
     */
    public static final ModConfigSpec.ConfigValue<String> XP_SKILL;
    /**
     * The three XP amounts share the range 0 to 10,000, so 0 is an accepted value for each.
     */
    public static final ModConfigSpec.IntValue XP_HAND_FEED;
    public static final ModConfigSpec.IntValue XP_TROUGH;
    public static final ModConfigSpec.IntValue XP_BRUSH;
    /**
     * Measured in seconds; the upper bound of 86,400 equals one day.
     */
    public static final ModConfigSpec.IntValue XP_TROUGH_COOLDOWN;
    public static final ModConfigSpec.IntValue AREA_TILL_LEVEL;
    public static final ModConfigSpec.DoubleValue FISHING_HOOK_XP_BONUS;

    /**
     * The validator only checks that each entry is a String, so names are not matched against real
     * skills here. The list may be empty, and farming is the value used for a newly added entry.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> MASTERY_SKILLS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ARCANE_WARRIOR_ENCHANTMENTS;
    public static final ModConfigSpec.IntValue MASTERY_REQUIRED_LEVEL;
    public static final ModConfigSpec.DoubleValue MASTERY_XP_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue MASTERY_FORAGING_SPEED;
    public static final ModConfigSpec.IntValue MASTERY_MINING_RADIUS;
    public static final ModConfigSpec.IntValue MASTERY_FARMING_RADIUS;
    public static final ModConfigSpec.DoubleValue MASTERY_SWIM_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue MASTERY_RIDE_SPEED;
    public static final ModConfigSpec.BooleanValue MASTERY_EXCAVATOR_SHOVELS;
    public static final ModConfigSpec.BooleanValue MIGHTY_MINER_ENABLED;
    public static final ModConfigSpec.IntValue MIGHTY_MINER_STACK;
    public static final ModConfigSpec.DoubleValue MASTERY_CRIT_BONUS_MULTIPLIER;
    public static final ModConfigSpec.IntValue CHEAT_DEATH_COOLDOWN;
    public static final ModConfigSpec.BooleanValue MASTERY_CURE_CONSTITUTION;
    public static final ModConfigSpec.IntValue MASTERY_CURE_POINTS;
    public static final ModConfigSpec.DoubleValue MASTERY_CURE_POINT_SIZE;

    /**
     * Private, because the class only holds static config handles and is never meant to be
     * instantiated.
     */
    private ProgressionConfig() {
    }

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        // Each push opens a section whose name prefixes the keys defined until the matching pop,
        // so this value lives at progression.xpDifficulty.
        builder.push("progression");
        // defineEnum stores the constant's name, with NORMAL as the default.
        XP_DIFFICULTY = builder.comment(
                "Gameplay skill XP multiplier: EASY = 2x, NORMAL = 1x, HARD = 0.5x.",
                "Hard carries half points forward per skill.")
                .defineEnum("xpDifficulty", XpDifficulty.NORMAL);
        builder.pop();
        builder.push("animal_care_xp");
        XP_SKILL = builder.define("skill", "farming");
        XP_HAND_FEED = builder.comment("Hand-feeding (or domesticating) an animal.")
                .defineInRange("handFeed", 6, 0, 10_000);
        XP_TROUGH = builder.comment("Filling a feeding or water trough.")
                .defineInRange("troughFill", 4, 0, 10_000);
        XP_BRUSH = builder.comment("Brushing an animal that needed it.")
                .defineInRange("brush", 4, 0, 10_000);
        XP_TROUGH_COOLDOWN = builder.comment("Seconds before the same trough gives XP again.")
                .defineInRange("troughCooldownSeconds", 60, 0, 86_400);
        builder.pop();
        // A comment placed before push describes the whole section rather than a single value.
        builder.comment("Area tilling: from this Farming level a hoe tills a 3x3 patch (5x5 with Farming Mastery).",
                "Sneak to till a single block. Each extra block costs one durability, like tilling it by hand.")
                .push("area_tilling");
        AREA_TILL_LEVEL = builder
                .comment("Stardew Skills Farming level that unlocks 3x3 tilling (matches the level 9 area harvest perk). 0 = off.")
                .defineInRange("farmingLevel", 9, 0, 1_000);
        builder.pop();
        builder.comment("Fishing (Tide + Stardew Fishing).").push("fishing");
        // A fraction of the normal XP: 0.10 adds a tenth, and the top value 10.0 adds ten times
        // the catch's XP.
        FISHING_HOOK_XP_BONUS = builder.comment(
                "Extra Stardew Skills Fishing XP for a catch made with Tide's Fishing Hook fitted to the rod (0.10 = +10%).",
                "Only successful catches pay; a hook carried in the inventory does nothing.")
                .defineInRange("fishingHookXpBonus", 0.10D, 0.0D, 10.0D);
        builder.pop();
        builder.push("mastery");
        MASTERY_SKILLS = builder
                .comment("Stardew Skills skills that must all reach requiredLevel. Their XP feeds Mastery afterwards.")
                .defineListAllowEmpty("skills", List.of("farming", "foraging", "mining", "fishing", "combat"),
                        () -> "farming", value -> value instanceof String);
        // Because && binds tighter than ||, an entry passes if it is exactly default, or if it
        // both contains a colon and parses as a ResourceLocation. An entry with no colon is
        // refused even though it would parse with the default namespace. New entries start as
        // minecraft:mending.
        ARCANE_WARRIOR_ENCHANTMENTS = builder.comment(
                "Enchantments that require Arcane Warrior. Use namespaced IDs, or [] to disable this talent's enchantment gates.",
                "The default entry uses the built-in Mo' Enchants tag when that mod is installed, or Sweeping Edge, Mending and Infinity otherwise.",
                "Remove the default entry to replace the defaults. Keep it alongside IDs to add to them.")
                .defineListAllowEmpty("arcaneWarriorEnchantments", List.of("default"), () -> "minecraft:mending",
                        value -> value instanceof String id
                                && (id.equals("default") || id.contains(":") && ResourceLocation.tryParse(id) != null));
        MASTERY_REQUIRED_LEVEL = builder
                .comment("Level needed in every listed skill to unlock Mastery.")
                .defineInRange("requiredLevel", 10, 1, 1_000);
        MASTERY_XP_MULTIPLIER = builder
                .comment("Mastery XP gained per point of skill XP earned after Mastery unlocks.")
                .defineInRange("xpMultiplier", 1.0D, 0.0D, 100.0D);
        MASTERY_FORAGING_SPEED = builder
                .comment("Trailblazer: movement speed bonus (0.25 = +25% of base speed). Not applied to flight.")
                .defineInRange("foragingSpeedBonus", 0.25D, 0.0D, 2.0D);
        // A radius r covers a (2r+1) by (2r+1) square, so the top value 3 gives 7x7 and 0 leaves
        // only the mined block.
        MASTERY_MINING_RADIUS = builder
                .comment("Excavator: area radius around the mined block (1 = 3x3, 2 = 5x5). Sneak to mine a single block.")
                .defineInRange("miningRadius", 1, 0, 3);
        // Starts at 1, so unlike miningRadius this cannot shrink to a single block; the top value
        // 4 gives 9x9.
        MASTERY_FARMING_RADIUS = builder
                .comment("Master Cultivator: radius of hoe area harvesting and tilling (1 = 3x3 like Farming 9, 2 = 5x5), including",
                        "melons and pumpkins. ")
                .defineInRange("farmingRadius", 2, 1, 4);
        MASTERY_SWIM_MULTIPLIER = builder
                .comment("Swift Swimmer: swimming speed multiplier while actually swimming (not when wading on the bottom).")
                .defineInRange("swimMultiplier", 2.0D, 1.0D, 5.0D);
        MASTERY_RIDE_SPEED = builder
                .comment("Born to Ride: speed bonus for the mount you are riding (0.5 = +50%). Removed as soon as you dismount.")
                .defineInRange("rideSpeedBonus", 0.5D, 0.0D, 3.0D);
        MASTERY_EXCAVATOR_SHOVELS = builder
                .comment("Excavator: shovels dig 3x3 too (pickaxes always do).")
                .define("excavatorShovels", true);
        MIGHTY_MINER_ENABLED = builder
                .comment("Mighty Miner: larger stacks of #stardewskills:mighty_miner items in the player's own inventory.",
                        "Off: the talent can still be bought but does nothing (existing large stacks are split back up).")
                .define("mightyMinerEnabled", true);
        // The lower bound 64 is the usual stack size, so this setting can only raise the stack
        // size.
        MIGHTY_MINER_STACK = builder
                .comment("Mighty Miner: stack size in the player's inventory for items that normally stack to 64.",
                        "Needs a save format that allows it (Stack Sizes raises it to 999); checked at startup.")
                .defineInRange("mightyMinerStackSize", 128, 64, 999);
        // At 1.0 the critical bonus stays as it is; the config comment's example doubles a 50%
        // bonus to 100%.
        MASTERY_CRIT_BONUS_MULTIPLIER = builder
                .comment("Deadly Precision: a critical hit's bonus damage is multiplied by this (2.0: 150% -> 200%).")
                .defineInRange("critBonusMultiplier", 2.0D, 1.0D, 10.0D);
        // The minimum of 10 seconds keeps this cooldown from being set to zero.
        CHEAT_DEATH_COOLDOWN = builder
                .comment("Cheat Death: seconds before it can save the player again.")
                .defineInRange("cheatDeathCooldownSeconds", 600, 10, 86_400);
        MASTERY_CURE_CONSTITUTION = builder
                .comment("Any player: nursing a sick animal back to health raises its Constitution (sickness resistance).",
                        "The bonus is not passed to offspring.")
                .define("cureConstitution", true);
        // With the default point size of 0.05, the top value 10 adds 0.5 Constitution per cure.
        MASTERY_CURE_POINTS = builder
                .comment("Constitution points gained per successful cure. No per-animal limit: Animal Husbandry's own",
                        "maximum Constitution (1.0) still applies, and offspring never inherit it.")
                .defineInRange("constitutionPerCure", 1, 1, 10);
        // With the defaults, one cure adds 1 x 0.05 = 0.05 Constitution, so it takes 18 cures to
        // raise an animal from 0.1 to the 1.0 cap.
        MASTERY_CURE_POINT_SIZE = builder
                .comment("Size of one Constitution point. Animal Husbandry stores Constitution as 0.1-1.0 (shown as a bar);",
                        "0.05 equals the bonus of a Fertility Potion boosted birth. Animal Husbandry's 1.0 cap still applies.")
                .defineInRange("constitutionPointSize", 0.05D, 0.01D, 0.5D);
        builder.pop();
        SPEC = builder.build();
    }
}
