// Stand-in for the pmmo mod: a loot modifier; none is configured here, so it adds nothing.
package harmonised.pmmo.features.loot_modifiers;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public class RareDropModifier {
    public ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        return generatedLoot;
    }
}
