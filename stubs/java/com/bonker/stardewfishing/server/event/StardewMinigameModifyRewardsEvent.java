// Stand-in for the stardew_fishing mod: its rewards event.
package com.bonker.stardewfishing.server.event;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

public class StardewMinigameModifyRewardsEvent extends Event {
    private final ServerPlayer player;
    private final FishingHook hook;
    private final List<ItemStack> rewards;

    public StardewMinigameModifyRewardsEvent(ServerPlayer player, FishingHook hook, List<ItemStack> rewards) {
        this.player = player;
        this.hook = hook;
        this.rewards = rewards;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public FishingHook getHook() {
        return hook;
    }

    public List<ItemStack> getRewards() {
        return rewards;
    }
}
