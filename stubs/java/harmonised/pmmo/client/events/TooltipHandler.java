// Stand-in for the pmmo mod: its tooltip handler, adding requirement and XP lines; the stand-in only counts the events it receives.
package harmonised.pmmo.client.events;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public final class TooltipHandler {
    public static int calls;

    private TooltipHandler() {
    }

    @SubscribeEvent
    public static void on(ItemTooltipEvent event) {
        calls++;
    }
}
