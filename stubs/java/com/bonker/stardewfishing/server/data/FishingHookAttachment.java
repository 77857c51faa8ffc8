// Stand-in for the stardew_fishing mod: per-hook minigame state.
package com.bonker.stardewfishing.server.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;

public class FishingHookAttachment {
    private static final Map<FishingHook, FishingHookAttachment> DATA = new WeakHashMap<>();
    public final List<ItemStack> catches = new ArrayList<>();
    private boolean goldenChest;

    public static FishingHookAttachment get(FishingHook hook) {
        return DATA.computeIfAbsent(hook, h -> new FishingHookAttachment());
    }

    public boolean isGoldenChest() {
        return goldenChest;
    }

    public void setGoldenChest(boolean goldenChest) {
        this.goldenChest = goldenChest;
    }
}
