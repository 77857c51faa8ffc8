// Stand-in for the fallingtree mod: a successful break attempt that leaves the player's own break alone.
package fr.rakambda.fallingtree.common.tree;

public enum SuccessResult implements IBreakAttemptResult {
    DO_NOT_CANCEL;

    @Override
    public boolean shouldCancel() {
        return false;
    }
}
