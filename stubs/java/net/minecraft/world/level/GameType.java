// Stand-in for Minecraft 1.21.1: the game modes.
package net.minecraft.world.level;

import java.util.Locale;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

    public static GameType byName(String name) {
        // An unknown name throws here, while the game falls back to survival.
        return valueOf(name.toUpperCase(Locale.ROOT));
    }
}
