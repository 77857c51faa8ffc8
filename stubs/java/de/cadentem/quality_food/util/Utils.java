// Stand-in for the quality_food mod: its item tag and catch roll.
package de.cadentem.quality_food.util;

import de.cadentem.quality_food.core.codecs.Quality;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;

public final class Utils {
    public static boolean isValidItem(ItemStack stack) {
        return stack.is(TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("quality_food", "quality_items")));
    }

    /** Caught fish get a quality roll before other fishing listeners see them. */
    public static void register() {
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGH, (ItemFishedEvent event) -> {
            for (ItemStack stack : event.getDrops()) {
                float roll = event.getEntity().getRandom().nextFloat();
                int level = roll < 0.02F ? 3 : roll < 0.08F ? 2 : roll < 0.2F ? 1 : 0;
                if (level > 0 && isValidItem(stack)) {
                    QualityUtils.applyQuality(stack, Quality.getRandom(stack, level), false);
                }
            }
        });
    }
}
