// Stand-in for Minecraft 1.21.1: a pumpkin or melon stem that grows its fruit beside it, only what the host calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class StemBlock extends Block {
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 7);
    private final String fruit;
    private final String attached;

    public StemBlock(String fruit, String attached, Properties properties) {
        super(properties, AGE);
        this.fruit = fruit;
        this.attached = attached;
    }

    /** Ages to 7, then places the fruit on the first free side with soil below and attaches to it. */
    @Override
    public void growStep(BlockState state, ServerLevel level, BlockPos pos) {
        if (state.getValue(AGE) < 7) {
            Blocks.grow(level, pos, state, state.setValue(AGE, state.getValue(AGE) + 1));
            return;
        }
        // The game tries one random side per growth and may place nothing; here the sides are
        // tried in order and the first fitting one always wins.
        for (Direction side : Direction.Plane.HORIZONTAL) {
            BlockPos spot = pos.relative(side);
            BlockState soil = level.getBlockState(spot.below());
            if (level.getBlockState(spot).isAir()
                    && (soil.is(Blocks.FARMLAND) || soil.is(Blocks.DIRT) || soil.is(Blocks.GRASS_BLOCK))) {
                level.setBlock(spot, Blocks.byId(fruit).defaultBlockState(), 3);
                Blocks.grow(level, pos, state, Blocks.byId(attached).defaultBlockState().setValue(AttachedStemBlock.FACING, side));
                return;
            }
        }
    }
}
