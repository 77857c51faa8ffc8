/*
 * Client-to-server request with no data; the server toggles area mining for the sender once per
 * packet received.
 */
package no.syrifen.stardewskills.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import no.syrifen.stardewskills.StardewSkills;
import no.syrifen.stardewskills.mastery.AreaMining;

/** Asks the server to toggle area mining for the sending player. */
public record ToggleExcavatorPayload() implements CustomPacketPayload {
    /**
     * Single shared instance, usable because the record has no components.
     */
    public static final ToggleExcavatorPayload INSTANCE = new ToggleExcavatorPayload();
    public static final Type<ToggleExcavatorPayload> TYPE = new Type<>(StardewSkills.id("toggle_excavator"));
    /**
     * Writes no bytes and decodes every packet to the shared INSTANCE.
     */
    public static final StreamCodec<ByteBuf, ToggleExcavatorPayload> STREAM_CODEC = StreamCodec.unit(INSTANCE);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ToggleExcavatorPayload payload, IPayloadContext context) {
        // Ignored unless the context holds a server-side player.
        if (context.player() instanceof ServerPlayer player) {
            AreaMining.toggle(player);
        }
    }
}
