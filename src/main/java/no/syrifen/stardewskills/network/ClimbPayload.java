/*
 * Client-to-server packet carrying one boolean; on arrival the server passes it to FreeClimbing
 * for the sending player.
 */
package no.syrifen.stardewskills.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import no.syrifen.stardewskills.StardewSkills;
import no.syrifen.stardewskills.mastery.FreeClimbing;

/** The client's jump-held state for free climbing. */
public record ClimbPayload(boolean climbing) implements CustomPacketPayload {
    /**
     * Registered under the mod's namespace with the path climb.
     */
    public static final Type<ClimbPayload> TYPE = new Type<>(StardewSkills.id("climb"));
    /**
     * Encodes the record as its single boolean, in both directions.
     */
    public static final StreamCodec<ByteBuf, ClimbPayload> STREAM_CODEC =
            ByteBufCodecs.BOOL.map(ClimbPayload::new, ClimbPayload::climbing);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ClimbPayload payload, IPayloadContext context) {
        // Only a server-side player is updated; a context without one is ignored.
        if (context.player() instanceof ServerPlayer player) {
            FreeClimbing.setHoldingJump(player, payload.climbing());
        }
    }
}
