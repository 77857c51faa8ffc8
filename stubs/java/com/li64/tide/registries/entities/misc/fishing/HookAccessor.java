// Stand-in for the tide mod: access to a player's current Tide hook.
package com.li64.tide.registries.entities.misc.fishing;

import net.minecraft.world.entity.player.Player;

public interface HookAccessor {
    /** The player's cast hook when it is Tide's, else null. */
    static TideFishingHook getHook(Player player) {
        return player.fishing instanceof TideFishingHook hook ? hook : null;
    }
}
