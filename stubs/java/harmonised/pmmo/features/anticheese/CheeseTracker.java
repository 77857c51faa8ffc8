// Stand-in for the pmmo mod: an empty subscriber (the mod's takeover removes it).
package harmonised.pmmo.features.anticheese;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class CheeseTracker {
    @SubscribeEvent
    public static void on(PlayerTickEvent.Post event) {
    }
}
