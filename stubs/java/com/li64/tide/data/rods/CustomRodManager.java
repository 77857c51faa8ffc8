// Stand-in for the tide mod: the accessory (hook) fitted to a fishing rod, kept in the rod stack's data.
package com.li64.tide.data.rods;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;

public final class CustomRodManager {
    private static final DataComponentType<ItemStack> HOOK = new DataComponentType<>("tide:hook");

    private CustomRodManager() {
    }

    public static boolean hasHook(ItemStack rod) {
        return !getHook(rod).isEmpty();
    }

    public static ItemStack getHook(ItemStack rod) {
        return rod.getOrDefault(HOOK, ItemStack.EMPTY);
    }

    /** Fits one of the hook stack to the rod (the rod's accessory screen does this in the game). */
    public static void setHook(ItemStack rod, ItemStack hook) {
        rod.set(HOOK, hook.copyWithCount(1));
    }
}
