// Stand-in for NeoForge 21.1 (client): the client connection events, only what the mod and host call.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    /** Fired when the client leaves the server (the real one carries the player and connection). */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
