// Stand-in for the stardew_fishing mod: the minigame's start (chest kind) and reward step (rewards event, treasure, hand-out).
package com.bonker.stardewfishing.common;

import com.bonker.stardewfishing.server.data.FishingHookAttachment;
import com.bonker.stardewfishing.server.event.StardewMinigameModifyRewardsEvent;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;

public final class FishingHookLogic {
    private static final float GOLDEN_CHANCE = 0.25F;
    private static final List<Roll> CHEST = List.of(new Roll(Items.IRON_INGOT, 20, 40), new Roll(Items.GOLD_INGOT, 20, 40),
            new Roll(Items.COPPER_INGOT, 50, 60), new Roll(Items.COAL, 50, 60), new Roll(Items.LAPIS_LAZULI, 30, 60),
            new Roll(Items.REDSTONE, 30, 60), new Roll(Items.EXPERIENCE_BOTTLE, 12, 32), new Roll(Items.DIAMOND, 4, 10));
    private static final List<Roll> NETHER_CHEST = List.of(new Roll(Items.GOLD_INGOT, 40, 60), new Roll(Items.QUARTZ, 40, 60),
            new Roll(Items.BLAZE_POWDER, 8, 12), new Roll(Items.GHAST_TEAR, 8, 12));
    private static final List<Roll> GOLDEN = List.of(new Roll(Items.DIAMOND, 4, 10), new Roll(Items.EMERALD, 30, 60),
            new Roll(Items.NETHERITE_SCRAP, 1, 3), new Roll(Items.DIAMOND_BLOCK, 1, 3), new Roll(Items.IRON_BLOCK, 4, 8),
            new Roll(Items.ENCHANTED_GOLDEN_APPLE, 1, 1));

    private record Roll(Item item, int min, int max) {
    }

    private FishingHookLogic() {
    }

    /** The minigame opens for the player's hook; it decides whether a chest in it would be golden. */
    public static void startStardewMinigame(ServerPlayer player) {
        FishingHookAttachment.get(player.fishing).setGoldenChest(player.getRandom().nextFloat() < GOLDEN_CHANCE);
    }

    /**
     * Stand-in entry for the host's fish verb: the minigame was won with these catches (and the chest if chest);
     * the rewards are given, the rod wears by one and the hook is reeled in.
     */
    public static void finish(ServerPlayer player, List<ItemStack> catches, boolean chest) {
        FishingHook hook = player.fishing;
        FishingHookAttachment.get(hook).getCatches().addAll(catches);
        ItemStack rod = player.getMainHandItem();
        giveRewards(player, 1.0, chest, rod);
        rod.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
        player.fishing = null;
        hook.discard();
    }

    /** Rewards event, then the fished event on the same stacks, then the chest's treasure; all go to the player. */
    public static void giveRewards(ServerPlayer player, double accuracy, boolean chest, ItemStack rod) {
        FishingHook hook = player.fishing;
        FishingHookAttachment data = FishingHookAttachment.get(hook);
        List<ItemStack> rewards = new ArrayList<>(data.getCatches());
        data.getCatches().clear();
        NeoForge.EVENT_BUS.post(new StardewMinigameModifyRewardsEvent(player, hook, rewards));
        if (NeoForge.EVENT_BUS.post(new ItemFishedEvent(rewards, 1, hook)).isCanceled()) {
            return;
        }
        List<ItemStack> items = new ArrayList<>(rewards);
        if (chest) {
            List<ItemStack> treasure = getTreasureChestLoot(player.serverLevel(), data.isGoldenChest());
            // What the chest screen shows in the game.
            player.sendSystemMessage(Component.literal((data.isGoldenChest() ? "Golden treasure chest: " : "Treasure chest: ") + treasure));
            items.addAll(treasure);
        }
        // As a reeled-in catch: into the inventory, what does not fit dropped.
        for (ItemStack stack : items) {
            player.getInventory().add(stack);
            player.drop(stack, false);
        }
    }

    /** Two rolls from the chest pool of the dimension, three from the golden pool; a mutable list. */
    public static List<ItemStack> getTreasureChestLoot(ServerLevel level, boolean golden) {
        RandomSource random = level.getRandom();
        List<Roll> pool = golden ? GOLDEN : level.dimension() == Level.NETHER ? NETHER_CHEST : CHEST;
        List<ItemStack> loot = new ArrayList<>();
        for (int i = golden ? 3 : 2; i > 0; i--) {
            Roll roll = pool.get(random.nextInt(pool.size()));
            loot.add(new ItemStack(roll.item(), roll.min() + random.nextInt(roll.max() - roll.min() + 1)));
        }
        return loot;
    }
}
