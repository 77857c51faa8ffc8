// Stand-in for the fallingtree mod: its core and tree finder.
package fr.rakambda.fallingtree.common;

import fr.rakambda.fallingtree.common.config.IConfiguration;
import fr.rakambda.fallingtree.common.config.ITreeConfiguration;
import fr.rakambda.fallingtree.common.config.enums.BreakOrder;
import fr.rakambda.fallingtree.common.tree.Tree;
import fr.rakambda.fallingtree.common.tree.TreePart;
import fr.rakambda.fallingtree.common.tree.breaking.InstantaneousTreeBreakingHandler;
import fr.rakambda.fallingtree.neoforge.common.wrapper.BlockPosWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;

/** E: the loader's event type in the real mod. */
public class FallingTreeCommon<E> {
    private final InstantaneousTreeBreakingHandler breakingHandler = new InstantaneousTreeBreakingHandler(this);

    private record Trees(int getMinSize, int getMaxSize, BreakOrder getBreakOrder) implements ITreeConfiguration {
    }

    public IConfiguration getConfiguration() {
        return () -> new Trees(1, 100, BreakOrder.FORWARD);
    }

    public InstantaneousTreeBreakingHandler getBreakingHandler() {
        return breakingHandler;
    }

    /** The logs joined to the hit log, never below it, breadth first. */
    public Optional<Tree> getTree(Level level, BlockPos hit) {
        if (!level.getBlockState(hit).is(BlockTags.LOGS)) {
            return Optional.empty();
        }
        List<BlockPos> logs = new ArrayList<>(List.of(hit));
        List<TreePart> parts = new ArrayList<>();
        for (int i = 0; i < logs.size() && i < 500; i++) {
            parts.add(new TreePart(new BlockPosWrapper(logs.get(i)), i));
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = 0; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        BlockPos next = logs.get(i).offset(dx, dy, dz);
                        if (next.getY() >= hit.getY() && !logs.contains(next) && level.getBlockState(next).is(BlockTags.LOGS)) {
                            logs.add(next);
                        }
                    }
                }
            }
        }
        return Optional.of(new Tree(new BlockPosWrapper(hit), parts));
    }
}
