// Stand-in for the stardew_fishing mod: per-hook minigame state (the catch and whether its chest is golden).
package com.bonker.stardewfishing.server.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;

public class FishingHookAttachment {
    // Weak keys: the state goes with its hook.
    private static final Map<FishingHook, FishingHookAttachment> DATA = new WeakHashMap<>();
    private boolean goldenChest;
    private final List<ItemStack> catches = new ArrayList<>();

    public static FishingHookAttachment get(FishingHook hook) {
        return DATA.computeIfAbsent(hook, h -> new FishingHookAttachment());
    }

    public boolean isGoldenChest() {
        return goldenChest;
    }

    public void setGoldenChest(boolean goldenChest) {
        this.goldenChest = goldenChest;
    }

    public List<ItemStack> getCatches() {
        return catches;
    }
}
