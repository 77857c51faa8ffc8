// Stand-in for the fallingtree mod: the log break order.
package fr.rakambda.fallingtree.common.config.enums;

import fr.rakambda.fallingtree.common.tree.TreePart;

import java.util.Comparator;

public enum BreakOrder {
    FORWARD;

    public Comparator<TreePart> getComparator() {
        return Comparator.comparingInt(TreePart::sequence);
    }
}
