// Stand-in for the pmmo mod: its perks, here the health perk it gives on login once set up.
package harmonised.pmmo.core.perks;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public final class FeaturePerks {
    /** Set by CommonSetup.init. */
    public static boolean enabled;

    private FeaturePerks() {
    }

    /** +2 max health, a modifier in the pmmo namespace. */
    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        AttributeInstance health = event.getEntity().getAttribute(Attributes.MAX_HEALTH);
        if (enabled && health != null) {
            health.addOrUpdateTransientModifier(new AttributeModifier(ResourceLocation.fromNamespaceAndPath("pmmo", "perk_health"),
                    2.0, AttributeModifier.Operation.ADD_VALUE));
        }
    }
}
