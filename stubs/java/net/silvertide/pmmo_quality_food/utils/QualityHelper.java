// Stand-in for the pmmo_quality_food mod: harvest quality upgrades and their XP.
package net.silvertide.pmmo_quality_food.utils;

import de.cadentem.quality_food.core.codecs.Quality;
import de.cadentem.quality_food.util.QualityUtils;
import de.cadentem.quality_food.util.Utils;

import harmonised.pmmo.core.Core;

import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class QualityHelper {
    public static void upgradeAndGrantXp(ServerPlayer player, ItemStack stack) {
        int before = QualityUtils.getQuality(stack).level();
        checkAndApplyUpgrades(player, stack);
        grantXpDifference(player, before, QualityUtils.getQuality(stack).level());
    }

    public static void checkAndApplyUpgrades(ServerPlayer player, ItemStack stack) {
        int level = QualityUtils.getQuality(stack).level();
        if (Utils.isValidItem(stack) && level < 3
                && player.getRandom().nextFloat() < 0.02F * (Core.get().getXp(player).getOrDefault("farming", 0L) / 100)) {
            QualityUtils.applyQuality(stack, Quality.getRandom(stack, level + 1), true);
        }
    }

    public static void grantXpDifference(ServerPlayer player, int before, int after) {
        if (after > before) {
            Core.get().awardXP(player, Map.of("farming", 25L * (after - before)));
        }
    }
}
