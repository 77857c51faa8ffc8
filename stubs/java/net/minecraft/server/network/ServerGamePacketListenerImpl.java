// Stand-in for Minecraft 1.21.1: the server's connection to a player, only what the mod and host call.
package net.minecraft.server.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class ServerGamePacketListenerImpl {
    public ServerPlayer player;

    /** Stand-in constructor: the integrated game needs no network connection. */
    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    /** The integrated client knows every channel registered through RegisterPayloadHandlersEvent. */
    public boolean hasChannel(CustomPacketPayload.Type<?> type) {
        return NetworkRegistry.hasChannel(type);
    }
}
