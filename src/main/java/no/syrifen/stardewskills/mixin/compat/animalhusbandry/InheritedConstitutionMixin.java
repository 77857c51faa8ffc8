/*
 * Before AnimalGenetics.breed runs, replaces each parent argument in local slots 1 and 2 with
 * genetics whose constitution has that animal's CareConstitution bonus removed, so offspring
 * inherit the base value.
 */
package no.syrifen.stardewskills.mixin.compat.animalhusbandry;

import no.syrifen.stardewskills.mastery.CareConstitution;

import org.athisworkshop.animalhusbandry.genetics.AnimalGenetics;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(value = AnimalGenetics.class, remap = false)
public abstract class InheritedConstitutionMixin {
    @ModifyVariable(method = "breed", at = @At("HEAD"), argsOnly = true, index = 1)
    private static AnimalGenetics stardewskills$motherWithoutCareBonus(AnimalGenetics parent) {
        return stardewskills$withoutCareBonus(parent);
    }

    @ModifyVariable(method = "breed", at = @At("HEAD"), argsOnly = true, index = 2)
    private static AnimalGenetics stardewskills$fatherWithoutCareBonus(AnimalGenetics parent) {
        return stardewskills$withoutCareBonus(parent);
    }

    private static AnimalGenetics stardewskills$withoutCareBonus(AnimalGenetics parent) {
        // A null parent, or a bonus of zero or less, passes through unchanged.
        float bonus = parent == null ? 0.0F : CareConstitution.bonusOf(parent.animalId);
        if (bonus <= 0.0F) {
            return parent;
        }
        // The NBT round trip builds a separate object, so the parent's stored constitution keeps
        // its bonus. The result is floored at 0.1; for example, 0.5 with a bonus of 0.45 gives
        // 0.1.
        AnimalGenetics copy = AnimalGenetics.fromNBT(parent.toNBT());
        copy.constitution = Math.max(0.1F, parent.constitution - bonus);
        return copy;
    }
}
