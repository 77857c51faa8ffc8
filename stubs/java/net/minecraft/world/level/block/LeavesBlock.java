// Stand-in for Minecraft 1.21.1: leaves, natural or player-placed (persistent), only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class LeavesBlock extends Block {
    public static final BooleanProperty PERSISTENT = BooleanProperty.create("persistent");

    public LeavesBlock(Properties properties) {
        // Real leaves also carry DISTANCE and WATERLOGGED.
        super(properties, PERSISTENT);
    }
}
