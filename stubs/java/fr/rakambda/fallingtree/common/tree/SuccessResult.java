// Stand-in for the fallingtree mod: a break outcome.
package fr.rakambda.fallingtree.common.tree;

public enum SuccessResult implements IBreakAttemptResult {
    DO_NOT_CANCEL
}
