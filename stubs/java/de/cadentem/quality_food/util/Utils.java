// Stand-in for the quality_food mod: which items can have a quality (its item tag), and the quality it rolls on a catch.
package de.cadentem.quality_food.util;

import de.cadentem.quality_food.core.codecs.Quality;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;

public final class Utils {
    private static final TagKey<Item> QUALITY_ITEMS = TagKey.create(Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath("quality_food", "quality_items"));

    private Utils() {
    }

    public static boolean isValidItem(ItemStack stack) {
        return !stack.isEmpty() && stack.is(QUALITY_ITEMS);
    }

    /** Start-up: caught fish get a quality roll before other fishing listeners see them. */
    public static void register() {
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGH, Utils::rollCatch);
    }

    // 2% diamond, 6% gold, 12% iron.
    private static void rollCatch(ItemFishedEvent event) {
        Player player = event.getEntity();
        for (ItemStack stack : event.getDrops()) {
            float roll = player.getRandom().nextFloat();
            int level = roll < 0.02F ? 3 : roll < 0.08F ? 2 : roll < 0.2F ? 1 : 0;
            if (level > 0 && isValidItem(stack)) {
                QualityUtils.applyQuality(stack, Quality.getRandom(stack, level), false);
            }
        }
    }
}
