// Stand-in for Minecraft 1.21.1: biomes exist only as registry entries here.
package net.minecraft.world.level.biome;

public final class Biome {
}
