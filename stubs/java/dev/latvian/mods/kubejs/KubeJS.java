// Stand-in for the kubejs mod: start-up, loading the server scripts.
package dev.latvian.mods.kubejs;

import dev.latvian.mods.kubejs.script.ScriptManager;
import dev.latvian.mods.kubejs.script.ScriptType;

public final class KubeJS {
    public static ScriptManager serverScriptManager;

    private KubeJS() {
    }

    public static void start() {
        serverScriptManager = new ScriptManager(ScriptType.SERVER);
        serverScriptManager.reload();
    }
}
