// Stand-in for the quality_food mod: a stack's quality.
package de.cadentem.quality_food.util;

import de.cadentem.quality_food.core.codecs.Quality;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;

public final class QualityUtils {
    private static final DataComponentType<Quality> QUALITY = new DataComponentType<>("quality_food:quality");

    public static Quality getQuality(ItemStack stack) {
        return stack.getOrDefault(QUALITY, Quality.NONE);
    }

    /** force: replace a quality the stack already has. */
    public static void applyQuality(ItemStack stack, Quality quality, boolean force) {
        if (force || getQuality(stack).level() == 0) {
            stack.set(QUALITY, quality);
        }
    }
}
