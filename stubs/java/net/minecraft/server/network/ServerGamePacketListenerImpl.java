// Stand-in for Minecraft 1.21.1: the server's connection to a player.
package net.minecraft.server.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class ServerGamePacketListenerImpl {
    public ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public boolean hasChannel(CustomPacketPayload.Type<?> type) {
        // Global here; NeoForge checks this connection's negotiated channels.
        return NetworkRegistry.hasChannel(type);
    }
}
