// Stand-in for the fallingtree mod: breaks a whole tree at once, the hit log left to the player's own break.
package fr.rakambda.fallingtree.common.tree.breaking;

import fr.rakambda.fallingtree.common.FallingTreeCommon;
import fr.rakambda.fallingtree.common.tree.IBreakAttemptResult;
import fr.rakambda.fallingtree.common.tree.SuccessResult;
import fr.rakambda.fallingtree.common.tree.Tree;
import fr.rakambda.fallingtree.common.wrapper.IPlayer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public class InstantaneousTreeBreakingHandler {
    private final FallingTreeCommon<?> mod;

    public InstantaneousTreeBreakingHandler(FallingTreeCommon<?> mod) {
        this.mod = mod;
    }

    /** Each other log drops its items and is removed, in the configured order, wearing the tool by one per log. */
    public IBreakAttemptResult breakTree(boolean isCancellable, IPlayer player, Tree tree) {
        Player raw = (Player) player.getRaw();
        ServerLevel level = (ServerLevel) raw.level();
        ItemStack tool = raw.getMainHandItem();
        BlockPos hit = (BlockPos) tree.getHitPos().getRaw();
        tree.getBreakableParts().stream()
                .sorted(mod.getConfiguration().getTrees().getBreakOrder().getComparator())
                .map(part -> (BlockPos) part.blockPos().getRaw())
                .filter(pos -> !pos.equals(hit))
                .forEach(pos -> {
                    Block.dropResources(level.getBlockState(pos), level, pos, null, raw, tool);
                    level.removeBlock(pos, false);
                    tool.hurtAndBreak(1, raw, EquipmentSlot.MAINHAND);
                });
        return SuccessResult.DO_NOT_CANCEL;
    }
}
