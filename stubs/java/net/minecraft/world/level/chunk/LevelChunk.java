// Stand-in for Minecraft 1.21.1: a 16x16 column of block states, only what the mod, its mixins and the host call.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk {
    private final Level level;
    private final Map<BlockPos, BlockState> states = new HashMap<>();

    public LevelChunk(Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }

    public BlockState getBlockState(BlockPos pos) {
        return states.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /** Returns the previous state, or null when the state was already there. */
    public BlockState setBlockState(BlockPos pos, BlockState state, boolean moved) {
        // The moved flag is ignored and no onRemove, onPlace, heightmap or block entity update
        // runs, unlike the game.
        BlockState previous = getBlockState(pos);
        if (previous.equals(state)) {
            return null;
        }
        if (state.isAir()) {
            states.remove(pos);
        } else {
            states.put(pos.immutable(), state);
        }
        return previous;
    }
}
