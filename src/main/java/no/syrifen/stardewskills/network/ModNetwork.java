/*
 * Registers two server-to-client and two client-to-server payloads with their codecs and handlers,
 * taking NeoForge's payload registration event.
 */
package no.syrifen.stardewskills.network;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Registers the mod's network payloads. */
public final class ModNetwork {
    private ModNetwork() {}

    public static void register(RegisterPayloadHandlersEvent event) {
        // The channel version; NeoForge compares it with the other side's registration, so sides
        // registered with different values don't match.
        PayloadRegistrar registrar = event.registrar("6");
        registrar.playToClient(ProgressSnapshot.TYPE, ProgressSnapshot.CODEC, ProgressSnapshot::receive);
        registrar.playToClient(MasteryTalentsPayload.TYPE, MasteryTalentsPayload.STREAM_CODEC,
                MasteryTalentsPayload::handle);
        registrar.playToServer(ClimbPayload.TYPE, ClimbPayload.STREAM_CODEC, ClimbPayload::handle);
        registrar.playToServer(ToggleExcavatorPayload.TYPE, ToggleExcavatorPayload.STREAM_CODEC,
                ToggleExcavatorPayload::handle);
    }
}
