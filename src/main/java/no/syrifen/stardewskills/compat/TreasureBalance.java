/*
 * Rewrites a list of treasure-loot stacks in place so the amounts fit the player's skill level.
 * Below level 7, storage blocks are first broken into nine of their material, netherite-type loot
 * and enchanted golden apples become a few gold ingots, and below level 3 diamond loot and
 * enchanted books become a few iron ingots. Each stack is then remapped by scaledCount from its
 * item's usual range to a range set by the level. Below level 7 a running total per item also caps
 * the whole list, and stacks left empty are removed at the end.
 */
package no.syrifen.stardewskills.compat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Scales treasure loot down to the player's skill level. */
public final class TreasureBalance {
    /**
     * Maps each storage block to the item it is made of; apply multiplies the count by nine when
     * it breaks a block up.
     */
    private static final Map<Item, Item> BLOCKS = Map.ofEntries(
            Map.entry(Items.IRON_BLOCK, Items.IRON_INGOT), Map.entry(Items.GOLD_BLOCK, Items.GOLD_INGOT),
            Map.entry(Items.COPPER_BLOCK, Items.COPPER_INGOT), Map.entry(Items.DIAMOND_BLOCK, Items.DIAMOND),
            Map.entry(Items.EMERALD_BLOCK, Items.EMERALD), Map.entry(Items.LAPIS_BLOCK, Items.LAPIS_LAZULI),
            Map.entry(Items.REDSTONE_BLOCK, Items.REDSTONE), Map.entry(Items.COAL_BLOCK, Items.COAL));
    /**
     * Per-level anchors indexed by level minus one; scaledCount divides IRON_MIN by 20 and
     * IRON_MAX by 40, iron's own range, so each entry works as a fraction of an item's normal min
     * or max.
     */
    private static final int[] IRON_MIN = {1, 2, 4, 6, 7, 9, 10, 11, 12, 13};
    private static final int[] IRON_MAX = {3, 5, 9, 12, 15, 18, 20, 22, 24, 26};

    public static void apply(List<ItemStack> loot, long level) {
        apply(loot, level, false);
    }

    public static void apply(List<ItemStack> loot, long level, boolean nether) {
        // Levels 0 and below use index 0, and levels 10 and above use index 9.
        int index = (int) Math.max(0, Math.min(9, level - 1));
        boolean low = level < 3;
        Map<Item, Integer> used = new HashMap<>();
        for (int i = 0; i < loot.size(); i++) {
            ItemStack stack = loot.get(i);
            Item material = BLOCKS.get(stack.getItem());
            if (material != null && level < 7) {
                // Multiplying as a long and clamping to Integer.MAX_VALUE stops a huge block count
                // from wrapping to a negative int.
                stack = new ItemStack(material, (int) Math.min(Integer.MAX_VALUE, stack.getCount() * 9L));
            }
            // Only the path is checked, so an item from any namespace with netherite in its path
            // is swapped.
            String id = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
            if (level < 7 && (id.contains("netherite") || stack.is(Items.ANCIENT_DEBRIS) || stack.is(Items.ENCHANTED_GOLDEN_APPLE))) {
                stack = new ItemStack(Items.GOLD_INGOT, Math.min(4, Math.max(1, stack.getCount())));
            } else if (low && (stack.is(Items.DIAMOND) || stack.is(Items.ENCHANTED_BOOK) || id.startsWith("diamond_"))) {
                stack = new ItemStack(Items.IRON_INGOT, Math.min(4, Math.max(2, stack.getCount())));
            }
            // Example at level 1 (index 0): 30 iron ingots sit halfway through iron's 20-40 range,
            // the targets are 1 and 3, so the stack becomes 2.
            int scaled = scaledCount(stack.getItem(), stack.getCount(), index, nether);
            if (level < 7) {
                // Scaling the largest possible count gives the top of the item's target range, for
                // example 3 iron ingots at level 1. The used map spreads that ceiling over every
                // stack of the item, so later stacks can drop to zero and be removed.
                int cap = scaledCount(stack.getItem(), Integer.MAX_VALUE, index, nether);
                scaled = Math.min(scaled, Math.max(0, cap - used.getOrDefault(stack.getItem(), 0)));
                used.merge(stack.getItem(), scaled, Integer::sum);
            }
            stack.setCount(scaled);
            loot.set(i, stack);
        }
        loot.removeIf(ItemStack::isEmpty);
    }

    private static int scaledCount(Item item, int count, int index, boolean nether) {
        if (count <= 0) {
            return 0;
        }
        int min = 0, max = 0;
        // The storage-block rows are only reached from level 7 up, because lower levels have
        // already broken blocks into their material.
        if (item == Items.IRON_INGOT) { min = 20; max = 40; }
        else if (item == Items.GOLD_INGOT) { min = nether ? 40 : 20; max = nether ? 60 : 40; }
        else if (item == Items.COPPER_INGOT || item == Items.COAL) { min = 50; max = 60; }
        else if (item == Items.LAPIS_LAZULI || item == Items.REDSTONE || item == Items.EMERALD) { min = 30; max = 60; }
        else if (item == Items.QUARTZ) { min = 40; max = 60; }
        else if (item == Items.DIAMOND) { min = 4; max = 10; }
        else if (item == Items.EXPERIENCE_BOTTLE) { min = 12; max = 32; }
        else if (item == Items.GHAST_TEAR || item == Items.BLAZE_POWDER) { min = 8; max = 12; }
        else if (item == Items.TURTLE_SCUTE) { min = 2; max = 4; }
        else if (item == Items.WET_SPONGE || item == Items.NETHERITE_SCRAP || item == Items.DIAMOND_BLOCK) { min = 1; max = 3; }
        else if (item == Items.IRON_BLOCK) { min = 4; max = 8; }
        else if (item == Items.GOLD_BLOCK) { min = nether ? 10 : 4; max = nether ? 20 : 8; }
        else if (item == Items.LAPIS_BLOCK || item == Items.EMERALD_BLOCK || item == Items.REDSTONE_BLOCK) { min = 6; max = 9; }
        else if (item == Items.COPPER_BLOCK || item == Items.COAL_BLOCK) { min = 10; max = 20; }
        else {
            // Items without a row keep their count unchanged.
            return count;
        }
        // Rounds to the nearest whole item but never drops below 1, so a listed item with a
        // positive count keeps at least one item.
        int targetMin = Math.max(1, (int) Math.round(min * IRON_MIN[index] / 20.0));
        int targetMax = Math.max(targetMin, (int) Math.round(max * IRON_MAX[index] / 40.0));
        double position = Math.max(0.0, Math.min(1.0, ((double) count - min) / (max - min)));
        // Counts at or below min give targetMin and counts at or above max give targetMax. Taking
        // the minimum with count means scaling can lower a stack but never raise it.
        return Math.min(count, (int) Math.round(targetMin + position * (targetMax - targetMin)));
    }
}
