/*
 * Cancels three static void methods of the pmmo_quality_food quality helper at their start, so
 * none of their work runs.
 */
package no.syrifen.stardewskills.mixin.compat.pmmo_quality_food;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Turns off pmmo_quality_food's quality upgrades and the XP it grants for them. */
@Mixin(targets = "net.silvertide.pmmo_quality_food.utils.QualityHelper", remap = false)
abstract class PmmoQualityMixin {

    /**
     * One argument-less static handler serves all three targets, which therefore have to be static
     * and return void.
     */
    @Inject(method = {"upgradeAndGrantXp", "checkAndApplyUpgrades", "grantXpDifference"}, at = @At("HEAD"), cancellable = true)
    private static void stardewskills$disableLegacyQualityPerks(CallbackInfo ci) {
        ci.cancel();
    }
}
