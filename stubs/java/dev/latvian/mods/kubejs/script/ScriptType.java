// Stand-in for the kubejs mod: the server script kind.
package dev.latvian.mods.kubejs.script;

import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

public enum ScriptType {
    SERVER;

    public final Path path = FMLPaths.GAMEDIR.get().resolve("kubejs/server_scripts");
}
