// Stand-in for the kubejs mod: loads the script files (it runs no JavaScript).
package dev.latvian.mods.kubejs.script;

import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

public class ScriptManager {
    public final ScriptType scriptType;

    public ScriptManager(ScriptType scriptType) {
        this.scriptType = scriptType;
    }

    public void reload() throws IOException {
        if (Files.isDirectory(scriptType.path)) {
            ScriptPack pack = new ScriptPack();
            try (Stream<Path> walk = Files.walk(scriptType.path)) {
                for (Path file : walk.filter(file -> file.toString().endsWith(".js")).sorted().toList()) {
                    loadFile(pack, new ScriptFileInfo(file, "server_scripts:" + scriptType.path.relativize(file)));
                }
            }
        }
    }

    public void loadFile(ScriptPack pack, ScriptFileInfo file) throws IOException {
        pack.put(file.location, Files.readString(file.path));
        LogUtils.getLogger().info("Loaded script {}", file.location);
    }
}
