// Stand-in for the pmmo_quality_food mod: its harvest subscriber.
package net.silvertide.pmmo_quality_food.events;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.silvertide.pmmo_quality_food.utils.QualityHelper;

public final class GameEvents {
    @SubscribeEvent
    public static void onDrops(BlockDropsEvent event) {
        if (event.getBreaker() instanceof ServerPlayer player) {
            event.getDrops().forEach(drop -> QualityHelper.upgradeAndGrantXp(player, drop.getItem()));
        }
    }
}
