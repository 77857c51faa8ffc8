// Stand-in for the pmmo mod: its client tick handler, ageing XP gain popups; the stand-in only counts the events it receives.
package harmonised.pmmo.client.events;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

public final class ClientTickHandler {
    public static int calls;

    private ClientTickHandler() {
    }

    @SubscribeEvent
    public static void on(ClientTickEvent.Post event) {
        calls++;
    }
}
