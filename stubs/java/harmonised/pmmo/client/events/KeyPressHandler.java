// Stand-in for the pmmo mod: its key handler, opening its screens on key presses; the stand-in only counts the events it receives.
package harmonised.pmmo.client.events;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

public final class KeyPressHandler {
    public static int calls;

    private KeyPressHandler() {
    }

    @SubscribeEvent
    public static void on(ClientTickEvent.Post event) {
        calls++;
    }
}
