/*
 * Adds Mastery effects to brushing and medicine items from another mod used on animals. The
 * interact handler reads an AnimalCare snapshot before the item takes effect. It then queues a
 * server task that reads a second snapshot and compares the two. A fresh grooming by a rancher
 * leads to rancher care, and a sick-to-healthy change leads to a constitution grant through
 * CareConstitution when the cure option is on.
 */
package no.syrifen.stardewskills.mastery;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.Animal;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import no.syrifen.stardewskills.compat.AnimalCare;
import no.syrifen.stardewskills.config.ProgressionConfig;

final class MasteryAnimals {
    private static final ResourceLocation BRUSH = ResourceLocation.parse("animalhusbandry:brush");
    private static final ResourceLocation MEDICINE = ResourceLocation.parse("animalhusbandry:animal_medicine");

    private MasteryAnimals() {}

    static void register(IEventBus bus) {
        bus.addListener(MasteryAnimals::onEntityInteract);
    }

    private static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.isCanceled()
                || !(event.getEntity() instanceof ServerPlayer player)
                || player instanceof FakePlayer
                || !(event.getTarget() instanceof Animal animal)) return;

        ResourceLocation item = BuiltInRegistries.ITEM.getKey(event.getItemStack().getItem());
        boolean brush = item.equals(BRUSH);
        // Goes on only for the brush with MASTER_RANCHER, or the medicine with the cure option
        // enabled.
        if ((!brush || !Mastery.has(player, Talent.MASTER_RANCHER))
                && (!item.equals(MEDICINE)
                || !ProgressionConfig.MASTERY_CURE_CONSTITUTION.get())) return;
        AnimalCare.Snapshot before = AnimalCare.read(animal);
        // A null snapshot means no care data could be read for this animal.
        if (before == null) return;

        // Queued rather than run now, so the second read happens after the interaction itself has
        // been handled.
        player.server.tell(new TickTask(player.server.getTickCount(), () -> {
            AnimalCare.Snapshot after = AnimalCare.read(animal);
            // The animal may have died, or lost readable care data, between the two reads.
            if (after == null || !animal.isAlive()) return;
            if (brush) {
                afterBrush(player, animal, before, after);
            } else if (before.sick() && !after.sick()) afterCure(player, animal);
        }));
    }

    /** Applies rancher care when the brush has just groomed the animal. */
    private static void afterBrush(
            ServerPlayer player, Animal animal, AnimalCare.Snapshot before, AnimalCare.Snapshot after) {
        // Counts only a fresh grooming: days since grooming above zero before and reset to zero
        // after, e.g. 3 then 0.
        if (before.daysSinceGroomed() <= 0 || after.daysSinceGroomed() != 0) return;
        // Sickness is read from the snapshot taken before rancher care, so a sick animal that gets
        // rancher care is treated as cured.
        boolean wasSick = after.sick();
        if (AnimalCare.rancherCare(animal)) {
            player.displayClientMessage(Component.translatable(
                    "stardewskills.mastery.rancher", animal.getDisplayName()), true);
            if (wasSick) afterCure(player, animal);
        }
    }

    private static void afterCure(ServerPlayer player, Animal animal) {
        // Checked here because the brush path reaches this without testing the cure option.
        if (!ProgressionConfig.MASTERY_CURE_CONSTITUTION.get()) return;
        // Only a GAINED result shows a message. Other results pass silently.
        if (CareConstitution.get(player.server).grant(animal) == CareConstitution.Result.GAINED) {
            player.displayClientMessage(Component.translatable(
                    "stardewskills.mastery.cured_stronger", animal.getDisplayName()), true);
        }
    }

}
