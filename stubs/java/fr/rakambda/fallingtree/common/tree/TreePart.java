// Stand-in for the fallingtree mod: one log of a found tree, with the order it was found in.
package fr.rakambda.fallingtree.common.tree;

import fr.rakambda.fallingtree.common.wrapper.IBlockPos;

public record TreePart(IBlockPos blockPos, int sequence) {
}
