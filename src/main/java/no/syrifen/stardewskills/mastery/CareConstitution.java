/*
 * Raises an Animal Husbandry animal's Constitution when it is cured, and keeps a running total of
 * what was added, per animal id, in saved data on the overworld. grant reads the current value
 * through AnimalCare, adds the configured points up to 1.0, writes the new value back and records
 * the difference. bonusOf looks up that total from anywhere on the running server. load and save
 * turn the map into a compound keyed by id text and back.
 */
package no.syrifen.stardewskills.mastery;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import no.syrifen.stardewskills.compat.AnimalCare;
import no.syrifen.stardewskills.config.ProgressionConfig;

/**
 * The Constitution each animal gained from cures, so InheritedConstitutionMixin can keep it from
 * offspring. Kept once per world, in the overworld, since animals change dimension.
 */
public final class CareConstitution extends SavedData {
    /**
     * No data fixer type is given.
     */
    private static final Factory<CareConstitution> FACTORY = new Factory<>(
            CareConstitution::new, CareConstitution::load, null);

    /**
     * Keys are Animal Husbandry animal ids, which stay with the animal's genetics.
     */
    private final Map<UUID, Float> bonuses = new HashMap<>();

    /**
     * GAINED means the value rose and was recorded, and MAXED means it was already at the cap.
     * UNAVAILABLE means there is no id or Constitution, or the write-back failed.
     */
    public enum Result { GAINED, MAXED, UNAVAILABLE }

    public static CareConstitution get(MinecraftServer server) {
        // This always uses the overworld's storage, whichever level the caller is in, so every
        // dimension shares one map.
        return server.overworld().getDataStorage().computeIfAbsent(FACTORY, "stardewskills_care_constitution");
    }

    private static CareConstitution load(CompoundTag tag, HolderLookup.Provider registries) {
        CareConstitution data = new CareConstitution();
        CompoundTag map = tag.getCompound("bonuses");
        // UUID.fromString throws on a key that is not a UUID, and that aborts the load.
        for (String key : map.getAllKeys()) data.bonuses.put(UUID.fromString(key), map.getFloat(key));
        return data;
    }

    public Result grant(Animal animal) {
        UUID id = AnimalCare.animalId(animal);
        float before = AnimalCare.constitution(animal);
        // A NaN Constitution is treated the same as no Constitution, and nothing is written.
        if (id == null || Float.isNaN(before)) return Result.UNAVAILABLE;
        // Animal Husbandry caps Constitution at 1.0, so only what fits below it is recorded.
        float after = (float) Math.min(1.0, before
                + ProgressionConfig.MASTERY_CURE_POINTS.get() * ProgressionConfig.MASTERY_CURE_POINT_SIZE.get());
        // For example, a value of 0.9 with points times size of 0.25 gives 1.0 and records 0.1. At
        // 1.0 already, the result equals the old value and MAXED is returned.
        if (after <= before) return Result.MAXED;
        if (!AnimalCare.setConstitution(animal, after)) return Result.UNAVAILABLE;
        // merge adds to any earlier total, so cures accumulate: gains of 0.1 and then 0.2 record
        // 0.3.
        bonuses.merge(id, after - before, Float::sum);
        setDirty();
        return Result.GAINED;
    }

    /** The bonus recorded for an animal on the running server; 0 when there is none. */
    public static float bonusOf(UUID animal) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // When no server is running, the answer is 0 instead of a failure.
        return server == null ? 0.0F : get(server).bonuses.getOrDefault(animal, 0.0F);
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        CompoundTag map = new CompoundTag();
        // Tag keys must be strings, so ids are stored as text and parsed back in load.
        bonuses.forEach((id, bonus) -> map.putFloat(id.toString(), bonus));
        tag.put("bonuses", map);
        return tag;
    }
}
