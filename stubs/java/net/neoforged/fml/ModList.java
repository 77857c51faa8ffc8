// Stand-in for NeoForge 21.1: the list of loaded mods, only what the mod and host call.
package net.neoforged.fml;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = new HashSet<>();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    /** Stand-in: the loader names the mods that count as loaded. */
    public static void setLoaded(Collection<String> modIds) {
        INSTANCE.loaded.clear();
        INSTANCE.loaded.addAll(modIds);
    }
}
