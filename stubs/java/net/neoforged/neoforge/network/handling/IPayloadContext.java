// Stand-in for NeoForge 21.1: what a payload handler learns about its delivery, only what the mod and host call.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The server player for a to-server payload, the client's local player for a to-client one. */
    Player player();
}
