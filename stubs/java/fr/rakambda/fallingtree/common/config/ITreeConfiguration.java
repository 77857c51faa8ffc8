// Stand-in for the fallingtree mod: the tree settings.
package fr.rakambda.fallingtree.common.config;

import fr.rakambda.fallingtree.common.config.enums.BreakOrder;

public interface ITreeConfiguration {
    int getMinSize();

    int getMaxSize();

    BreakOrder getBreakOrder();
}
