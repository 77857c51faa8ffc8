// Stand-in for NeoForge 21.1: the mod-bus event where payloads are registered.
package net.neoforged.neoforge.network.event;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event {
    // Both sides run the same mod, so the versions always match.
    public PayloadRegistrar registrar(String version) {
        return new PayloadRegistrar();
    }
}
