/*
 * Records, for each level, which player placed each block, so that placed blocks can be told apart
 * from natural ones. Positions are packed into long keys and saved as decimal strings together
 * with the placer UUID. The data is created or loaded once per level through the level's data
 * storage.
 */
package no.syrifen.stardewskills;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/** Per-level record of player-placed block positions and who placed them. */
final class PlacedBlocks extends SavedData {
    private static final Factory<PlacedBlocks> FACTORY = new Factory<>(
            PlacedBlocks::new, PlacedBlocks::load, null);

    private final Map<Long, UUID> positions = new HashMap<>();

    static PlacedBlocks get(ServerLevel level) {
        // The storage caches the instance under this name, so every call for a level returns the
        // same object.
        return level.getDataStorage().computeIfAbsent(FACTORY, "stardewskills_placed_sources");
    }

    private static PlacedBlocks load(CompoundTag tag, HolderLookup.Provider registries) {
        PlacedBlocks blocks = new PlacedBlocks();
        CompoundTag map = tag.getCompound("positions");
        for (String key : map.getAllKeys()) {
            // Entries that do not hold a UUID are dropped while loading.
            if (map.hasUUID(key)) {
                blocks.positions.put(Long.parseLong(key), map.getUUID(key));
            }
        }
        return blocks;
    }

    void add(BlockPos pos, UUID placer) {
        // put returns the previous placer. The data is marked dirty only when a new position is
        // added or the placer changes.
        if (!placer.equals(positions.put(pos.asLong(), placer))) {
            setDirty();
        }
    }

    /**
     * Returns the placer, or null if the position was not recorded. Only an actual removal marks
     * the data dirty.
     */
    UUID remove(BlockPos pos) {
        UUID placer = positions.remove(pos.asLong());
        if (placer != null) {
            setDirty();
        }
        return placer;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        CompoundTag map = new CompoundTag();
        positions.forEach((pos, uuid) -> map.putUUID(Long.toString(pos), uuid));
        tag.put("positions", map);
        return tag;
    }
}
