// Stand-in for the pmmo mod: an empty subscriber (the mod's takeover removes it).
package harmonised.pmmo.client.events;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

public final class KeyPressHandler {
    @SubscribeEvent
    public static void on(ClientTickEvent.Post event) {
    }
}
