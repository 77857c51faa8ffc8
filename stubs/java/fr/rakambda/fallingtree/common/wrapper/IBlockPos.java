// Stand-in for the fallingtree mod: a block position view.
package fr.rakambda.fallingtree.common.wrapper;

public interface IBlockPos {
    Object getRaw();

    int getX();

    int getY();

    int getZ();
}
