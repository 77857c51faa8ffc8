/*
 * Checks three rule sets through their static entry points: the HUD gain meter in
 * ProgressSnapshot, treasure scaling in TreasureBalance.apply, and the fishing bonus from food
 * quality in FoodQuality.fishingBonus. ProgressSnapshot keeps static state between calls, so the
 * gain test clears it first and each snapshot is measured against the one before.
 */
package no.syrifen.stardewskills;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.cadentem.quality_food.core.codecs.Quality;
import de.cadentem.quality_food.util.QualityUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import no.syrifen.stardewskills.compat.FoodQuality;
import no.syrifen.stardewskills.compat.TreasureBalance;
import no.syrifen.stardewskills.network.ProgressSnapshot;

import org.junit.jupiter.api.Test;

/** Rules of the HUD gain meters (JOBS 24) and the fishing bridges (20, 21). */
class RulesTest {
    /**
     * Sends a snapshot holding only the mining total, then reads the mining gain active at the
     * current time.
     */
    private static long gainAfter(long mining) {
        CompoundTag tag = new CompoundTag();
        tag.putLong("mining", mining);
        ProgressSnapshot.receive(new ProgressSnapshot(tag), null);
        return ProgressSnapshot.activeGain(Skill.MINING, Util.getMillis());
    }

    @Test
    void gainMetersAddUpWithinTheWindowAndALossClears() {
        ProgressSnapshot.clear();
        assertEquals(0, gainAfter(100)); // the first snapshot only sets the baseline
        gainAfter(150);
        // The baseline is 100, then +50 and +30 add up to 80 while inside the window.
        assertEquals(80, gainAfter(180));
        // Reading 1,600 ms ahead gives 0, so the summed gain has expired by then.
        assertEquals(0, ProgressSnapshot.activeGain(Skill.MINING, Util.getMillis() + 1_600));
        // A falling total (180 to 170) clears the meter; the next rise counts from there, 170 to
        // 175 giving 5.
        assertEquals(0, gainAfter(170));
        assertEquals(5, gainAfter(175));
    }

    /**
     * Builds one stack per count, lets apply change the list in place, and returns the survivors
     * as "count id" strings.
     */
    private static List<String> balance(long level, boolean nether, Item item, int... counts) {
        List<ItemStack> loot = new ArrayList<>();
        for (int count : counts) {
            loot.add(new ItemStack(item, count));
        }
        TreasureBalance.apply(loot, level, nether);
        return loot.stream().map(ItemStack::toString).toList();
    }

    @Test
    void treasureScalesByLevelAndDimension() {
        // At level 6, one iron block becomes 9 iron ingots and 3 netherite scrap become 3 gold
        // ingots; at level 2, 8 diamonds become 2 iron ingots.
        assertEquals(List.of("9 minecraft:iron_ingot"), balance(6, false, Items.IRON_BLOCK, 1));
        assertEquals(List.of("3 minecraft:gold_ingot"), balance(6, false, Items.NETHERITE_SCRAP, 3));
        assertEquals(List.of("2 minecraft:iron_ingot"), balance(2, false, Items.DIAMOND, 8));
        // Capped per item below 7; a stack scaled to 0 is removed.
        assertEquals(List.of("2 minecraft:iron_ingot", "1 minecraft:iron_ingot"), balance(1, false, Items.IRON_INGOT, 30, 30, 30));
        assertEquals(List.of("4 minecraft:gold_ingot"), balance(1, true, Items.GOLD_INGOT, 50)); // 3 outside the Nether
    }

    @Test
    void fishingQualityBonus() {
        ItemStack fish = new ItemStack(Items.WHEAT);
        // With a base of 10, quality 2 gives a bonus of 4 and quality 3 gives 8.
        QualityUtils.applyQuality(fish, new Quality(2), true);
        assertEquals(4, FoodQuality.fishingBonus(fish, 10));
        QualityUtils.applyQuality(fish, new Quality(3), true);
        assertEquals(8, FoodQuality.fishingBonus(fish, 10));
    }
}
