// Stand-in for the pmmo mod: its anti-cheese tracker, watching players idle in place each tick; the stand-in only counts the events it receives.
package harmonised.pmmo.features.anticheese;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class CheeseTracker {
    public static int calls;

    private CheeseTracker() {
    }

    @SubscribeEvent
    public static void on(PlayerTickEvent.Post event) {
        calls++;
    }
}
