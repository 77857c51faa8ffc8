// Stand-in for NeoForge 21.1: registers payload codecs and handlers.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class PayloadRegistrar {
    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> reader, IPayloadHandler<T> handler) {
        NetworkRegistry.CHANNELS.put(type, (payload, receiver) -> {
            // Through real bytes, so the other side only sees what the codec carries.
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(),
                    ServerLifecycleHooks.getCurrentServer().registryAccess());
            reader.encode(buf, (T) payload);
            // The context answers only player(); NeoForge's also offers enqueueWork, reply and the
            // connection.
            handler.handle(reader.decode(buf), () -> receiver);
        });
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> reader, IPayloadHandler<T> handler) {
        return playToClient(type, reader, handler);
    }
}
