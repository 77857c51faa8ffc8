/*
 * Imports Mastery progress once per player from an older skills save file in the world folder into
 * this mod's per-player data. It follows the file's players, UUID, categories and mastery
 * compounds, and hands experience and bought talent ids to Mastery.restoreLegacy. The imported
 * flag is set after any successful read, even one that finds nothing unlocked. If the file is
 * missing or has no players section, or reading fails, the flag stays unset and the import runs
 * again on the next call.
 */
package no.syrifen.stardewskills.mastery;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.neoforge.common.util.FakePlayer;

import no.syrifen.stardewskills.SkillProgress;
import no.syrifen.stardewskills.StardewSkills;

final class LegacyMasteryMigration {
    /**
     * Flag key in the player's progress compound marking the import as done.
     */
    private static final String IMPORTED = "ImportedPuffishMastery";

    private LegacyMasteryMigration() {}

    static void importPlayer(ServerPlayer player) {
        if (player instanceof FakePlayer) return;
        CompoundTag progress = SkillProgress.data(player);
        if (progress.getBoolean(IMPORTED)) return;
        Path file = player.server.getWorldPath(LevelResource.ROOT)
                .resolve("data/puffish_skills.dat");
        // Returning here leaves the flag unset, so a file added later is still picked up.
        if (!Files.isRegularFile(file)) return;
        try {
            CompoundTag data = NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap()).getCompound("data");
            if (!data.contains("players", Tag.TAG_COMPOUND)) return;
            // getCompound yields an empty compound for any missing level, so a player absent from
            // the file reads unlocked as false.
            CompoundTag mastery = data.getCompound("players")
                    .getCompound(player.getUUID().toString())
                    .getCompound("categories")
                    .getCompound("simplepleasures:mastery");
            if (mastery.getBoolean("unlocked")) {
                // The legacy talent ids are stored as a list of string tags.
                Mastery.restoreLegacy(player, mastery.getLong("experience"),
                        mastery.getList("unlocked_skills", Tag.TAG_STRING));
            }
            // Set even when legacy mastery was locked, so the file is not read again for this
            // player.
            progress.putBoolean(IMPORTED, true);
        } catch (IOException | RuntimeException e) {
            StardewSkills.LOGGER.warn("Could not read legacy Mastery progress for {}",
                    player.getGameProfile().getName(), e);
        }
    }
}
