// Stand-in for the quality_food mod: a food quality (level 0 none, 1 iron, 2 gold, 3 diamond).
package de.cadentem.quality_food.core.codecs;

import net.minecraft.world.item.ItemStack;

public record Quality(int level) {
    public static final Quality NONE = new Quality(0);

    /** A quality of the given level for the stack (the real mod also picks the level's effects at random; the stand-in has none). */
    public static Quality getRandom(ItemStack stack, int level) {
        return new Quality(level);
    }
}
