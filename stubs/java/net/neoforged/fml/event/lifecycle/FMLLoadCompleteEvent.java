// Stand-in for NeoForge 21.1: the last mod-bus loading event.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.Event;

public class FMLLoadCompleteEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    /**
     * Returns void, not the game's CompletableFuture.
     */
    public void enqueueWork(Runnable work) {
        this.work.add(work);
    }

    // Stand-in: the loader runs the work once every listener ran.
    public void runEnqueuedWork() {
        work.forEach(Runnable::run);
    }
}
