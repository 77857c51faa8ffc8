// Stand-in for NeoForge 21.1: sends payloads between the integrated server and client, only what the mod and host call.
package net.neoforged.neoforge.network;

import java.util.List;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        // Only a logged-in player of the integrated game has a client in this JVM; fake players have none.
        if (FMLEnvironment.dist.isDedicatedServer() || !player.server.getPlayerList().getPlayers().contains(player)) {
            return;
        }
        NetworkRegistry.sendToClient(payload);
    }

    /** The integrated client speaks for the one player logged in to the server. */
    public static void sendToServer(CustomPacketPayload payload) {
        List<ServerPlayer> players = ServerLifecycleHooks.getCurrentServer().getPlayerList().getPlayers();
        if (!players.isEmpty()) {
            NetworkRegistry.sendToServer(payload, players.get(0));
        }
    }
}
