/*
 * Keeps Mastery state in the player's SkillProgress compound: an unlocked flag, a total XP long,
 * and a talents compound of talent id to true. Level is not stored but recomputed from XP against
 * a growing threshold, and spare points are level minus the talents bought. checkUnlock sets the
 * flag once every configured skill reaches the required level. XP only builds after that, and buy
 * spends a point and applies the talent's effects at once.
 */
package no.syrifen.stardewskills.mastery;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.neoforged.neoforge.common.util.FakePlayer;

import no.syrifen.stardewskills.SkillProgress;
import no.syrifen.stardewskills.config.ProgressionConfig;

/** Mastery progression and talent purchase state. */
public final class Mastery {
    public static final int MAX_LEVEL = 15;
    private static final String XP = "mastery_xp";
    private static final String UNLOCKED = "mastery_unlocked";
    private static final String TALENTS = "talents";

    private Mastery() {}

    /** Whether mastery itself is unlocked and the player purchased the talent. */
    public static boolean has(ServerPlayer player, Talent talent) {
        return isUnlocked(player) && SkillProgress.data(player).getCompound(TALENTS).getBoolean(talent.id());
    }

    public static boolean isUnlocked(ServerPlayer player) {
        return !(player instanceof FakePlayer)
                && SkillProgress.data(player).getBoolean(UNLOCKED);
    }

    public static long xp(ServerPlayer player) {
        return SkillProgress.data(player).getLong(XP);
    }

    /**
     * Total XP needed for a level: level 1 needs 8000, level 2 needs 2 × 9000 = 18000, level 3
     * needs 30000, and level 15 needs 15 × 22000 = 330000.
     */
    public static long threshold(int level) {
        return level * (8000L + (level - 1) * 1000L);
    }

    public static int level(ServerPlayer player) {
        long xp = xp(player);
        int level = 0;
        while (level < MAX_LEVEL && xp >= threshold(level + 1)) level++;
        return level;
    }

    public static int points(ServerPlayer player) {
        // Clamped at zero because restoreLegacy adds talents without spending points, so talents
        // can outnumber levels.
        return Math.max(0, level(player) - SkillProgress.data(player).getCompound(TALENTS).size());
    }

    public static boolean buy(ServerPlayer player, Talent talent) {
        // Needs unlocked Mastery, a free point and a talent not yet owned. After that, any
        // prerequisite must already be owned.
        if (!isUnlocked(player) || points(player) < 1 || has(player, talent)) return false;
        Talent prerequisite = talent.prerequisite();
        if (prerequisite != null && !has(player, prerequisite)) return false;
        CompoundTag data = SkillProgress.data(player);
        CompoundTag talents = data.getCompound(TALENTS);
        talents.putBoolean(talent.id(), true);
        // The talents compound is written back so a newly created one is stored in the progress
        // data.
        data.put(TALENTS, talents);
        MasteryEffects.apply(player, talent, true);
        return true;
    }

    /** Adds skill XP scaled by the configured multiplier, capped at the max level. */
    public static void addXp(ServerPlayer player, long skillXp) {
        if (!isUnlocked(player) || skillXp <= 0) return;
        // E.g. 100 skill XP with a multiplier of 0.5 rounds to 50 Mastery XP.
        long bonus = Math.round(skillXp * ProgressionConfig.MASTERY_XP_MULTIPLIER.get());
        int before = level(player);
        long xp = xp(player);
        // The gain is cut to what is left below 330000. At 329990 XP a bonus of 50 adds only 10,
        // and XP already above the cap adds nothing.
        SkillProgress.data(player).putLong(XP, xp + Math.min(bonus, Math.max(0, threshold(MAX_LEVEL) - xp)));
        int after = level(player);
        if (after > before) {
            player.sendSystemMessage(Component.literal(
                    "Mastery level " + after + "! Talent points available: " + points(player)));
        }
    }

    /** Legacy import is one-way and never replaces higher native progress. */
    static void restoreLegacy(ServerPlayer player, long experience, ListTag purchased) {
        CompoundTag progress = SkillProgress.data(player);
        progress.putBoolean(UNLOCKED, true);
        // Legacy XP is clamped into 0 to 330000 and only replaces stored XP when larger.
        progress.putLong(XP, Math.max(xp(player), Math.clamp(experience, 0L, threshold(MAX_LEVEL))));
        CompoundTag talents = progress.getCompound(TALENTS);
        for (Tag id : purchased) {
            Talent talent = Talent.byId(id.getAsString());
            // Unknown legacy ids are skipped. Known ones are marked bought whatever the point
            // count.
            if (talent != null) talents.putBoolean(talent.id(), true);
        }
        progress.put(TALENTS, talents);
    }

    public static void checkUnlock(ServerPlayer player) {
        if (player instanceof FakePlayer || isUnlocked(player)) return;
        List<? extends String> required = ProgressionConfig.MASTERY_SKILLS.get();
        int level = ProgressionConfig.MASTERY_REQUIRED_LEVEL.get();
        // An empty skill list never unlocks Mastery, and any single listed skill below the
        // required level blocks it.
        if (required.isEmpty() || required.stream().anyMatch(id -> SkillProgress.level(player, id) < level)) return;
        SkillProgress.data(player).putBoolean(UNLOCKED, true);
        player.sendSystemMessage(Component.translatable("stardewskills.mastery.unlocked"));
        // A null player argument means the sound is played for everyone nearby, including this
        // player.
        player.level().playSound(
                null,
                player.blockPosition(),
                SoundEvents.UI_TOAST_CHALLENGE_COMPLETE,
                SoundSource.PLAYERS,
                0.8F,
                1.0F);
    }

}
