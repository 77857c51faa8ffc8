// Stand-in for the fallingtree mod: its break listener, felling the tree when a log is cut with an axe.
package fr.rakambda.fallingtree.neoforge.event;

import fr.rakambda.fallingtree.common.FallingTreeCommon;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.event.level.BlockEvent;

public class BlockBreakListener {
    private final FallingTreeCommon<?> mod;

    public BlockBreakListener(FallingTreeCommon<?> mod) {
        this.mod = mod;
    }

    /** Sneaking or a tool other than an axe breaks just the one log, as the real default settings. */
    @SubscribeEvent
    public void onBlockBreakEvent(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        if (!(event.getLevel() instanceof Level level) || level.isClientSide() || player.isShiftKeyDown()
                || !player.getMainHandItem().canPerformAction(ItemAbilities.AXE_DIG)) {
            return;
        }
        mod.getTree(level, event.getPos()).ifPresent(tree -> {
            if (mod.getBreakingHandler().breakTree(true, () -> player, tree).shouldCancel()) {
                event.setCanceled(true);
            }
        });
    }
}
