// Stand-in for NeoForge 21.1 (client): the client tick events, only what the mod and host call.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientTickEvent extends Event {
    /** Fired at the end of each client tick. */
    public static class Post extends ClientTickEvent {
    }
}
