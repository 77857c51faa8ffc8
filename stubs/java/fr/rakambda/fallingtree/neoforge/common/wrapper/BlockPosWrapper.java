// Stand-in for the fallingtree mod: a block position view.
package fr.rakambda.fallingtree.neoforge.common.wrapper;

import fr.rakambda.fallingtree.common.wrapper.IBlockPos;

import net.minecraft.core.BlockPos;

public record BlockPosWrapper(BlockPos getRaw) implements IBlockPos {
    @Override
    public int getX() {
        return getRaw.getX();
    }

    @Override
    public int getY() {
        return getRaw.getY();
    }

    @Override
    public int getZ() {
        return getRaw.getZ();
    }
}
