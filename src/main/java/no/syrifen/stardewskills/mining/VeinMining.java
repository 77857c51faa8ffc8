/*
 * Breaks whole ore veins when a qualifying player mines one. The LOW-priority break handler uses
 * qualifies to check the player, the tool, the block and a mining level of at least 9. It then
 * queues a server task that rechecks the break actually went through and calls breakVein.
 * breakVein walks face-adjacent blocks that matches accepts and destroys each through a
 * MultiBlockAction, capped at LIMIT including the original block. Because qualifies and breakVein
 * both refuse to run while an action is active on the thread, breaks made during a vein never
 * chain into another vein.
 */
package no.syrifen.stardewskills.mining;

import java.util.ArrayDeque;
import java.util.HashSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.level.BlockEvent;

import no.syrifen.stardewskills.SkillProgress;

/**
 * Breaks whole veins of matching ore at Mining level 9. Veinmined blocks run through
 * {@code ServerPlayerGameMode#destroyBlock}, so the usual break checks still apply.
 */
public final class VeinMining {
    /**
     * MultiBlockAction counts the player's own break as the first, so at most 49 extra blocks are
     * broken.
     */
    public static final int LIMIT = 50;
    /** The common ores tag. */
    private static final TagKey<Block> ORES = TagKey.create(Registries.BLOCK, ResourceLocation.parse("c:ores"));

    private VeinMining() {
    }

    public static void register(IEventBus bus) {
        // Passing false means canceled break events are not delivered to this handler.
        bus.addListener(EventPriority.LOW, false, BlockEvent.BreakEvent.class, VeinMining::onBreak);
    }

    public static boolean eligible(BlockState state) {
        return state.is(ORES) || state.is(Blocks.ANCIENT_DEBRIS);
    }

    /**
     * The tool must also be correct for drops, so a pickaxe too weak for the ore never starts a
     * vein.
     */
    public static boolean qualifies(ServerPlayer player, BlockState state) {
        return !MultiBlockAction.active()
                && !(player instanceof FakePlayer)
                && !player.isCreative()
                && !player.isSpectator()
                && !player.isShiftKeyDown()
                && eligible(state)
                && player.getMainHandItem().canPerformAction(ItemAbilities.PICKAXE_DIG)
                && player.getMainHandItem().isCorrectToolForDrops(state)
                && SkillProgress.level(player, "mining") >= 9;
    }

    /** Whether {@code candidate} belongs to the vein: the same block, or one sharing a c:ores/ tag. */
    public static boolean matches(BlockState origin, BlockState candidate) {
        // Ore sub-tags under "c:" are used, so if stone and deepslate variants both carry
        // c:ores/iron, one vein spans both. The broad c:ores tag itself is skipped, since its path
        // "ores" has no slash.
        if (!eligible(candidate)) {
            return false;
        }
        if (candidate.is(origin.getBlock())) {
            return true;
        }
        return origin.getTags().anyMatch(tag ->
                tag.location().getNamespace().equals("c")
                        && tag.location().getPath().startsWith("ores/")
                        && candidate.is(tag));
    }

    private static void onBreak(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player)
                || !qualifies(player, event.getState())
                || !(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        BlockPos origin = event.getPos().immutable();
        BlockState ore = event.getState();

        // Never break a neighbouring block while this event is still being handled —
        // another mod's handler may want to inspect or cancel the original break first.
        ItemStack tool = player.getMainHandItem();
        // The task repeats the player and tool checks because they can change before it runs. An
        // origin that still holds the ore means the break never happened.
        level.getServer().tell(new TickTask(level.getServer().getTickCount(), () -> {
            if (event.isCanceled()
                    || player.isRemoved()
                    || player.level() != level
                    || player.getMainHandItem() != tool
                    || tool.isEmpty()
                    || level.getBlockState(origin).is(ore.getBlock())) {
                return;
            }
            breakVein(player, origin, ore);
        }));
    }

    /** Breaks matching ore breadth-first, starting from the seed's six neighbours. */
    public static void breakVein(ServerPlayer player, BlockPos seed, BlockState ore) {
        // Public entry point, so it guards on its own against nesting, which the MultiBlockAction
        // constructor would otherwise reject with an exception.
        if (MultiBlockAction.active()) {
            return;
        }
        ArrayDeque<BlockPos> frontier = new ArrayDeque<>();
        HashSet<BlockPos> seen = new HashSet<>();
        // Marking the seed seen keeps it from being broken again; its six neighbours are queued
        // directly instead.
        seen.add(seed);
        for (Direction direction : Direction.values()) {
            frontier.add(seed.relative(direction));
        }
        try (MultiBlockAction action = new MultiBlockAction(player, "mining", LIMIT)) {
            // Stops when the queue empties or the action can no longer continue, for example at
            // the limit or after a tool swap.
            while (!frontier.isEmpty() && action.canContinue()) {
                BlockPos pos = frontier.removeFirst();
                // Positions can be queued several times; duplicates are dropped here when
                // dequeued.
                if (!seen.add(pos) || !player.serverLevel().hasChunkAt(pos)) {
                    continue;
                }
                // Only successful breaks extend the frontier, so the walk never passes through ore
                // that could not be broken.
                if (matches(ore, player.level().getBlockState(pos)) && action.breakNext(pos)) {
                    for (Direction direction : Direction.values()) {
                        frontier.addLast(pos.relative(direction));
                    }
                }
            }
        }
    }
}
