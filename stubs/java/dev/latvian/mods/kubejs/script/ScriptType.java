// Stand-in for the kubejs mod: the script kinds and their folders under <gamedir>/kubejs.
package dev.latvian.mods.kubejs.script;

import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

public enum ScriptType {
    STARTUP("startup_scripts"), SERVER("server_scripts"), CLIENT("client_scripts");

    public final String name;
    public final Path path;

    ScriptType(String name) {
        this.name = name;
        this.path = FMLPaths.GAMEDIR.get().resolve("kubejs").resolve(name);
    }
}
