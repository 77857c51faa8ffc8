/*
 * Cancels FallingTree's block-break listener while a MultiBlockAction is active. The blocks that
 * TreeBreakMixin's deferred task breaks one by one therefore do not each start a new FallingTree
 * tree break. Outside an action, the listener runs as normal.
 */
package no.syrifen.stardewskills.mixin.compat.fallingtree;

import fr.rakambda.fallingtree.neoforge.event.BlockBreakListener;

import net.neoforged.neoforge.event.level.BlockEvent;

import no.syrifen.stardewskills.mining.MultiBlockAction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = BlockBreakListener.class, remap = false)
public abstract class TreeRecursionMixin {
    @Inject(method = "onBlockBreakEvent", at = @At("HEAD"), cancellable = true, require = 1)
    private void stardewskills$nestedBreak(BlockEvent.BreakEvent event, CallbackInfo callback) {
        if (MultiBlockAction.active()) {
            callback.cancel();
        }
    }
}
