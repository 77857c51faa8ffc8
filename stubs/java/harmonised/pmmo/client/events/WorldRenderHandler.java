// Stand-in for the pmmo mod: its world render handler, drawing vein and XP markers; the stand-in only counts the events it receives.
package harmonised.pmmo.client.events;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

public final class WorldRenderHandler {
    public static int calls;

    private WorldRenderHandler() {
    }

    @SubscribeEvent
    public static void on(RenderGuiEvent.Post event) {
        calls++;
    }
}
