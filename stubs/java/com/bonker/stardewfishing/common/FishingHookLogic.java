// Stand-in for the stardew_fishing mod: the minigame's start and reward step.
package com.bonker.stardewfishing.common;

import com.bonker.stardewfishing.server.data.FishingHookAttachment;
import com.bonker.stardewfishing.server.event.StardewMinigameModifyRewardsEvent;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;

public final class FishingHookLogic {
    private static final List<Roll> CHEST = List.of(new Roll(Items.IRON_INGOT, 20, 40), new Roll(Items.GOLD_INGOT, 20, 40),
            new Roll(Items.REDSTONE, 30, 60), new Roll(Items.DIAMOND, 4, 10));
    private static final List<Roll> GOLDEN = List.of(new Roll(Items.DIAMOND, 4, 10), new Roll(Items.NETHERITE_SCRAP, 1, 3),
            new Roll(Items.DIAMOND_BLOCK, 1, 3), new Roll(Items.ENCHANTED_GOLDEN_APPLE, 1, 1));

    private record Roll(Item item, int min, int max) {
    }

    public static void startStardewMinigame(ServerPlayer player) {
        FishingHookAttachment.get(player.fishing).setGoldenChest(player.getRandom().nextFloat() < 0.25F);
    }

    /** Stand-in entry for the host's fish verb: the minigame was won with these catches. */
    public static void finish(ServerPlayer player, List<ItemStack> catches, boolean chest) {
        FishingHook hook = player.fishing;
        FishingHookAttachment.get(hook).catches.addAll(catches);
        ItemStack rod = player.getMainHandItem();
        giveRewards(player, 1.0, chest, rod);
        rod.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
        player.fishing = null;
        hook.discard();
    }

    public static void giveRewards(ServerPlayer player, double accuracy, boolean chest, ItemStack rod) {
        FishingHook hook = player.fishing;
        FishingHookAttachment data = FishingHookAttachment.get(hook);
        List<ItemStack> rewards = new ArrayList<>(data.catches);
        data.catches.clear();
        NeoForge.EVENT_BUS.post(new StardewMinigameModifyRewardsEvent(player, hook, rewards));
        if (NeoForge.EVENT_BUS.post(new ItemFishedEvent(rewards, 1, hook)).isCanceled()) {
            return;
        }
        if (chest) {
            List<ItemStack> treasure = getTreasureChestLoot(player.serverLevel(), data.isGoldenChest());
            // What the chest screen shows in the game.
            player.sendSystemMessage(Component.literal((data.isGoldenChest() ? "Golden treasure chest: " : "Treasure chest: ") + treasure));
            rewards.addAll(treasure);
        }
        for (ItemStack stack : rewards) {
            player.getInventory().add(stack);
            player.drop(stack, false);
        }
    }

    public static List<ItemStack> getTreasureChestLoot(ServerLevel level, boolean golden) {
        List<Roll> pool = golden ? GOLDEN : CHEST;
        List<ItemStack> loot = new ArrayList<>();
        for (int i = golden ? 3 : 2; i > 0; i--) {
            Roll roll = pool.get(level.getRandom().nextInt(pool.size()));
            loot.add(new ItemStack(roll.item(), roll.min() + level.getRandom().nextInt(roll.max() - roll.min() + 1)));
        }
        return loot;
    }
}
