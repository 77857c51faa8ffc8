// Stand-in for the pmmo mod: its block break subscriber.
package harmonised.pmmo.events;

import harmonised.pmmo.core.Core;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public final class EventHandler {
    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        ServerPlayer player = (ServerPlayer) event.getPlayer();
        if (Core.get().doesPlayerMeetReq(player, player.getMainHandItem())) {
            Core.get().awardXP(player, Core.get().getObjectExperienceMap(event.getState()));
        } else {
            event.setCanceled(true);
            player.displayClientMessage(Component.literal("You are not skilled enough to use this tool (pmmo)"), true);
        }
    }
}
