/*
 * Credits Animal Husbandry xp for caring for animals and filling troughs, based on what actually
 * changed rather than on the click alone. Both listeners skip fake players and creative players,
 * note the held stack, and queue a task on the server that checks the result after the interaction
 * has been handled. Care is judged by comparing animal snapshots from before and after. A trough
 * fill counts only if the held stack shrank or changed. Repeatable awards go through a per-player
 * cooldown map kept in the player's skill data, so spamming the same animal or trough pays once
 * per cooldown.
 */
package no.syrifen.stardewskills;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import no.syrifen.stardewskills.compat.AnimalCare;
import no.syrifen.stardewskills.config.ProgressionConfig;

/** Animal Husbandry interactions that award xp. */
final class AnimalExperience {
    private AnimalExperience() {
    }

    /**
     * Both handlers must be registered on the same bus, because they share the cooldown store and
     * the award path.
     */
    static void register(IEventBus bus) {
        bus.addListener(AnimalExperience::care);
        bus.addListener(AnimalExperience::fillTrough);
    }

    private static void care(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || player instanceof FakePlayer
                || player.isCreative() || !(event.getTarget() instanceof Animal animal)) {
            return;
        }
        // A null snapshot means the animal has no care data, so nothing is tracked and nothing can
        // be awarded.
        AnimalCare.Snapshot before = AnimalCare.read(animal);
        if (before == null) {
            return;
        }

        // Copy the held stack now, before the interaction consumes it.
        ItemStack held = event.getItemStack().copy();
        Item heldItem = held.getItem();
        int heldCount = held.getCount();
        String heldId = PackRules.itemId(held).toString();
        // The brush is matched by registry id, so a brush from any other mod never counts as
        // brushing.
        boolean brushing = heldId.equals("animalhusbandry:brush");

        // Award from a follow-up task so the snapshot is taken after the interaction.
        player.server.tell(new TickTask(player.server.getTickCount(), () -> {
            // Another listener may cancel the event after this one has queued its task, so
            // cancellation is checked only when the task runs.
            if (event.isCanceled()) {
                return;
            }
            AnimalCare.Snapshot after = AnimalCare.read(animal);
            if (after == null) {
                return;
            }
            ItemStack inHand = player.getItemInHand(event.getHand());
            // The stack counts as used if the item in that hand changed or its count dropped. For
            // example, 5 wheat becoming 4 counts as used.
            boolean heldConsumed = inHand.getItem() != heldItem || inHand.getCount() < heldCount;

            // Brushing pays only when happiness rose or the groomed counter went down, so brushing
            // an animal that is already groomed earns nothing.
            if (brushing && after.domesticated()
                    && (after.happiness() > before.happiness()
                            || after.daysSinceGroomed() < before.daysSinceGroomed())) {
                award(player, ProgressionConfig.XP_BRUSH.get());
            } else if ((!before.domesticated() && after.domesticated())
                    || (before.domesticated() && heldConsumed && animal.isFood(held))
                            && (after.daysSinceFed() < before.daysSinceFed() || after.daysSinceFed() == 0)) {
                // Taming on its own is enough for this award. A tamed animal earns it only when
                // its food was used and the fed counter dropped or sits at zero.
                award(player, ProgressionConfig.XP_HAND_FEED.get());
            }

            switch (heldId) {
                // 12000 ticks is half of a 24000-tick day, so medicine pays 12 xp at most once per
                // animal in that time. The fertility potion waits a full day. The key joins the
                // item id and the animal UUID.
                case "animalhusbandry:animal_medicine" ->
                        cooldown(player, heldId + animal.getUUID(), 12000L, 12);
                case "animalhusbandry:fertility_potion" ->
                        cooldown(player, heldId + animal.getUUID(), 24000L, 12);
                default -> {
                }
            }
        }));
    }

    /** Filling an Animal Husbandry trough from the held stack. */
    private static void fillTrough(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || player instanceof FakePlayer
                || player.isCreative()) {
            return;
        }
        ServerLevel level = player.serverLevel();
        BlockPos pos = event.getPos().immutable();
        var block = level.getBlockState(pos).getBlock();
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
        // Any block in the animalhusbandry namespace whose path contains "trough" counts as a
        // trough.
        if (!id.getNamespace().equals("animalhusbandry") || !id.getPath().contains("trough")) {
            return;
        }

        ItemStack held = event.getItemStack();
        if (held.isEmpty()) {
            return;
        }

        Item heldItem = held.getItem();
        int heldCount = held.getCount();
        // Credit only if the held stack was consumed by the fill.
        player.server.tell(new TickTask(player.server.getTickCount(), () -> {
            ItemStack inHand = player.getItemInHand(event.getHand());
            if (event.isCanceled() || (inHand.getItem() == heldItem && inHand.getCount() >= heldCount)) {
                return;
            }
            // The key is the dimension id plus the packed position, so each trough has its own
            // cooldown for each player. The config value is in seconds, and ×20 turns it into
            // ticks (30 becomes 600).
            cooldown(player, level.dimension().location() + "/" + pos.asLong(),
                    ProgressionConfig.XP_TROUGH_COOLDOWN.get() * 20L, ProgressionConfig.XP_TROUGH.get());
        }));
    }

    /** Spam guard: one award per key per game-time cooldown. */
    private static void cooldown(ServerPlayer player, String key, long cooldownTicks, int xp) {
        CompoundTag data = SkillProgress.data(player);
        CompoundTag cooldowns = data.getCompound("animal_cooldowns");
        // Overworld game time is used so that expiries share one clock in every dimension.
        long now = player.server.overworld().getGameTime();
        // The stored value is the expiry tick. A missing key reads as 0, so the first use always
        // passes.
        if (cooldowns.getLong(key) > now) {
            return;
        }
        // Pruning runs only when there are more than 256 entries, and it removes only expired
        // ones. Live cooldowns can therefore keep the map above that size.
        if (cooldowns.size() > 256) {
            // Prune expired entries to keep the map bounded.
            for (String stale : List.copyOf(cooldowns.getAllKeys())) {
                if (cooldowns.getLong(stale) <= now) {
                    cooldowns.remove(stale);
                }
            }
        }
        cooldowns.putLong(key, now + cooldownTicks);
        // The compound is put back into the data in case getCompound returned a new tag that is
        // not attached.
        data.put("animal_cooldowns", cooldowns);
        award(player, xp);
    }

    private static void award(ServerPlayer player, int xp) {
        SkillProgress.addXp(player, ProgressionConfig.XP_SKILL.get(), xp);
    }
}
