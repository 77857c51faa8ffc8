// Stand-in for NeoForge 21.1: sends payloads between the integrated server and client.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class PacketDistributor {
    // Only a logged-in player of the integrated game has a client here (its player is null during login).
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        if (FMLEnvironment.dist.isClient() && player.server.getPlayerList().getPlayers().contains(player)) {
            // Handles the payload at once on the calling thread, where NeoForge queues it over the
            // connection.
            NetworkRegistry.send(payload, Minecraft.getInstance().player);
        }
    }

    // The integrated client speaks for the one logged-in player.
    public static void sendToServer(CustomPacketPayload payload) {
        NetworkRegistry.send(payload, ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayers().get(0));
    }
}
