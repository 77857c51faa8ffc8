// Stand-in for the fallingtree mod: its core, holding the configuration, the tree finder and the breaking handler.
package fr.rakambda.fallingtree.common;

import fr.rakambda.fallingtree.common.config.IConfiguration;
import fr.rakambda.fallingtree.common.config.ITreeConfiguration;
import fr.rakambda.fallingtree.common.config.enums.BreakOrder;
import fr.rakambda.fallingtree.common.tree.Tree;
import fr.rakambda.fallingtree.common.tree.TreePart;
import fr.rakambda.fallingtree.common.tree.breaking.InstantaneousTreeBreakingHandler;
import fr.rakambda.fallingtree.neoforge.common.wrapper.BlockPosWrapper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;

/** E: the loader's event type in the real mod. */
public class FallingTreeCommon<E> {
    /** Logs searched at most, as the real mod's scan limit. */
    private static final int MAX_SCAN = 500;
    private final IConfiguration configuration = () -> new Trees(1, 100, BreakOrder.FORWARD);
    private final InstantaneousTreeBreakingHandler breakingHandler = new InstantaneousTreeBreakingHandler(this);

    private record Trees(int getMinSize, int getMaxSize, BreakOrder getBreakOrder) implements ITreeConfiguration {
    }

    public IConfiguration getConfiguration() {
        return configuration;
    }

    public InstantaneousTreeBreakingHandler getBreakingHandler() {
        return breakingHandler;
    }

    /** The logs connected to the hit log, sideways and upward (never below it), in the order found; empty when no log was hit. */
    public Optional<Tree> getTree(Level level, BlockPos hit) {
        if (!level.getBlockState(hit).is(BlockTags.LOGS)) {
            return Optional.empty();
        }
        List<TreePart> parts = new ArrayList<>();
        Set<BlockPos> seen = new HashSet<>(Set.of(hit));
        Queue<BlockPos> queue = new ArrayDeque<>(List.of(hit));
        while (!queue.isEmpty() && parts.size() < MAX_SCAN) {
            BlockPos pos = queue.poll();
            parts.add(new TreePart(new BlockPosWrapper(pos), parts.size()));
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = 0; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        BlockPos next = pos.offset(dx, dy, dz);
                        if (next.getY() >= hit.getY() && seen.add(next) && level.getBlockState(next).is(BlockTags.LOGS)) {
                            queue.add(next);
                        }
                    }
                }
            }
        }
        return Optional.of(new Tree(new BlockPosWrapper(hit), parts));
    }
}
