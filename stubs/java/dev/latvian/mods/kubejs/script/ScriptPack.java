// Stand-in for the kubejs mod: the scripts of one kind that were loaded, by location, with their source.
package dev.latvian.mods.kubejs.script;

import java.util.LinkedHashMap;
import java.util.Map;

public class ScriptPack {
    public final Map<String, String> scripts = new LinkedHashMap<>();
}
