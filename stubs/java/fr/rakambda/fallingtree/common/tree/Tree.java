// Stand-in for the fallingtree mod: a found tree, the hit log and every log connected to it.
package fr.rakambda.fallingtree.common.tree;

import fr.rakambda.fallingtree.common.wrapper.IBlockPos;

import java.util.List;

public class Tree {
    private final IBlockPos hitPos;
    private final List<TreePart> parts;

    public Tree(IBlockPos hitPos, List<TreePart> parts) {
        this.hitPos = hitPos;
        this.parts = parts;
    }

    public IBlockPos getHitPos() {
        return hitPos;
    }

    public List<TreePart> getBreakableParts() {
        return parts;
    }

    public int getBreakableCount() {
        return parts.size();
    }
}
