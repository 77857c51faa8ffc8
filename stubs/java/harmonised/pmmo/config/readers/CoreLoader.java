// Stand-in for the pmmo mod: its data loader, syncing its XP tables to joining players; the stand-in only counts the events it receives.
package harmonised.pmmo.config.readers;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;

public final class CoreLoader {
    public static int calls;

    private CoreLoader() {
    }

    @SubscribeEvent
    public static void on(OnDatapackSyncEvent event) {
        calls++;
    }
}
