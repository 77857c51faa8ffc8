// Stand-in for NeoForge 21.1: the game and config directories, only what the mod and host call.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR, CONFIGDIR;

    private Path path;

    public Path get() {
        return path;
    }

    /** Stand-in: the loader sets the game directory; config/ lies inside it. */
    public static void setGameDir(Path dir) {
        GAMEDIR.path = dir.toAbsolutePath().normalize();
        CONFIGDIR.path = GAMEDIR.path.resolve("config");
    }
}
