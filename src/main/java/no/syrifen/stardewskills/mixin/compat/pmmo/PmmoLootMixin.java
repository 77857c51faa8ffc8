/*
 * Puts one head injection on the doApply method of two PMMO loot modifier classes and returns the
 * incoming drop list, so neither modifier changes what drops.
 */
package no.syrifen.stardewskills.mixin.compat.pmmo;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Makes PMMO's treasure and rare-drop loot modifiers leave the loot unchanged. */
@Mixin(targets = {
        "harmonised.pmmo.features.loot_modifiers.TreasureLootModifier",
        "harmonised.pmmo.features.loot_modifiers.RareDropModifier"
}, remap = false)
abstract class PmmoLootMixin {

    // The parameter list has to match doApply in both target classes, since one handler serves
    // both.
    @Inject(method = "doApply", at = @At("HEAD"), cancellable = true)
    private void stardewskills$leaveLootUnchanged(ObjectArrayList<ItemStack> drops, LootContext context,
            CallbackInfoReturnable<ObjectArrayList<ItemStack>> cir) {
        // Returns the same list object it received, untouched, and skips the rest of doApply.
        cir.setReturnValue(drops);
    }
}
