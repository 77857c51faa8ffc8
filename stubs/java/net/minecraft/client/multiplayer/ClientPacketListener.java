// Stand-in for Minecraft 1.21.1 (client): the client's link to the integrated server, only what the mod and host call.
package net.minecraft.client.multiplayer;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class ClientPacketListener {
    private final MinecraftServer server;
    private final String name;

    /** Stand-in constructor: the integrated server's player this client plays as. */
    public ClientPacketListener(ServerPlayer serverPlayer) {
        this.server = serverPlayer.server;
        this.name = serverPlayer.getGameProfile().getName();
    }

    /** As the server handles a chat command: run as the player, with a leading slash. */
    public void sendCommand(String command) {
        ServerPlayer player = serverPlayer();
        server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), "/" + command);
    }

    public boolean hasChannel(CustomPacketPayload.Type<?> type) {
        return NetworkRegistry.hasChannel(type);
    }

    /**
     * Stand-in: the server side of this connection, whose state the client mirrors. Looked up each
     * time, since a respawn replaces the server's player object.
     */
    public ServerPlayer serverPlayer() {
        return server.getPlayerList().getPlayerByName(name);
    }
}
