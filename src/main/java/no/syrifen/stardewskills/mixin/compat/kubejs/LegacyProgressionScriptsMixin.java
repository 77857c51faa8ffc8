/*
 * Keeps KubeJS from loading a fixed set of server scripts in the progression folder under the
 * server script path. At the start of ScriptManager.loadFile, a server-type manager compares the
 * file's normalized absolute parent folder and file name with the set below. On a match it cancels
 * the load, so the script never runs, and every other script loads as usual.
 */
package no.syrifen.stardewskills.mixin.compat.kubejs;

import dev.latvian.mods.kubejs.script.ScriptFileInfo;
import dev.latvian.mods.kubejs.script.ScriptManager;
import dev.latvian.mods.kubejs.script.ScriptPack;
import dev.latvian.mods.kubejs.script.ScriptType;

import java.nio.file.Path;
import java.util.Set;

import no.syrifen.stardewskills.StardewSkills;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Server-only KubeJS compatibility: skips the old progression scripts this mod replaces. */
@Mixin(value = ScriptManager.class, remap = false)
abstract class LegacyProgressionScriptsMixin {
    /**
     * Exact, case-sensitive file names; Set.of rejects duplicates, so listing a name twice fails
     * when the class initializes.
     */
    private static final Set<String> STARDEWSKILLS_LEGACY_SCRIPTS = Set.of(
            "animal_husbandry_care_xp.js",
            "waystone_place_guard.js",
            "pmmo_armor_slot_guard.js",
            "pmmo_farming_harvest_xp.js",
            "pmmo_fishing_bonuses.js",
            "pmmo_level_notifications.js",
            "pmmo_milestone_perks.js",
            "pmmo_ore_tool_warnings.js",
            "pmmo_recipe_chapters_bridge.js",
            "pmmo_skill_xp_guard.js",
            "pmmo_xp_fallback.js");

    @Inject(method = "loadFile", at = @At("HEAD"), cancellable = true)
    private void stardewskills$skipReplacedPackScript(ScriptPack pack, ScriptFileInfo file, CallbackInfo ci) {
        ScriptManager manager = (ScriptManager) (Object) this;
        if (manager.scriptType != ScriptType.SERVER) return;

        Path directory = ScriptType.SERVER.path.resolve("progression").toAbsolutePath().normalize();
        Path script = file.path.toAbsolutePath().normalize();
        // Only direct children match: progression/pmmo_xp_fallback.js is skipped, while
        // progression/old/pmmo_xp_fallback.js and a top-level pmmo_xp_fallback.js still load.
        if (!directory.equals(script.getParent())
                || !STARDEWSKILLS_LEGACY_SCRIPTS.contains(script.getFileName().toString())) return;

        StardewSkills.LOGGER.debug("Skipping legacy progression script {}", file.location);
        ci.cancel();
    }
}
