// Stand-in for Minecraft 1.21.1: the server's registry access, only a type here.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    /**
     * Holds no registries and offers no lookups, unlike the game's empty access.
     */
    RegistryAccess EMPTY = new RegistryAccess() {
    };
}
