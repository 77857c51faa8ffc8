/*
 * Carries a player's skill and mastery progress from server to client as one compound tag. The
 * server's send builds the tag from SkillProgress and Mastery. The client's receive diffs it
 * against the last stored tag to update per-skill and mastery gain meters, then stores it. clear
 * resets all static client state, so the next snapshot counts as the first.
 */
package no.syrifen.stardewskills.network;

import java.util.EnumMap;

import net.minecraft.Util;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import no.syrifen.stardewskills.Skill;
import no.syrifen.stardewskills.SkillProgress;
import no.syrifen.stardewskills.StardewSkills;
import no.syrifen.stardewskills.mastery.Mastery;
import no.syrifen.stardewskills.mastery.Talent;

/**
 * The player's skill and mastery progress. On the client, each increase since the
 * previous snapshot extends a short-lived gain meter; a decrease clears it.
 */
public record ProgressSnapshot(CompoundTag values) implements CustomPacketPayload {
    public static final Type<ProgressSnapshot> TYPE = new Type<>(StardewSkills.id("progress"));
    public static final StreamCodec<RegistryFriendlyByteBuf, ProgressSnapshot> CODEC = StreamCodec.composite(
            ByteBufCodecs.COMPOUND_TAG, ProgressSnapshot::values, ProgressSnapshot::new);

    /**
     * How long a gain stays visible after its latest increase, in milliseconds.
     */
    private static final long GAIN_DURATION_MS = 1_600L;
    /**
     * A running gain total and the Util.getMillis time at which it stops counting.
     */
    private record Gain(long total, long expiresAt) {}
    /**
     * One meter per skill; entries stay after expiry and simply read as zero.
     */
    private static final EnumMap<Skill, Gain> GAINS = new EnumMap<>(Skill.class);
    private static Gain masteryGain;

    /** The last snapshot received by the client. */
    private static CompoundTag local = new CompoundTag();

    @Override
    public Type<ProgressSnapshot> type() {
        return TYPE;
    }

    /** Records gains against the previous snapshot before replacing it. */
    public static void receive(ProgressSnapshot snapshot, IPayloadContext context) {
        // An empty stored tag means there is no earlier snapshot, so the first one after joining
        // or clear sets the baseline and shows no gain.
        if (!local.isEmpty()) {
            long now = Util.getMillis();
            for (Skill skill : Skill.values()) {
                long previous = local.getLong(skill.id());
                long current = snapshot.values.getLong(skill.id());
                if (current < previous) {
                    GAINS.remove(skill); // a loss clears the meter
                }
                if (current > previous) {
                    // Adds to the total only while it is still active. Previous 100, current 130
                    // with an active 20 gives 50, expiring 1,600 ms from now; if the old meter had
                    // expired, the total restarts at 30.
                    long total = activeGain(skill, now) + (current - previous);
                    GAINS.put(skill, new Gain(total, now + GAIN_DURATION_MS));
                }
            }
            long previousMastery = local.getLong("xp");
            long currentMastery = snapshot.values.getLong("xp");
            // The mastery meter resets if mastery is locked in either snapshot or its XP fell;
            // equal XP leaves the meter and its expiry as they were.
            if (!snapshot.values.getBoolean("unlocked") || !local.getBoolean("unlocked")
                    || currentMastery < previousMastery) {
                masteryGain = null;
            } else if (currentMastery > previousMastery) {
                masteryGain = new Gain(activeMasteryGain(now)
                        + (currentMastery - previousMastery), now + GAIN_DURATION_MS);
            }
        }
        local = snapshot.values;
    }

    public static long activeGain(Skill skill, long now) {
        return active(GAINS.get(skill), now);
    }

    public static long activeMasteryGain(long now) {
        return active(masteryGain, now);
    }

    private static long active(Gain gain, long now) {
        // Strict comparison: a meter expiring at 10,000 reads its total at 9,999 and 0 at 10,000.
        return gain != null && now < gain.expiresAt() ? gain.total() : 0L;
    }

    /**
     * Returns the stored tag itself, not a copy.
     */
    public static CompoundTag local() {
        return local;
    }

    /** Resets the client-side snapshot and gain meters. */
    public static void clear() {
        local = new CompoundTag();
        GAINS.clear();
        masteryGain = null;
    }

    /** Sends the player's current progress, if their client has this channel. */
    public static void send(ServerPlayer player) {
        // Skips players without a connection or whose client did not register this payload.
        if (player.connection == null || !player.connection.hasChannel(TYPE)) return;
        CompoundTag snapshot = new CompoundTag();
        for (Skill skill : Skill.values()) {
            // Each skill's XP goes under its id; receive also reads the unlocked and xp entries,
            // while level, points and the talent_ flags are only carried along in the stored tag.
            snapshot.putLong(skill.id(), SkillProgress.xp(player, skill));
        }
        snapshot.putBoolean("unlocked", Mastery.isUnlocked(player));
        snapshot.putInt("level", Mastery.level(player));
        snapshot.putLong("xp", Mastery.xp(player));
        snapshot.putInt("points", Mastery.points(player));
        for (Talent talent : Talent.values()) {
            snapshot.putBoolean("talent_" + talent.id(), Mastery.has(player, talent));
        }
        PacketDistributor.sendToPlayer(player, new ProgressSnapshot(snapshot));
    }
}
