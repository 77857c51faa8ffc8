// Stand-in for the kubejs mod: the loaded scripts.
package dev.latvian.mods.kubejs.script;

import java.util.HashMap;

public class ScriptPack extends HashMap<String, String> {
}
