// Stand-in for Minecraft 1.21.1 (client): the client's link to the integrated server.
package net.minecraft.client.multiplayer;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public record ClientPacketListener(MinecraftServer server, String name) {
    public void sendCommand(String command) {
        // Runs the command on the server at once, with no packet sent, unlike the game.
        server.getCommands().performPrefixedCommand(serverPlayer().createCommandSourceStack(), "/" + command);
    }

    public boolean hasChannel(CustomPacketPayload.Type<?> type) {
        return NetworkRegistry.hasChannel(type);
    }

    // Stand-in: looked up each time, as a respawn replaces the player.
    public ServerPlayer serverPlayer() {
        return server.getPlayerList().getPlayerByName(name);
    }
}
