// Stand-in for Minecraft 1.21.1: network buffer that also carries the registries, only what the host calls.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.RegistryAccess;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    // Kept for the real constructor; no codec the mod uses reads registries from the buffer.
    public RegistryFriendlyByteBuf(ByteBuf source, RegistryAccess registryAccess) {
        // No registryAccess getter here, unlike the game's buffer.
        super(source);
    }
}
