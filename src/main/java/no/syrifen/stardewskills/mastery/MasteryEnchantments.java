/*
 * Makes enchantments on a player's equipped gear do nothing when a talent that gates them is
 * missing. Every 10 ticks, a player tick records each equipped stack against its wearer and
 * applies the stack's attribute modifiers again. onEnchantmentLevel then strips gated enchantments
 * whenever the level of a recorded stack is queried. The attribute pass reads enchantments through
 * that same query, so the order of steps in refreshEquipmentAttributes matters.
 */
package no.syrifen.stardewskills.mastery;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.enchanting.GetEnchantmentLevelEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Enchantment gates (Arcane Warrior and each talent's tag): on gear a player has equipped, enchantments
 * gated by a talent the player lacks do nothing.
 */
public final class MasteryEnchantments {
    /**
     * Equipped stacks and their wearer. ItemStack keeps Object's equality, so this is an identity
     * map; weak keys and values let stacks and players go. Synchronized since the integrated
     * client queries enchantments on its own thread.
     */
    private static final Map<ItemStack, WeakReference<ServerPlayer>> WORN =
            Collections.synchronizedMap(new WeakHashMap<>());

    private MasteryEnchantments() {}

    public static void register(IEventBus bus) {
        bus.addListener(MasteryEnchantments::onEnchantmentLevel);
        // Every 10 ticks, so newly equipped gear is recorded and its attributes follow the gates.
        bus.addListener((PlayerTickEvent.Post event) -> {
            // Because tickCount % 10 == 0, this fires at ticks 0, 10, 20 and so on, so a change of
            // gear takes up to 10 ticks to be picked up.
            if (event.getEntity() instanceof ServerPlayer player && player.tickCount % 10 == 0) {
                refreshEquipmentAttributes(player);
            }
        });
    }

    /** Records the player's equipped stacks and re-applies their attribute modifiers under the gates. */
    public static void refreshEquipmentAttributes(ServerPlayer player) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = player.getItemBySlot(slot);
            if (stack.isEmpty()) continue;
            // Unrecorded, the stack shows every enchantment, so every modifier it could have given
            // is removed; recorded, only the ungated ones are added back.
            WORN.remove(stack);
            stack.forEachModifier(slot, (attribute, modifier) -> {
                AttributeInstance instance = player.getAttribute(attribute);
                // Removal goes by modifier id, so it clears a modifier that was added earlier at a
                // different enchantment level.
                if (instance != null) instance.removeModifier(modifier.id());
            });
            WORN.put(stack, new WeakReference<>(player));
            stack.forEachModifier(slot, (attribute, modifier) -> {
                AttributeInstance instance = player.getAttribute(attribute);
                // The modifiers are transient, so they are not saved with the player, and the next
                // pass rebuilds them from the current gates.
                if (instance != null) instance.addOrUpdateTransientModifier(modifier);
            });
        }
    }

    private static void onEnchantmentLevel(GetEnchantmentLevelEvent event) {
        // A stack that was never recorded, or whose wearer has been collected, gets null here and
        // keeps all of its enchantments.
        WeakReference<ServerPlayer> wearer = WORN.get(event.getStack());
        ServerPlayer player = wearer == null ? null : wearer.get();
        // The event's enchantment list is edited in place, so the caller sees the filtered levels.
        if (player != null) event.getEnchantments().removeIf(enchantment -> locked(player, enchantment));
    }

    private static boolean locked(ServerPlayer player, Holder<Enchantment> enchantment) {
        for (Talent talent : Talent.values()) {
            // A single missing gating talent is enough to lock an enchantment.
            if (talent.gates(enchantment) && !Mastery.has(player, talent)) return true;
        }
        return false;
    }
}
