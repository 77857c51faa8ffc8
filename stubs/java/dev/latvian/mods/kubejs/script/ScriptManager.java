// Stand-in for the kubejs mod: finds the .js files of one script kind and loads each (the stand-in keeps the source; it runs no JavaScript).
package dev.latvian.mods.kubejs.script;

import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.slf4j.Logger;

public class ScriptManager {
    private static final Logger LOGGER = LogUtils.getLogger();
    public final ScriptType scriptType;
    public final ScriptPack pack = new ScriptPack();

    public ScriptManager(ScriptType scriptType) {
        this.scriptType = scriptType;
    }

    /** Loads every .js file under the kind's folder and its subfolders, in path order. */
    public void reload() {
        if (!Files.isDirectory(scriptType.path)) {
            return;
        }
        List<Path> files;
        try (Stream<Path> walk = Files.walk(scriptType.path)) {
            files = walk.filter(file -> file.toString().endsWith(".js")).sorted().toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Path file : files) {
            String relative = scriptType.path.relativize(file).toString().replace('\\', '/');
            loadFile(pack, new ScriptFileInfo(file, scriptType.name + ":" + relative));
        }
    }

    public void loadFile(ScriptPack pack, ScriptFileInfo file) {
        try {
            pack.scripts.put(file.location, Files.readString(file.path));
            LOGGER.info("Loaded script {}", file.location);
        } catch (IOException e) {
            LOGGER.error("Error loading script {}", file.location, e);
        }
    }
}
