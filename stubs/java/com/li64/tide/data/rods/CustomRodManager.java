// Stand-in for the tide mod: the hook fitted to a rod.
package com.li64.tide.data.rods;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;

public final class CustomRodManager {
    private static final DataComponentType<ItemStack> HOOK = new DataComponentType<>("tide:hook");

    public static boolean hasHook(ItemStack rod) {
        return !getHook(rod).isEmpty();
    }

    public static ItemStack getHook(ItemStack rod) {
        return rod.getOrDefault(HOOK, ItemStack.EMPTY);
    }

    public static void setHook(ItemStack rod, ItemStack hook) {
        rod.set(HOOK, hook.copyWithCount(1));
    }
}
