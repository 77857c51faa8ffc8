package no.syrifen.stardewskills.mixin.compat.pmmo;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Skips PMMO's common setup, keeping its legacy perks and quest hooks out. */
@Mixin(targets = "harmonised.pmmo.setup.CommonSetup", remap = false)
abstract class PmmoCommonSetupMixin {

    /**
     * Cancelling at HEAD skips the whole of PMMO's common init, not only its perk and quest parts.
     */
    @Inject(method = "init", at = @At("HEAD"), cancellable = true)
    private static void stardewskills$skipPerksAndQuestHooks(CallbackInfo ci) {
        ci.cancel();
    }
}
