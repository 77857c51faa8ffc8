/*
 * Drops a position from GrownFruit whenever a server-side chunk replaces a pumpkin or melon with a
 * different block.
 */
package no.syrifen.stardewskills.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

import no.syrifen.stardewskills.farming.GrownFruit;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LevelChunk.class)
public abstract class FruitRemovalMixin {
    @Inject(method = "setBlockState", at = @At("RETURN"))
    private void clear(BlockPos pos, BlockState state, boolean moved, CallbackInfoReturnable<BlockState> ci) {
        LevelChunk chunk = (LevelChunk) (Object) this;
        // The returned value is the state that was replaced; a null result is skipped, and
        // swapping to the same block, such as a state-only change, keeps the record so the fruit
        // still counts as grown.
        if (ci.getReturnValue() != null && chunk.getLevel() instanceof ServerLevel level
            && ci.getReturnValue().getBlock() != state.getBlock()
            && (ci.getReturnValue().is(Blocks.PUMPKIN) || ci.getReturnValue().is(Blocks.MELON))) {
            GrownFruit.get(level).clear(pos);
        }
    }
}
