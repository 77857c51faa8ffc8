// Stand-in for the tide mod: access to a player's current Tide hook.
package com.li64.tide.registries.entities.misc.fishing;

import net.minecraft.world.entity.player.Player;

public interface HookAccessor {
    static TideFishingHook getHook(Player player) {
        return player.fishing instanceof TideFishingHook hook ? hook : null;
    }
}
