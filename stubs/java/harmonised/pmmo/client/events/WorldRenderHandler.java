// Stand-in for the pmmo mod: an empty subscriber (the mod's takeover removes it).
package harmonised.pmmo.client.events;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

public final class WorldRenderHandler {
    @SubscribeEvent
    public static void on(RenderGuiEvent.Post event) {
    }
}
