// Stand-in for NeoForge 21.1: the game and config directories.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR, CONFIGDIR;

    private Path path;

    public Path get() {
        return path;
    }

    // Stand-in: set by the loader.
    public static void setGameDir(Path dir) {
        GAMEDIR.path = dir.toAbsolutePath().normalize();
        CONFIGDIR.path = GAMEDIR.path.resolve("config");
    }
}
