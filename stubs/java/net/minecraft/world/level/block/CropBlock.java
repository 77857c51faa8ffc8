// Stand-in for Minecraft 1.21.1: an ageing crop, only what the mod and host call.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CropBlock extends Block {
    private final IntegerProperty age;

    public CropBlock(Properties properties, IntegerProperty age) {
        super(properties, age);
        this.age = age;
    }

    public int getMaxAge() {
        return age.getPossibleValues().getLast();
    }

    public boolean isMaxAge(BlockState state) {
        return state.getValue(age) >= getMaxAge();
    }

    @Override
    public void growStep(BlockState state, ServerLevel level, BlockPos pos) {
        // Grows one step on every call, with none of the light or chance checks of the game's
        // random tick.
        if (!isMaxAge(state)) {
            Blocks.grow(level, pos, state, state.setValue(age, state.getValue(age) + 1));
        }
    }
}
