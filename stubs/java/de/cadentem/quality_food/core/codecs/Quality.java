// Stand-in for the quality_food mod: a food quality (level 0 to 3).
package de.cadentem.quality_food.core.codecs;

import net.minecraft.world.item.ItemStack;

public record Quality(int level) {
    public static final Quality NONE = new Quality(0);

    /** The real mod also rolls the level's effects; the stand-in has none. */
    public static Quality getRandom(ItemStack stack, int level) {
        return new Quality(level);
    }
}
