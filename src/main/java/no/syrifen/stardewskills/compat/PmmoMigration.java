/*
 * For each real player, strips every attribute modifier in the pmmo namespace, then once per
 * player reads the world's data/pmmo.dat and raises each skill's XP to match its old level and
 * in-level progress. The ImportedPmmoSkills flag in the player's skill data marks the import as
 * done. It is set only after the file was read and held an xp_data compound, so a missing file or
 * section leaves the import to a later call.
 */
package no.syrifen.stardewskills.compat;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.neoforge.common.util.FakePlayer;

import no.syrifen.stardewskills.Skill;
import no.syrifen.stardewskills.SkillProgress;
import no.syrifen.stardewskills.StardewSkills;
import no.syrifen.stardewskills.mastery.Mastery;

/** Removes old Project MMO attribute modifiers and carries forward legacy Project MMO XP for an upgraded save. */
public final class PmmoMigration {
    private static final String IMPORTED = "ImportedPmmoSkills";

    private PmmoMigration() {
    }

    public static void importPlayer(ServerPlayer player) {
        if (player instanceof FakePlayer) {
            return;
        }
        // Runs before the imported check, so modifiers are stripped again on every call, even for
        // players imported earlier.
        removeOldModifiers(player);
        CompoundTag progress = SkillProgress.data(player);
        if (progress.getBoolean(IMPORTED)) {
            return;
        }
        Path file = player.server.getWorldPath(LevelResource.ROOT).resolve("data/pmmo.dat");
        if (!Files.isRegularFile(file)) {
            return;
        }
        try {
            CompoundTag root = NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap()).getCompound("data");
            if (!root.contains("xp_data", Tag.TAG_COMPOUND)) {
                return;
            }
            // getCompound yields an empty tag when the player has no entry, so every skill is
            // skipped and the player is still marked imported.
            CompoundTag legacy = root.getCompound("xp_data").getCompound(player.getUUID().toString());
            for (Skill skill : Skill.values()) {
                CompoundTag old = legacy.getCompound(skill.id());
                if (!old.contains("level", Tag.TAG_ANY_NUMERIC)) {
                    continue;
                }
                // The old level is clamped to 0..MAX_LEVEL before the thresholds are looked up.
                int level = Math.clamp(old.getLong("level"), 0, Skill.MAX_LEVEL);
                long start = Skill.threshold(level);
                // XP inside the level is capped one below the next threshold. Example: if the
                // thresholds for levels 3 and 4 were 100 and 250, level 3 with old xp 500 imports
                // 100 + 149 = 249, still level 3. At MAX_LEVEL the old xp is dropped.
                long remaining = level == Skill.MAX_LEVEL ? 0 : Skill.threshold(level + 1) - start - 1;
                long imported = start + Math.clamp(old.getLong("xp"), 0, remaining);
                // Imported XP only ever raises a skill; progress already above it is kept.
                if (imported > SkillProgress.xp(player, skill)) {
                    progress.putLong(skill.id(), imported);
                }
            }
            progress.putBoolean(IMPORTED, true);
            // The Mastery unlock is checked once, after all skills are written.
            Mastery.checkUnlock(player);
        } catch (IOException | RuntimeException e) {
            // A read failure is logged and leaves the flag unset, so the import is tried again on
            // the next call.
            StardewSkills.LOGGER.warn("Could not read legacy Project MMO skills for {}", player.getGameProfile().getName(), e);
        }
    }

    private static void removeOldModifiers(ServerPlayer player) {
        BuiltInRegistries.ATTRIBUTE.holders().forEach(holder -> {
            AttributeInstance instance = player.getAttribute(holder);
            if (instance == null) {
                return;
            }
            instance.getModifiers().stream()
                    .map(AttributeModifier::id)
                    .filter(id -> id.getNamespace().equals("pmmo"))
                    .toList()
                    .forEach(instance::removeModifier);
        });
    }
}
