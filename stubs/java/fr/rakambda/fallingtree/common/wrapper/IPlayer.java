// Stand-in for the fallingtree mod: its loader-neutral view of a player.
package fr.rakambda.fallingtree.common.wrapper;

public interface IPlayer {
    Object getRaw();
}
