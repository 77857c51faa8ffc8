// Stand-in for the tide mod: Tide's fishing hook, cast from a rod it remembers.
package com.li64.tide.registries.entities.misc.fishing;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class TideFishingHook extends FishingHook implements HookAccessor {
    private final ItemStack rod;

    public TideFishingHook(Player player, Level level, int luck, int lureSpeed, ItemStack rod) {
        super(player, level, luck, lureSpeed);
        this.rod = rod;
    }

    public ItemStack getRod() {
        return rod;
    }
}
