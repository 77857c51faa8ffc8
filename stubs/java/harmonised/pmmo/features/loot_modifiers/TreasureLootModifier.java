// Stand-in for the pmmo mod: its treasure loot modifier, adding a configured treasure to block loot by chance.
package harmonised.pmmo.features.loot_modifiers;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public class TreasureLootModifier {
    private final ItemStack drop;
    private final float chance;

    public TreasureLootModifier(ItemStack drop, float chance) {
        this.drop = drop;
        this.chance = chance;
    }

    public ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        if (ThreadLocalRandom.current().nextFloat() < chance) {
            generatedLoot.add(drop.copy());
        }
        return generatedLoot;
    }
}
