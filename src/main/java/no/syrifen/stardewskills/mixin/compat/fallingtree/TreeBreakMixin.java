/*
 * Takes over FallingTree's instant tree breaking for server players. The hit block always breaks
 * normally, and players tagged foraging_9 have the rest of the tree broken on a later tick through
 * a MultiBlockAction. Targets are gathered and ordered at hit time. The deferred task re-checks
 * the player, the tool and that the hit block is gone, then breaks each part whose state has not
 * changed.
 */
package no.syrifen.stardewskills.mixin.compat.fallingtree;

import fr.rakambda.fallingtree.common.FallingTreeCommon;
import fr.rakambda.fallingtree.common.config.ITreeConfiguration;
import fr.rakambda.fallingtree.common.tree.IBreakAttemptResult;
import fr.rakambda.fallingtree.common.tree.SuccessResult;
import fr.rakambda.fallingtree.common.tree.Tree;
import fr.rakambda.fallingtree.common.tree.TreePart;
import fr.rakambda.fallingtree.common.tree.breaking.InstantaneousTreeBreakingHandler;
import fr.rakambda.fallingtree.common.wrapper.IPlayer;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.util.FakePlayer;

import no.syrifen.stardewskills.mining.MultiBlockAction;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = InstantaneousTreeBreakingHandler.class, remap = false)
public abstract class TreeBreakMixin {
    /**
     * Position and state of a log at hit time, used later to skip blocks that have changed.
     */
    private record Target(BlockPos pos, BlockState state) {}

    @Shadow @Final private FallingTreeCommon<?> mod;

    @Inject(method = "breakTree", at = @At("HEAD"), cancellable = true, require = 1)
    private void stardewskills$deferTree(boolean shouldMarkAsDestroyed, IPlayer player, Tree tree,
        CallbackInfoReturnable<IBreakAttemptResult> callback) {
        if (!(player.getRaw() instanceof ServerPlayer serverPlayer)) {
            return;
        }
        // Setting a return value cancels the handler for every server player, including those
        // filtered out below. None of them falls back to FallingTree's own instant break; they
        // just break the one block.
        callback.setReturnValue(SuccessResult.DO_NOT_CANCEL);
        // Skips trees hit by a block broken inside a running multi-block action, so one action
        // never schedules another.
        if (MultiBlockAction.active() || serverPlayer instanceof FakePlayer || serverPlayer.isShiftKeyDown()
            || serverPlayer.isCreative() || serverPlayer.isSpectator()
            || !serverPlayer.getTags().contains("foraging_9")) {
            return;
        }
        ITreeConfiguration configuration = mod.getConfiguration().getTrees();
        int breakable = tree.getBreakableCount();
        // The cap is the smaller of FallingTree's max and 150, matching the action limit of 150:
        // the hit block plus at most 149 others.
        if (breakable < configuration.getMinSize() || breakable > Math.min(150, configuration.getMaxSize())) {
            return;
        }

        ServerLevel level = serverPlayer.serverLevel();
        ItemStack tool = serverPlayer.getMainHandItem();
        BlockPos origin = (BlockPos) tree.getHitPos().getRaw();
        BlockState originState = level.getBlockState(origin);
        var comparator = configuration.getBreakOrder().getComparator();
        // FallingTree's configured order comes first; Y, X and then Z break ties so the break
        // sequence is fully determined.
        var order = ((Comparator<TreePart>) (a, b) -> comparator.compare(a, b))
            .thenComparingInt(part -> part.blockPos().getY())
            .thenComparingInt(part -> part.blockPos().getX())
            .thenComparingInt(part -> part.blockPos().getZ());
        List<Target> targets = tree.getBreakableParts().stream()
            .sorted(order)
            .map(part -> (BlockPos) part.blockPos().getRaw())
            .filter(pos -> !pos.equals(origin))
            .limit(149)
            .map(pos -> new Target(pos.immutable(), level.getBlockState(pos)))
            .toList();
        // Break the remaining logs on a later server tick, once the hit block is gone
        level.getServer().tell(new TickTask(level.getServer().getTickCount(), () -> {
            // Gives up if the player was removed or changed level, or the held stack was emptied
            // or swapped (compared by identity). It also gives up if the hit block is still there,
            // as when the break was cancelled.
            if (serverPlayer.isRemoved() || serverPlayer.level() != level || tool.isEmpty()
                || serverPlayer.getMainHandItem() != tool || level.getBlockState(origin).is(originState.getBlock())) {
                return;
            }
            try (MultiBlockAction action = new MultiBlockAction(serverPlayer, "foraging", 150)) {
                for (var target : targets) {
                    // Stops as soon as the action reports it cannot go on, leaving the remaining
                    // targets standing.
                    if (!action.canContinue()) {
                        return;
                    }
                    // Logs changed or removed since the hit are skipped instead of broken.
                    if (level.getBlockState(target.pos()).equals(target.state())) {
                        action.breakNext(target.pos());
                    }
                }
            }
        }));
    }
}
