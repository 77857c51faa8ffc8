// Stand-in for the fallingtree mod: fells a tree at once.
package fr.rakambda.fallingtree.common.tree.breaking;

import fr.rakambda.fallingtree.common.FallingTreeCommon;
import fr.rakambda.fallingtree.common.tree.IBreakAttemptResult;
import fr.rakambda.fallingtree.common.tree.SuccessResult;
import fr.rakambda.fallingtree.common.tree.Tree;
import fr.rakambda.fallingtree.common.tree.TreePart;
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

    public IBreakAttemptResult breakTree(boolean isCancellable, IPlayer player, Tree tree) {
        Player raw = (Player) player.getRaw();
        ServerLevel level = (ServerLevel) raw.level();
        ItemStack tool = raw.getMainHandItem();
        for (TreePart part : tree.getBreakableParts()) {
            BlockPos pos = (BlockPos) part.blockPos().getRaw();
            if (!part.blockPos().equals(tree.getHitPos())) {
                Block.dropResources(level.getBlockState(pos), level, pos, null, raw, tool);
                level.removeBlock(pos, false);
                tool.hurtAndBreak(1, raw, EquipmentSlot.MAINHAND);
            }
        }
        return SuccessResult.DO_NOT_CANCEL;
    }
}
