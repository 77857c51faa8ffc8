/*
 * Grants the Chapters mod's waystones stage while every skill is at maximum level and takes it
 * away as soon as any skill is below it, so calling sync after level changes keeps the stage in
 * step.
 */
package no.syrifen.stardewskills.compat;

import com.gabinx.chapters.api.ChaptersAPI;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import no.syrifen.stardewskills.Skill;
import no.syrifen.stardewskills.SkillProgress;

public final class ChaptersProgress {
    private static final ResourceLocation WAYSTONES = ResourceLocation.parse("stardewcraft:all_skills_10_waystones");

    private ChaptersProgress() {
    }

    public static void sync(ServerPlayer player) {
        // Stage updates need a live connection.
        if (player.connection == null) {
            return;
        }
        // The &= chain checks every skill, and a single skill below MAX_LEVEL leaves allowed
        // false.
        boolean allowed = true;
        for (Skill skill : Skill.values()) {
            allowed &= SkillProgress.level(player, skill) == Skill.MAX_LEVEL;
        }
        boolean has = ChaptersAPI.hasStage(player, WAYSTONES);
        if (allowed && !has) {
            ChaptersAPI.addStage(player, WAYSTONES);
        } else if (!allowed && has) {
            ChaptersAPI.removeStage(player, WAYSTONES);
        }
    }
}
