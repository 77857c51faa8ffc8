// Stand-in for the pmmo_quality_food mod: upgrades harvested food's quality by the player's Project MMO farming level and grants XP for it.
package net.silvertide.pmmo_quality_food.utils;

import de.cadentem.quality_food.core.codecs.Quality;
import de.cadentem.quality_food.util.QualityUtils;
import de.cadentem.quality_food.util.Utils;

import harmonised.pmmo.core.Core;

import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class QualityHelper {
    private QualityHelper() {
    }

    public static void upgradeAndGrantXp(ServerPlayer player, ItemStack stack) {
        int before = QualityUtils.getQuality(stack).level();
        checkAndApplyUpgrades(player, stack);
        grantXpDifference(player, before, QualityUtils.getQuality(stack).level());
    }

    /** 2% upgrade chance per farming level, one quality level at a time, up to 3. */
    public static void checkAndApplyUpgrades(ServerPlayer player, ItemStack stack) {
        int level = QualityUtils.getQuality(stack).level();
        long farming = Core.get().getXp(player).getOrDefault("farming", 0L) / 100;
        if (Utils.isValidItem(stack) && level < 3 && player.getRandom().nextFloat() < 0.02F * farming) {
            QualityUtils.applyQuality(stack, Quality.getRandom(stack, level + 1), true);
        }
    }

    /** 25 farming XP per quality level gained. */
    public static void grantXpDifference(ServerPlayer player, int before, int after) {
        if (after > before) {
            Core.get().awardXP(player, Map.of("farming", 25L * (after - before)));
        }
    }
}
