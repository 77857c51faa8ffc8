/*
 * Registers a synced player attribute holding the Mastery swim bonus, and adds it to the player
 * entity type so every player has an instance. swimBonusApplies decides when the bonus should
 * count: in water, not riding, not flying, and either swimming or off the ground.
 */
package no.syrifen.stardewskills.mastery;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import no.syrifen.stardewskills.StardewSkills;

/** Swim bonus attribute for the player, synced to the client. */
public final class MasteryAttributes {
    private static final DeferredRegister<Attribute> ATTRIBUTES =
            DeferredRegister.create(Registries.ATTRIBUTE, StardewSkills.MOD_ID);

    /**
     * Default 0, range 0 to 16. The FISHING talent adds a modifier to it, and syncing lets the
     * client read the value.
     */
    public static final DeferredHolder<Attribute, Attribute> SWIM_BONUS =
            ATTRIBUTES.register("mastery_swim_bonus", () ->
                    new RangedAttribute("attribute.stardewskills.mastery_swim_bonus", 0.0, 0.0, 16.0)
                            .setSyncable(true));

    private MasteryAttributes() {}

    public static boolean swimBonusApplies(Player player) {
        return player.isInWater()
                && !player.isPassenger()
                && !player.getAbilities().flying
                && (player.isSwimming() || !player.onGround());
    }

    public static void register(IEventBus modBus) {
        ATTRIBUTES.register(modBus);
        // Without this step players have no instance of the attribute, and MasteryEffects skips
        // the modifier when getAttribute returns null.
        modBus.addListener((EntityAttributeModificationEvent event) -> event.add(EntityType.PLAYER, SWIM_BONUS));
    }
}
