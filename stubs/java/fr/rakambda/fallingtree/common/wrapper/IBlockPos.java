// Stand-in for the fallingtree mod: its loader-neutral view of a block position.
package fr.rakambda.fallingtree.common.wrapper;

public interface IBlockPos {
    Object getRaw();

    int getX();

    int getY();

    int getZ();
}
