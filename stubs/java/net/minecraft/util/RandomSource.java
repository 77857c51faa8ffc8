// Stand-in for Minecraft 1.21.1: the game's random source, only what the mod and host call.
package net.minecraft.util;

import java.util.Random;

/**
 * A final class in this stub, whereas in Minecraft RandomSource is an interface with several
 * implementations.
 */
public final class RandomSource {
    /** The stand-in seeds each new source from a counter, so a run of the same input gives the same rolls. */
    private static long nextSeed;
    private final Random random;

    private RandomSource(long seed) {
        random = new Random(seed);
    }

    public static RandomSource create() {
        return new RandomSource(nextSeed++);
    }

    public static RandomSource create(long seed) {
        return new RandomSource(seed);
    }

    public float nextFloat() {
        return random.nextFloat();
    }

    public double nextDouble() {
        return random.nextDouble();
    }

    public int nextInt(int bound) {
        return random.nextInt(bound);
    }

    public boolean nextBoolean() {
        return random.nextBoolean();
    }

    public void setSeed(long seed) {
        random.setSeed(seed);
    }
}
