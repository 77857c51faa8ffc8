// Stand-in for Minecraft 1.21.1: a pig, food carrots, potatoes and beetroots.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Pig extends Animal {
    public Pig(EntityType<? extends Pig> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return isAnyOf(stack, "carrot", "potato", "beetroot");
    }
}
