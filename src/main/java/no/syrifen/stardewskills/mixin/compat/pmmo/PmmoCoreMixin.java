/*
 * Neutralises three PMMO Core methods at their start: XP awards are dropped, requirement checks
 * always pass, and object XP lookups come back empty.
 */
package no.syrifen.stardewskills.mixin.compat.pmmo;

import java.util.Map;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Disables PMMO's XP awards and requirement gates; Stardew Skills handles these instead. */
@Mixin(targets = "harmonised.pmmo.core.Core", remap = false)
abstract class PmmoCoreMixin {

    @Inject(method = "awardXP", at = @At("HEAD"), cancellable = true)
    private void stardewskills$disableLegacyAwards(CallbackInfo ci) {
        ci.cancel();
    }

    @Inject(method = "doesPlayerMeetReq", at = @At("HEAD"), cancellable = true)
    private void stardewskills$letStardewSkillsHandleGates(CallbackInfoReturnable<Boolean> cir) {
        // Whatever requirement is asked about is reported as met.
        cir.setReturnValue(true);
    }

    @Inject(method = "getObjectExperienceMap", at = @At("HEAD"), cancellable = true)
    private void stardewskills$hideLegacyAwards(CallbackInfoReturnable<Map<String, Long>> cir) {
        // Returns an empty immutable map, so no object has an XP value.
        cir.setReturnValue(Map.of());
    }
}
