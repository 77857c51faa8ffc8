// Stand-in for the kubejs mod: one script file.
package dev.latvian.mods.kubejs.script;

import java.nio.file.Path;

public class ScriptFileInfo {
    public final Path path;
    public final String location;

    public ScriptFileInfo(Path path, String location) {
        this.path = path;
        this.location = location;
    }
}
