/*
 * Handles block breaks to fell whole trees. When a server player in survival who is not sneaking,
 * has Foraging level 9 or more, and is holding an axe-capable tool breaks a log, findTree collects
 * the connected logs of the same block straight away. Breaking is then queued as a server task,
 * which rechecks the player, the tool and that the struck log is gone. It then breaks the logs
 * farthest-first through a MultiBlockAction. Because that action's thread-local is set while it
 * runs, breaks made inside it do not start another felling.
 */
package no.syrifen.stardewskills.mining;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.level.BlockEvent;

import no.syrifen.stardewskills.Skill;
import no.syrifen.stardewskills.SkillProgress;

/** Chops the rest of a tree at Foraging level 9 once the player's axe breaks one of its logs. */
public final class TreeFelling {
    /**
     * This count includes the struck log, since MultiBlockAction starts at 1. findTree accepts at
     * most 149 other logs, so a tree of 149 plus the struck one fits exactly.
     */
    private static final int LIMIT = 150;

    private TreeFelling() {
    }

    public static void register(IEventBus game) {
        // LOW priority lets normal-priority handlers see and cancel the break first; the queued
        // task still checks isCanceled.
        game.addListener(EventPriority.LOW, TreeFelling::onBreak);
    }

    private static void onBreak(BlockEvent.BreakEvent event) {
        // Fake players, creative, spectator and sneaking players are skipped, and so are breaks
        // fired while another multi-block action runs on this thread.
        if (!(event.getPlayer() instanceof ServerPlayer player)
                || player instanceof FakePlayer
                || player.isCreative()
                || player.isSpectator()
                || player.isShiftKeyDown()
                || MultiBlockAction.active()
                || SkillProgress.level(player, Skill.FORAGING) < 9) {
            return;
        }
        BlockState origin = event.getState();
        ItemStack tool = player.getMainHandItem();
        if (!origin.is(BlockTags.LOGS) || !tool.canPerformAction(ItemAbilities.AXE_DIG)) {
            return;
        }

        // An immutable copy lets the position be used safely inside the later task.
        BlockPos center = event.getPos().immutable();
        ServerLevel level = player.serverLevel();
        List<BlockPos> tree = findTree(player, center, origin);
        if (tree.isEmpty()) {
            return;
        }
        // Queued with the current tick count so the felling runs after this handler returns rather
        // than inside the event.
        level.getServer().tell(new TickTask(level.getServer().getTickCount(), () -> {
            // If the struck position still holds the original block, the player's break did not
            // happen, so nothing is felled. A swapped or used-up tool also stops it, with the tool
            // compared by identity.
            if (event.isCanceled()
                    || player.isRemoved()
                    || player.level() != level
                    || player.getMainHandItem() != tool
                    || tool.isEmpty()
                    || level.getBlockState(center).is(origin.getBlock())) {
                return;
            }
            // try-with-resources clears the thread-local even if a break throws.
            try (MultiBlockAction action = new MultiBlockAction(player, Skill.FORAGING.id(), LIMIT)) {
                for (BlockPos log : tree) {
                    if (!action.canContinue()) {
                        break;
                    }
                    // The world may have changed since the search, so each log is checked again. A
                    // failed breakNext does not stop the loop; only canContinue does.
                    if (level.getBlockState(log).is(origin.getBlock())) {
                        action.breakNext(log);
                    }
                }
            }
        }));
    }

    /**
     * Flood-fills logs of the struck block's type, diagonals included, from the struck block.
     * Returns them farthest-first, or nothing when no natural canopy touches them or the tree
     * exceeds the limit.
     */
    private static List<BlockPos> findTree(ServerPlayer player, BlockPos center, BlockState origin) {
        ServerLevel level = player.serverLevel();
        ArrayList<BlockPos> logs = new ArrayList<>();
        HashSet<BlockPos> seen = new HashSet<>();
        ArrayDeque<BlockPos> frontier = new ArrayDeque<>();
        frontier.add(center);
        seen.add(center);
        boolean canopy = false;
        while (!frontier.isEmpty()) {
            BlockPos pos = frontier.removeFirst();
            // Trips when the 150th non-struck log is dequeued, when 149 are already listed, and
            // rejects the whole tree instead of felling part of it.
            if (logs.size() >= LIMIT - 1 && !pos.equals(center)) {
                return List.of();
            }
            if (!pos.equals(center)) {
                logs.add(pos);
            }
            // Checks the 3x3x3 cube, so diagonally joined logs such as branches are found; pos
            // itself is already in seen.
            for (BlockPos check : BlockPos.betweenClosed(pos.offset(-1, -1, -1), pos.offset(1, 1, 1))) {
                // Unloaded positions are skipped without being marked seen. Immutable copies are
                // stored because betweenClosed reuses one mutable position.
                if (!level.hasChunkAt(check) || !seen.add(check.immutable())) {
                    continue;
                }
                BlockState state = level.getBlockState(check);
                if (state.is(origin.getBlock())) {
                    frontier.add(check.immutable());
                } else if (isCanopy(origin, state)) {
                    // A single canopy block touching any log, the struck one included, is enough
                    // to accept the tree.
                    canopy = true;
                }
            }
        }
        // Breadth-first order runs nearest to farthest, so reversing it breaks the far ends first
        // and the logs nearest the struck block last.
        return canopy ? logs.reversed() : List.of();
    }

    private static boolean isCanopy(BlockState origin, BlockState state) {
        // Crimson and warped stems count wart blocks as canopy. Other logs need leaves whose
        // PERSISTENT property is false, which excludes player-placed leaves; blocks without the
        // property never count.
        if (origin.is(Blocks.CRIMSON_STEM)) {
            return state.is(Blocks.NETHER_WART_BLOCK);
        }
        if (origin.is(Blocks.WARPED_STEM)) {
            return state.is(Blocks.WARPED_WART_BLOCK);
        }
        return state.hasProperty(LeavesBlock.PERSISTENT) && !state.getValue(LeavesBlock.PERSISTENT);
    }
}
