// Stand-in for the fallingtree mod: the outcome of a tree break attempt.
package fr.rakambda.fallingtree.common.tree;

public interface IBreakAttemptResult {
    /** Whether the player's own block break is cancelled. */
    boolean shouldCancel();
}
