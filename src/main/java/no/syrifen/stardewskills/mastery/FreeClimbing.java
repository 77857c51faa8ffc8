/*
 * Each server tick, lifts a player who is holding jump, is pressed against a wall and has the Free
 * Climber talent. setHoldingJump stores the key state that the client last reported. onTick is the
 * only listener, and it reads that state on the Post tick, after the player's own movement for
 * that tick.
 */
package no.syrifen.stardewskills.mastery;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/** Free Climber: holding jump against a wall climbs it like a ladder. */
public final class FreeClimbing {
    /** The jump key as the client last reported it. Weak keys let players who left be collected. */
    private static final Map<ServerPlayer, Boolean> HOLDING_JUMP = new WeakHashMap<>();

    private FreeClimbing() {}

    public static void register(IEventBus bus) {
        bus.addListener(FreeClimbing::onTick);
    }

    public static void setHoldingJump(ServerPlayer player, boolean holding) {
        // Each report replaces the last one, and a player with no report counts as not holding
        // jump.
        HOLDING_JUMP.put(player, holding);
    }

    private static void onTick(PlayerTickEvent.Post event) {
        // horizontalCollision is set only when the last move was blocked sideways, which is what
        // pressing against a wall means here. Flying or riding players are left alone.
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !HOLDING_JUMP.getOrDefault(player, false)
                || !player.horizontalCollision
                || player.getAbilities().flying
                || player.isPassenger()
                || !Mastery.has(player, Talent.FREE_CLIMBER)) return;
        // The ladder's climbing speed, and no fall damage builds up on the way.
        Vec3 motion = player.getDeltaMovement();
        // Only the vertical motion is replaced, so sideways input still moves the climber along
        // the wall.
        player.setDeltaMovement(motion.x, 0.2, motion.z);
        player.resetFallDistance();
        // The client moves its own player, so the new motion has to be sent to it.
        player.hurtMarked = true;
    }
}
