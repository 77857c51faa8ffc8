/*
 * Adds a movement speed bonus to the living entity a player rides while the player has Born to
 * Ride. The bonus is removed on dismount or when the talent goes. onMount handles both mounting
 * and dismounting through apply, and update carries a talent change over to a mount that is
 * already being ridden. The bonus is a single modifier with a fixed id, so adding it replaces any
 * earlier copy and removing it needs only the id.
 */
package no.syrifen.stardewskills.mastery;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.EntityMountEvent;

import no.syrifen.stardewskills.StardewSkills;
import no.syrifen.stardewskills.config.ProgressionConfig;

/** Born to Ride: the mount of a player with the talent runs faster. */
public final class MountedSpeed {
    private static final ResourceLocation RIDE_SPEED = StardewSkills.id("mastery_ride_speed");

    private MountedSpeed() {}

    public static void register(IEventBus bus) {
        bus.addListener(MountedSpeed::onMount);
    }

    /** Follows a talent change while the player is already riding. */
    public static void update(ServerPlayer player) {
        // A vehicle that is not a LivingEntity has no attributes to change, and is skipped.
        if (player.getVehicle() instanceof LivingEntity mount) apply(mount, Mastery.has(player, Talent.BORN_TO_RIDE));
    }

    private static void onMount(EntityMountEvent event) {
        // Dismounting always takes the bonus away, so a mount never keeps it without its rider.
        if (event.getEntityMounting() instanceof ServerPlayer player
                && event.getEntityBeingMounted() instanceof LivingEntity mount) {
            apply(mount, event.isMounting() && Mastery.has(player, Talent.BORN_TO_RIDE));
        }
    }

    private static void apply(LivingEntity mount, boolean active) {
        AttributeInstance speed = mount.getAttribute(Attributes.MOVEMENT_SPEED);
        // An entity without a movement speed attribute is left unchanged.
        if (speed == null) return;
        // ADD_MULTIPLIED_BASE adds the bonus times the base. With 0.5 and a base speed of 0.2, the
        // speed becomes 0.3, which is 1.5 times the base.
        double bonus = ProgressionConfig.MASTERY_RIDE_SPEED.get();
        // Transient, so a mount saved while ridden does not keep the bonus.
        if (active && bonus > 0) {
            speed.addOrUpdateTransientModifier(
                    new AttributeModifier(RIDE_SPEED, bonus, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
        } else {
            speed.removeModifier(RIDE_SPEED);
        }
    }
}
