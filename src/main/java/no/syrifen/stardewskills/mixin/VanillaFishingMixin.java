/*
 * Shortens the vanilla fishing hook's wait before a fish is lured for players with fishing level 3
 * or more, unless stardew_fishing is loaded. The HEAD hook notes whether catchingFish is about to
 * choose a new delay, and the RETURN hook scales only that freshly chosen delay.
 */
package no.syrifen.stardewskills.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.neoforged.fml.ModList;

import no.syrifen.stardewskills.Skill;
import no.syrifen.stardewskills.SkillProgress;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FishingHook.class)
abstract class VanillaFishingMixin {
    @Unique private boolean stardewskills$startedDelay;

    @Shadow private int timeUntilLured;

    @Shadow public abstract Player getPlayerOwner();

    @Inject(method = "catchingFish", at = @At("HEAD"))
    private void stardewskills$beforeDelay(BlockPos hookPosition, CallbackInfo callback) {
        stardewskills$startedDelay = timeUntilLured <= 0;
    }

    @Inject(method = "catchingFish", at = @At("RETURN"))
    private void stardewskills$shortenDelay(BlockPos hookPosition, CallbackInfo callback) {
        // Ticks that only count an existing delay down, or that set no delay, are left alone, so
        // each delay is scaled once.
        if (!stardewskills$startedDelay || timeUntilLured <= 0) {
            return;
        }
        if (ModList.get().isLoaded("stardew_fishing")
            || !(getPlayerOwner() instanceof ServerPlayer player)) {
            return;
        }
        int level = SkillProgress.level(player, Skill.FISHING);
        if (level >= 3) {
            // Levels 3 to 6 keep 90% and level 7 and up keep 80%, with integer division and a
            // floor of 1. For example, 250 at level 7 becomes 200, and 1 at level 3 gives 0, which
            // is raised to 1.
            timeUntilLured = Math.max(1, timeUntilLured * (level >= 7 ? 80 : 90) / 100);
        }
    }
}
