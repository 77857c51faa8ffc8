// Stand-in for the fallingtree mod: a break outcome.
package fr.rakambda.fallingtree.common.tree;

public interface IBreakAttemptResult {
}
