// Stand-in for Minecraft 1.21.1: the two biomes of the stand-in world (one per dimension).
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Biomes {
    /**
     * Holders here, while the game's Biomes holds ResourceKeys and the biomes come from data.
     */
    public static final Holder<Biome> PLAINS = register("plains");
    public static final Holder<Biome> NETHER_WASTES = register("nether_wastes");

    private Biomes() {
    }

    private static Holder<Biome> register(String path) {
        return Registry.registerForHolder(BuiltInRegistries.BIOME, ResourceLocation.withDefaultNamespace(path), new Biome());
    }
}
