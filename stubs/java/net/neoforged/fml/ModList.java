// Stand-in for NeoForge 21.1: the list of loaded mods.
package net.neoforged.fml;

import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private static Set<String> loaded = Set.of();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    // Stand-in: set by the loader.
    public static void setLoaded(Set<String> modIds) {
        loaded = modIds;
    }
}
