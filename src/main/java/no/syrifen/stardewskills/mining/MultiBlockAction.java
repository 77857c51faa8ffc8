package no.syrifen.stardewskills.mining;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A burst of extra block breaks following one break by the player. Only one action may be active
 * per thread. Each extra block is destroyed through the player's game mode; XP earned during a
 * break is queued and only awarded if that break succeeds.
 */
public final class MultiBlockAction implements AutoCloseable {
    private static final ThreadLocal<MultiBlockAction> CURRENT = new ThreadLocal<>();

    public final ServerPlayer player;
    public final String skill;
    private final ItemStack tool;
    private final int limit;
    /**
     * Starts at 1 because the player's own break counts. With a limit of 50, at most 49 extra
     * blocks break.
     */
    private int broken = 1;
    private boolean collecting;
    /** XP awards queued while a block is being broken, run once the break succeeds. */
    private final List<Runnable> awards = new ArrayList<>();

    public MultiBlockAction(ServerPlayer player, String skill, int limit) {
        // The constructor claims the thread. Every action must be closed, usually with
        // try-with-resources, or every later action on this thread throws here.
        if (active()) {
            throw new IllegalStateException("Nested multi-block action");
        }
        this.player = player;
        this.skill = skill;
        this.tool = player.getMainHandItem();
        this.limit = limit;
        CURRENT.set(this);
    }

    public static boolean active() {
        return CURRENT.get() != null;
    }

    public static MultiBlockAction current() {
        return CURRENT.get();
    }

    @Override
    public void close() {
        awards.clear();
        CURRENT.remove();
    }

    /** Blocks broken so far, counting the one the player broke. */
    public int successfulBlocks() {
        return broken;
    }

    /** True while {@link #breakNext} is destroying a block; XP earned then goes through {@link #deferXp}. */
    public boolean collectingXp() {
        return collecting;
    }

    /** Queues an XP award to run if the current break succeeds. */
    public void deferXp(Runnable award) {
        awards.add(award);
    }

    /**
     * Values below 1 are returned unchanged; otherwise each block after the first takes 1 more
     * off the base, floored at 1.
     */
    public static long diminished(long baseXp, int blockIndex) {
        // For base 5: index 1 gives 5, index 3 gives 3, index 10 gives 1. Indexes at or below 1
        // take nothing off.
        return baseXp < 1 ? baseXp : Math.max(1, baseXp - Math.max(0, blockIndex - 1));
    }

    /** Still room, and the player is still on the tool that started the action. */
    public boolean canContinue() {
        return broken < limit
                && !player.isRemoved()
                && !tool.isEmpty()
                && player.getMainHandItem() == tool;
    }

    /** Destroys one block through the full game-mode pipeline, respecting drop requirements. */
    public boolean breakNext(BlockPos pos) {
        if (!canContinue() || !player.serverLevel().hasChunkAt(pos)) {
            return false;
        }
        BlockState state = player.level().getBlockState(pos);
        if (state.isAir() || state.getDestroySpeed(player.level(), pos) < 0
                || state.requiresCorrectToolForDrops() && !tool.isCorrectToolForDrops(state)
                || !player.level().mayInteract(player, pos)) {
            return false;
        }
        // Clears leftovers so a break only pays the XP earned during that break.
        awards.clear();
        collecting = true;
        boolean broke;
        try {
            broke = player.gameMode.destroyBlock(pos);
        } finally {
            // Reset in finally so an exception in destroyBlock cannot leave later XP deferred
            // forever.
            collecting = false;
        }
        if (broke) {
            broken++;
            // Runs over a copy so an award that defers more XP does not modify the list while it
            // is being iterated.
            List.copyOf(awards).forEach(Runnable::run);
        }
        awards.clear();
        return broke;
    }
}
