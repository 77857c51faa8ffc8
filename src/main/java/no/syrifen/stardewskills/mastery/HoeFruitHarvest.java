/*
 * Lets a player who owns the Farming talent harvest melons and pumpkins still attached to their
 * stems by right-clicking with a hoe. The click handler first filters out other hands, players,
 * items and worlds. It then needs the clicked block to be either such a fruit or a fully grown
 * crop. After that it walks a flat square around the click and breaks every attached fruit through
 * the player's game mode, so normal block-breaking rules and tool wear apply.
 */
package no.syrifen.stardewskills.mastery;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.AttachedStemBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import no.syrifen.stardewskills.config.ProgressionConfig;

/** Farming talent: hoe right-click harvests attached melons and pumpkins in a radius. */
final class HoeFruitHarvest {
    private HoeFruitHarvest() {}

    static void register(IEventBus bus) {
        // Registered with receiveCanceled false, so clicks already canceled by an earlier listener
        // never reach the handler.
        bus.addListener(EventPriority.NORMAL, false,
                PlayerInteractEvent.RightClickBlock.class, HoeFruitHarvest::onRightClick);
    }

    @SuppressWarnings("deprecation")
    private static void onRightClick(PlayerInteractEvent.RightClickBlock event) {
        // Only the main hand counts. The player must be a real, non-spectator, non-creative server
        // player on a server level, holding anything that can till, and must own the Farming
        // talent.
        if (event.getHand() != InteractionHand.MAIN_HAND
                || !(event.getEntity() instanceof ServerPlayer player)
                || player instanceof FakePlayer
                || player.isSpectator()
                || player.isCreative()
                || !(event.getLevel() instanceof ServerLevel level)
                || !isHoe(event.getItemStack())
                || !Mastery.has(player, Talent.FARMING)) return;

        BlockPos clicked = event.getPos();
        BlockState clickedState = level.getBlockState(clicked);
        // A mature crop also starts the sweep, but only a fruit hit cancels the event below, so
        // the crop's own right-click still runs.
        boolean hit = isStemFruit(level, clicked);
        if (!hit && !isMatureCrop(clickedState)) return;

        int radius = ProgressionConfig.MASTERY_FARMING_RADIUS.get();
        ItemStack hoe = event.getItemStack();
        // The square stays on the clicked block's Y level. With radius 2 it covers x and z from -2
        // to 2, 25 positions in all.
        for (BlockPos pos : BlockPos.betweenClosed(
                clicked.offset(-radius, 0, -radius), clicked.offset(radius, 0, radius))) {
            // Breaking a block wears the hoe. The loop stops once the held stack is no longer this
            // same object or has been used up.
            if (player.getMainHandItem() != hoe || hoe.isEmpty()) break;
            // betweenClosed reuses one mutable position, so an immutable copy is passed on.
            if (isStemFruit(level, pos)) player.gameMode.destroyBlock(pos.immutable());
        }
        if (hit) {
            // Canceling stops the hoe's normal use on the clicked fruit, and SUCCESS reports the
            // click as handled.
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
        }
    }

    static boolean isHoe(ItemStack stack) {
        return stack.canPerformAction(ItemAbilities.HOE_TILL);
    }

    static boolean isStemFruit(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (!state.is(Blocks.MELON) && !state.is(Blocks.PUMPKIN)) return false;
        // A stem west of the fruit is found via direction WEST and must face EAST, the opposite,
        // to count as attached to this fruit.
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockState stem = level.getBlockState(pos.relative(direction));
            if (stem.getBlock() instanceof AttachedStemBlock
                    && stem.getValue(AttachedStemBlock.FACING) == direction.getOpposite()) {
                return true;
            }
        }
        return false;
    }

    static boolean isMatureCrop(BlockState state) {
        // Crop blocks use their own max age. Other blocks count as mature when the first integer
        // property named "age" sits at its largest possible value, e.g. 3 for values 0 to 3. With
        // no values, the fallback of Integer.MAX_VALUE means never mature.
        if (state.getBlock() instanceof CropBlock crop) return crop.isMaxAge(state);
        for (Property<?> property : state.getProperties()) {
            if (!property.getName().equals("age") || !(property instanceof IntegerProperty age)) continue;
            return state.getValue(age) >= age.getPossibleValues().stream()
                    .mapToInt(Integer::intValue).max().orElse(Integer.MAX_VALUE);
        }
        return false;
    }

}
