// Stand-in for the pmmo mod: an empty subscriber (the mod's takeover removes it).
package harmonised.pmmo.client.events;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public final class TooltipHandler {
    @SubscribeEvent
    public static void on(ItemTooltipEvent event) {
    }
}
