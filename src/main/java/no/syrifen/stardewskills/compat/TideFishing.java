package no.syrifen.stardewskills.compat;

import com.li64.tide.data.rods.CustomRodManager;
import com.li64.tide.registries.TideItems;
import com.li64.tide.registries.entities.misc.fishing.HookAccessor;
import com.li64.tide.registries.entities.misc.fishing.TideFishingHook;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;

public final class TideFishing {
    private TideFishing() {
    }

    /** The hook fitted to a rod (empty = none). */
    public static ItemStack fittedHook(ItemStack rod) {
        return CustomRodManager.hasHook(rod) ? CustomRodManager.getHook(rod) : ItemStack.EMPTY;
    }

    /** Whether the player's current Tide cast uses a rod fitted with Tide's fishing hook. */
    public static boolean hasXpHook(ServerPlayer player, FishingHook eventHook) {
        // Hooks that are not HookAccessor return false without looking up Tide's hook.
        if (!(eventHook instanceof HookAccessor)) {
            return false;
        }
        // The Tide hook is looked up from the player, not taken from eventHook. It is null when
        // the player has no current cast.
        TideFishingHook hook = HookAccessor.getHook(player);
        return hook != null && fittedHook(hook.getRod()).is(TideItems.FISHING_HOOK);
    }
}
