/*
 * Runs on each tick of the local player and mirrors the mastery swim-bonus attribute into a
 * transient multiplier on the swim speed attribute. The modifier is added or updated while the
 * bonus is positive and applies, and removed otherwise. Its id marks the single modifier slot this
 * class manages on that attribute.
 */
package no.syrifen.stardewskills.client;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import no.syrifen.stardewskills.StardewSkills;
import no.syrifen.stardewskills.mastery.MasteryAttributes;

@EventBusSubscriber(modid = "stardewskills", value = Dist.CLIENT)
public final class MasterySwimming {
    private static final ResourceLocation SWIM = StardewSkills.id("mastery_fishing_swim");

    private MasterySwimming() {}

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Pre event) {
        // Only the client's own player is handled; other players ticking on the client are
        // skipped.
        if (!(event.getEntity() instanceof LocalPlayer player)) {
            return;
        }
        AttributeInstance swim = player.getAttribute(NeoForgeMod.SWIM_SPEED);
        if (swim == null) {
            return;
        }

        double bonus = player.getAttributeValue(MasteryAttributes.SWIM_BONUS);
        boolean active = bonus > 0 && MasteryAttributes.swimBonusApplies(player);
        AttributeModifier current = swim.getModifier(SWIM);
        // Rewrites the modifier only when it is absent or its amount differs, which avoids
        // touching the attribute every tick. For example, a bonus rising from 0.1 to 0.2 replaces
        // the old modifier.
        if (active && (current == null || current.amount() != bonus)) {
            // ADD_MULTIPLIED_TOTAL scales the final swim speed, so a bonus of 0.2 multiplies it by
            // 1.2.
            swim.addOrUpdateTransientModifier(
                    new AttributeModifier(SWIM, bonus, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        } else if (!active && current != null) {
            swim.removeModifier(SWIM);
        }
    }
}
