/*
 * Applies skill-based Quality Food effects: a Farming-level chance to give an unrated crop drop a
 * quality, and an extra item count for stacks that already carry a quality.
 */
package no.syrifen.stardewskills.compat;

import de.cadentem.quality_food.core.codecs.Quality;
import de.cadentem.quality_food.util.QualityUtils;
import de.cadentem.quality_food.util.Utils;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import no.syrifen.stardewskills.Skill;
import no.syrifen.stardewskills.SkillProgress;

public final class FoodQuality {
    private FoodQuality() {
    }

    public static void upgradeCrop(ServerPlayer player, ItemStack drop) {
        int level = SkillProgress.level(player, Skill.FARMING);
        // Chance by Farming level: 10 and up gives 35%, 7 to 9 gives 25%, 3 to 6 gives 10%, and
        // below 3 the roll is skipped.
        double chance = level >= 10 ? 0.35 : level >= 7 ? 0.25 : level >= 3 ? 0.1 : 0;
        // Only valid stacks with a quality level below 1 are touched, so a drop that already has
        // quality keeps it.
        if (chance > 0 && Utils.isValidItem(drop) && QualityUtils.getQuality(drop).level() < 1 && player.getRandom().nextFloat() < chance) {
            QualityUtils.applyQuality(drop, Quality.getRandom(drop, 1), true);
        }
    }

    /** Extra items for a quality stack: 20/40/75% more at quality level 1/2/3. */
    public static long fishingBonus(ItemStack stack, long amount) {
        double multiplier = switch (QualityUtils.getQuality(stack).level()) {
            case 1 -> 1.2;
            case 2 -> 1.4;
            case 3 -> 1.75;
            default -> 1.0;
        };
        // Rounded total minus the original: 10 items at level 2 give round(14) - 10 = 4 extra,
        // while a single item at level 1 gives round(1.2) - 1 = 0.
        return Math.round(amount * multiplier) - amount;
    }
}
