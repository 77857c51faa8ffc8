// Stand-in for NeoForge 21.1: two parents about to have a child; cancellable.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class BabyEntitySpawnEvent extends Event implements ICancellableEvent {
    private final Mob parentA;
    private final Mob parentB;
    private final AgeableMob child;

    public BabyEntitySpawnEvent(Mob parentA, Mob parentB, AgeableMob proposedChild) {
        this.parentA = parentA;
        this.parentB = parentB;
        this.child = proposedChild;
    }

    public Mob getParentA() {
        return parentA;
    }

    public Mob getParentB() {
        return parentB;
    }

    /**
     * Reads the parents' love cause on every call, whereas NeoForge reads it once when the event
     * is built.
     */
    public Player getCausedByPlayer() {
        Player cause = parentA instanceof Animal animal ? animal.getLoveCause() : null;
        return cause == null && parentB instanceof Animal animal ? animal.getLoveCause() : cause;
    }

    public AgeableMob getChild() {
        return child;
    }
}
