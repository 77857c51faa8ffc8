// Stand-in for Minecraft 1.21.1: the registry lookup handed to save and load code (unused by the stand-in).
package net.minecraft.core;

public interface HolderLookup {
    /**
     * Has no methods here, unlike the game's provider, which looks up registries.
     */
    interface Provider {
        Provider EMPTY = new Provider() {
        };
    }
}
