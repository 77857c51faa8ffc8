// Stand-in for the pmmo_quality_food mod: its game event subscriber, upgrading the food a player harvests.
package net.silvertide.pmmo_quality_food.events;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.silvertide.pmmo_quality_food.utils.QualityHelper;

public final class GameEvents {
    private GameEvents() {
    }

    @SubscribeEvent
    public static void onDrops(BlockDropsEvent event) {
        if (event.getBreaker() instanceof ServerPlayer player) {
            for (ItemEntity drop : event.getDrops()) {
                QualityHelper.upgradeAndGrantXp(player, drop.getItem());
            }
        }
    }
}
