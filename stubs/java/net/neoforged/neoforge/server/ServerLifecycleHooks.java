// Stand-in for NeoForge 21.1: the running server, only what the mod and host call.
package net.neoforged.neoforge.server;

import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    private ServerLifecycleHooks() {
    }

    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    /** Stand-in: the loader sets it once the server has started. */
    public static void setCurrentServer(MinecraftServer server) {
        currentServer = server;
    }
}
