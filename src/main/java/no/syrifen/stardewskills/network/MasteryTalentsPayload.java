/*
 * Server-to-client packet listing talent ids; the client maps them to Talent values and passes the
 * result to ActiveTalents.setLocal.
 */
package no.syrifen.stardewskills.network;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import no.syrifen.stardewskills.StardewSkills;
import no.syrifen.stardewskills.mastery.ActiveTalents;
import no.syrifen.stardewskills.mastery.Talent;

/** The local client's chosen mastery talents, sent as talent ids. */
public record MasteryTalentsPayload(List<String> talents) implements CustomPacketPayload {
    public static final Type<MasteryTalentsPayload> TYPE = new Type<>(StardewSkills.id("mastery_talents"));
    /**
     * A list of UTF-8 strings capped at 64 entries; decoding a list with more than 64 entries
     * fails.
     */
    public static final StreamCodec<ByteBuf, MasteryTalentsPayload> STREAM_CODEC = ByteBufCodecs.STRING_UTF8
            .apply(ByteBufCodecs.list(64))
            .map(MasteryTalentsPayload::new, MasteryTalentsPayload::talents);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /** Stores the known talents as the local player's active talents; unknown ids are skipped. */
    public static void handle(MasteryTalentsPayload payload, IPayloadContext context) {
        List<Talent> talents = new ArrayList<>();
        // Keeps the order received, and duplicate ids stay in; an empty list passes an empty list
        // on.
        for (String id : payload.talents()) {
            Talent talent = Talent.byId(id);
            // An id that Talent.byId can't resolve yields null and is dropped, so the remaining
            // talents are still applied.
            if (talent != null) talents.add(talent);
        }
        ActiveTalents.setLocal(talents);
    }
}
