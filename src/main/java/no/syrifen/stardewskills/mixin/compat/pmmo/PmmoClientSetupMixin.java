/*
 * Cancels three static PMMO client-setup methods at their start, so none of their body runs.
 */
package no.syrifen.stardewskills.mixin.compat.pmmo;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Cancels PMMO's client setup, overlay and perk renderer registration. */
@Mixin(targets = "harmonised.pmmo.setup.ClientSetup", remap = false)
abstract class PmmoClientSetupMixin {

    /**
     * A plain CallbackInfo requires the targets to return void, and because the handler takes no
     * target parameters, one static handler fits all three signatures.
     */
    @Inject(method = {"init", "registerOverlay", "registerPerkRenderers"}, at = @At("HEAD"), cancellable = true)
    private static void stardewskills$hideLegacyUi(CallbackInfo ci) {
        ci.cancel();
    }
}
