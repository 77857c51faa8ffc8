/*
 * Raises the stack limit, inside a player's own inventory, for items in the mighty_miner tag while
 * the player has the talent and the feature is enabled. Other code calls inventoryLimit with the
 * usual limit and gets back either that limit or the configured size. splitOversizedStacks brings
 * an inventory back to normal limits, and the login listener calls it while the feature is
 * disabled.
 */
package no.syrifen.stardewskills.mastery;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import no.syrifen.stardewskills.StardewSkills;
import no.syrifen.stardewskills.config.ProgressionConfig;

/** Mighty Miner: larger stacks of #stardewskills:mighty_miner items in the player's own inventory. */
public final class MightyMiner {
    private static final TagKey<Item> ITEMS = TagKey.create(Registries.ITEM, StardewSkills.id("mighty_miner"));

    private MightyMiner() {}

    public static void register(IEventBus bus) {
        // Switched off, the talent does nothing, so stacks grown while it was on are cut back.
        bus.addListener((PlayerEvent.PlayerLoggedInEvent event) -> {
            if (!ProgressionConfig.MIGHTY_MINER_ENABLED.get() && event.getEntity() instanceof ServerPlayer player) {
                splitOversizedStacks(player);
            }
        });
    }

    /** The stack limit of the player's inventory for {@code stack}; {@code base} is the usual one. */
    public static int inventoryLimit(Player player, ItemStack stack, int base) {
        // Only items that normally stack to 64 grow. ActiveTalents works on both sides, so the
        // client's inventory agrees with the server's.
        if (base != 64
                || !ProgressionConfig.MIGHTY_MINER_ENABLED.get()
                || !stack.is(ITEMS)
                || !ActiveTalents.has(player, Talent.MIGHTY_MINER)) return base;
        // For example, a configured stack of 99 with a base of 64 returns 99, and a configured
        // value above Item.ABSOLUTE_MAX_STACK_SIZE is cut down to that limit.
        return Math.min(ProgressionConfig.MIGHTY_MINER_STACK.get(), Item.ABSOLUTE_MAX_STACK_SIZE);
    }

    public static void splitOversizedStacks(ServerPlayer player) {
        Inventory inventory = player.getInventory();
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            // Stacks at or under the item's own limit are skipped, and anything above it counts as
            // oversized. With 90 cobblestone against 64, the slot keeps 64 and 26 are split off.
            if (stack.getCount() <= stack.getMaxStackSize()) continue;
            // add fills other stacks of the item and free slots, and leaves what did not fit.
            ItemStack rest = stack.split(stack.getCount() - stack.getMaxStackSize());
            // The split part goes into other slots where possible, and only what is left is
            // dropped at the player.
            inventory.add(rest);
            if (!rest.isEmpty()) player.drop(rest, false);
        }
    }
}
