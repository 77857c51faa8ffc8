// Stand-in for NeoForge 21.1: the running server.
package net.neoforged.neoforge.server;

import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    // Stand-in: set by the loader.
    public static void setCurrentServer(MinecraftServer server) {
        // NeoForge has no such public setter; it records the server itself as one starts.
        currentServer = server;
    }
}
