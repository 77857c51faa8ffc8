// Stand-in for the pmmo mod: an empty subscriber (the mod's takeover removes it).
package harmonised.pmmo.config.readers;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;

public final class CoreLoader {
    @SubscribeEvent
    public static void on(OnDatapackSyncEvent event) {
    }
}
