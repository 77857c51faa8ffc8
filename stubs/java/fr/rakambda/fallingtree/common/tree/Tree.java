// Stand-in for the fallingtree mod: a found tree.
package fr.rakambda.fallingtree.common.tree;

import fr.rakambda.fallingtree.common.wrapper.IBlockPos;

import java.util.List;

public record Tree(IBlockPos getHitPos, List<TreePart> getBreakableParts) {
    public int getBreakableCount() {
        return getBreakableParts.size();
    }
}
