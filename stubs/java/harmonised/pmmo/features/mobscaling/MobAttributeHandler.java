// Stand-in for the pmmo mod: an empty subscriber (the mod's takeover removes it).
package harmonised.pmmo.features.mobscaling;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public final class MobAttributeHandler {
    @SubscribeEvent
    public static void on(LivingIncomingDamageEvent event) {
    }
}
