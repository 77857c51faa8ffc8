// Stand-in for the fallingtree mod: its break listener.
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

    /** As the real defaults: sneaking or a non-axe breaks one log. */
    @SubscribeEvent
    public void onBlockBreakEvent(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        if (!player.isShiftKeyDown() && player.getMainHandItem().canPerformAction(ItemAbilities.AXE_DIG)) {
            mod.getTree((Level) event.getLevel(), event.getPos())
                    .ifPresent(tree -> mod.getBreakingHandler().breakTree(true, () -> player, tree));
        }
    }
}
