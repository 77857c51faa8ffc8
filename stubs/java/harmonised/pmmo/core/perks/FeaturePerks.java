// Stand-in for the pmmo mod: an empty subscriber (the mod's takeover removes it).
package harmonised.pmmo.core.perks;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public final class FeaturePerks {
    @SubscribeEvent
    public static void on(PlayerEvent.PlayerLoggedInEvent event) {
    }
}
