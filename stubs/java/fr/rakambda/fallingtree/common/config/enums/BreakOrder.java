// Stand-in for the fallingtree mod: the order a tree's logs break in, by their discovery sequence.
package fr.rakambda.fallingtree.common.config.enums;

import fr.rakambda.fallingtree.common.tree.TreePart;

import java.util.Comparator;

public enum BreakOrder {
    FORWARD(Comparator.comparingInt(TreePart::sequence)),
    REVERSE(Comparator.comparingInt(TreePart::sequence).reversed());

    private final Comparator<TreePart> comparator;

    BreakOrder(Comparator<TreePart> comparator) {
        this.comparator = comparator;
    }

    public Comparator<TreePart> getComparator() {
        return comparator;
    }
}
