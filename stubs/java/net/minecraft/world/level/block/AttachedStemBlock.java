// Stand-in for Minecraft 1.21.1: a stem attached to its grown fruit, only what the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public class AttachedStemBlock extends Block {
    public static final DirectionProperty FACING = DirectionProperty.create("facing",
            Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);

    public AttachedStemBlock(Properties properties) {
        super(properties, FACING);
    }
}
