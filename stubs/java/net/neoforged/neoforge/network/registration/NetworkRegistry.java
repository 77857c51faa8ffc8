// Stand-in for NeoForge 21.1: the registered payload channels and their delivery.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

public final class NetworkRegistry {
    // Each type goes one way only, so one map serves both directions.
    static final Map<CustomPacketPayload.Type<?>, BiConsumer<CustomPacketPayload, Player>> CHANNELS = new HashMap<>();

    public static boolean hasChannel(CustomPacketPayload.Type<?> type) {
        return CHANNELS.containsKey(type);
    }

    // Stand-in: hands the payload to the receiving side's handler.
    public static void send(CustomPacketPayload payload, Player receiver) {
        CHANNELS.get(payload.type()).accept(payload, receiver);
    }
}
