/*
 * Keeps a saved record, per level, of the positions where a pumpkin or melon stood beside a stem
 * that has just become attached. onGrow adds the fruit's position and marks the data dirty.
 * contains lets other code ask whether a block grew where it stands, and clear drops a mark. get
 * fetches or creates the instance in the level's data storage. load and save convert the set to
 * and from a long array under "positions".
 */
package no.syrifen.stardewskills.farming;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.AttachedStemBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * Per-level record of pumpkins and melons that grew from a stem, so breaking one pays Farming XP
 * (FruitHarvestMixin) while a placed one pays nothing. FruitRemovalMixin clears a mark once the
 * fruit is gone.
 */
@EventBusSubscriber(modid = "stardewskills")
public final class GrownFruit extends SavedData {
    /**
     * No data fixer type is given.
     */
    private static final Factory<GrownFruit> FACTORY = new Factory<>(GrownFruit::new, GrownFruit::load, null);

    /**
     * BlockPos.asLong values within this one level.
     */
    private final Set<Long> positions = new HashSet<>();

    public static GrownFruit get(ServerLevel level) {
        // computeIfAbsent builds an empty instance with the no-argument constructor when nothing
        // is saved yet; otherwise it reads the saved tag through load.
        return level.getDataStorage().computeIfAbsent(FACTORY, "stardewskills_grown_fruit");
    }

    private static GrownFruit load(CompoundTag tag, HolderLookup.Provider registries) {
        GrownFruit fruit = new GrownFruit();
        // A missing key yields an empty array, so a world saved without this record starts with no
        // marks.
        for (long pos : tag.getLongArray("positions")) {
            fruit.positions.add(pos);
        }
        return fruit;
    }

    public boolean contains(BlockPos pos) {
        // Positions are packed into longs, so a lookup matches by coordinates and not by BlockPos
        // instance.
        return positions.contains(pos.asLong());
    }

    public void clear(BlockPos pos) {
        // setDirty runs only when a mark was actually removed, so clearing an unmarked block does
        // not schedule a save.
        if (positions.remove(pos.asLong())) {
            setDirty();
        }
    }

    /** A stem that has just become attached faces the fruit it grew. */
    @SubscribeEvent
    public static void onGrow(BlockEvent.CropGrowEvent.Post event) {
        BlockState stem = event.getState();
        // Only the server keeps the record, and only an attached stem has a FACING that points at
        // its fruit.
        if (!(event.getLevel() instanceof ServerLevel level) || !(stem.getBlock() instanceof AttachedStemBlock)) {
            return;
        }
        // The fruit is one block from the stem in the direction the stem faces. For example, a
        // stem at 0 64 15 facing east points at 1 64 15.
        BlockPos fruit = event.getPos().relative(stem.getValue(AttachedStemBlock.FACING));
        BlockState state = level.getBlockState(fruit);
        GrownFruit grown = get(level);
        // Any other block at that spot is ignored. When add returns false the position was already
        // marked, so no save is needed.
        if ((state.is(Blocks.PUMPKIN) || state.is(Blocks.MELON)) && grown.positions.add(fruit.asLong())) {
            grown.setDirty();
        }
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        // The set has no order, which does not matter for a membership record.
        tag.putLongArray("positions", positions.stream().mapToLong(Long::longValue).toArray());
        return tag;
    }
}
