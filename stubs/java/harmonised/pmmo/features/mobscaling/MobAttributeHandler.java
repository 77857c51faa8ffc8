// Stand-in for the pmmo mod: its mob scaling, raising mob damage by nearby players' levels; the stand-in only counts the events it receives.
package harmonised.pmmo.features.mobscaling;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public final class MobAttributeHandler {
    public static int calls;

    private MobAttributeHandler() {
    }

    @SubscribeEvent
    public static void on(LivingIncomingDamageEvent event) {
        calls++;
    }
}
