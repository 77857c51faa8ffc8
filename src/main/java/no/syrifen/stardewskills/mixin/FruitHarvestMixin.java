/*
 * Awards farming XP when a survival player who is not a FakePlayer breaks a pumpkin or melon that
 * GrownFruit has recorded at that position. The HEAD hook decides this before the block is
 * removed, and the RETURN hook pays out, then resets the flag.
 */
package no.syrifen.stardewskills.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.util.FakePlayer;

import no.syrifen.stardewskills.SkillProgress;
import no.syrifen.stardewskills.farming.GrownFruit;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ServerPlayerGameMode.class)
public abstract class FruitHarvestMixin {
    @Shadow protected ServerLevel level;
    @Shadow @Final protected ServerPlayer player;
    /**
     * Carries the HEAD verdict to the RETURN hook of the same destroyBlock call; it is reset
     * afterwards so it cannot leak into the next call.
     */
    @Unique private boolean sp$grown;

    @Inject(method = "destroyBlock", at = @At("HEAD"))
    private void before(BlockPos pos, CallbackInfoReturnable<Boolean> ci) {
        BlockState state = level.getBlockState(pos);
        sp$grown = !(player instanceof FakePlayer) && !player.isCreative()
            && (state.is(Blocks.PUMPKIN) || state.is(Blocks.MELON))
            && GrownFruit.get(level).contains(pos);
    }

    @Inject(method = "destroyBlock", at = @At("RETURN"))
    private void after(BlockPos pos, CallbackInfoReturnable<Boolean> ci) {
        // The record must be gone after the break, which FruitRemovalMixin does when the fruit
        // block is replaced. A failed or blocked break leaves it in place and earns nothing.
        if (sp$grown && ci.getReturnValueZ() && !GrownFruit.get(level).contains(pos)) {
            SkillProgress.addXp(player, "farming", 4L);
        }
        sp$grown = false;
    }
}
