// Stand-in for the pmmo mod: its screen handler, adding its buttons to screens; the stand-in only counts the events it receives.
package harmonised.pmmo.client.events;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

public final class ScreenHandler {
    public static int calls;

    private ScreenHandler() {
    }

    @SubscribeEvent
    public static void on(RenderGuiEvent.Post event) {
        calls++;
    }
}
