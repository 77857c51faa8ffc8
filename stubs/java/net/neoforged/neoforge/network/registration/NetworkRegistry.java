// Stand-in for NeoForge 21.1: the registered payload channels and their delivery, only what the mod and host call.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class NetworkRegistry {
    private static final Map<CustomPacketPayload.Type<?>, Channel<?>> TO_CLIENT = new HashMap<>();
    private static final Map<CustomPacketPayload.Type<?>, Channel<?>> TO_SERVER = new HashMap<>();
    /** To-client payloads sent before the client's player exists, as if still in flight. */
    private static final List<CustomPacketPayload> IN_FLIGHT = new ArrayList<>();

    private NetworkRegistry() {
    }

    private record Channel<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
            IPayloadHandler<T> handler) {
        @SuppressWarnings("unchecked")
        void deliver(CustomPacketPayload payload, Player receiver) {
            // Through real bytes, so the other side only sees what the codec carries.
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(),
                    ServerLifecycleHooks.getCurrentServer().registryAccess());
            codec.encode(buf, (T) payload);
            handler.handle(codec.decode(buf), () -> receiver);
        }
    }

    static <T extends CustomPacketPayload> void register(boolean toClient, CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        (toClient ? TO_CLIENT : TO_SERVER).put(type, new Channel<>(codec, handler));
    }

    public static boolean hasChannel(CustomPacketPayload.Type<?> type) {
        return TO_CLIENT.containsKey(type) || TO_SERVER.containsKey(type);
    }

    public static void sendToServer(CustomPacketPayload payload, Player serverPlayer) {
        TO_SERVER.get(payload.type()).deliver(payload, serverPlayer);
    }

    public static void sendToClient(CustomPacketPayload payload) {
        IN_FLIGHT.add(payload);
        flushToClient();
    }

    /** Stand-in: hands the payloads in flight to the client once its player exists (the loader calls it after login). */
    public static void flushToClient() {
        Minecraft client = Minecraft.getInstance();
        while (client != null && client.player != null && !IN_FLIGHT.isEmpty()) {
            CustomPacketPayload payload = IN_FLIGHT.remove(0);
            TO_CLIENT.get(payload.type()).deliver(payload, client.player);
        }
    }
}
