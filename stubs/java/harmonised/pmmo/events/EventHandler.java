// Stand-in for the pmmo mod: its game event subscriber, gating block breaks by tool and awarding break XP.
package harmonised.pmmo.events;

import harmonised.pmmo.core.Core;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public final class EventHandler {
    private EventHandler() {
    }

    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player)) {
            return;
        }
        Core core = Core.get();
        if (!core.doesPlayerMeetReq(player, player.getMainHandItem())) {
            event.setCanceled(true);
            player.displayClientMessage(Component.literal("You are not skilled enough to use this tool (pmmo)"), true);
            return;
        }
        core.awardXP(player, core.getObjectExperienceMap(event.getState()));
    }
}
