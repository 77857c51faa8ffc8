// Stand-in for the fallingtree mod: a player view.
package fr.rakambda.fallingtree.common.wrapper;

public interface IPlayer {
    Object getRaw();
}
