// Stand-in for the fallingtree mod: one log of a tree.
package fr.rakambda.fallingtree.common.tree;

import fr.rakambda.fallingtree.common.wrapper.IBlockPos;

public record TreePart(IBlockPos blockPos, int sequence) {
}
