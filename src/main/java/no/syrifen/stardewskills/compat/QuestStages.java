/*
 * Keeps player stages in two places: each add or remove first sets or clears an entity tag of that
 * name on the player, then, if FTB Library is loaded, forwards the same change to its stage
 * provider through reflection. init resolves the reflective methods once. When the mod is absent
 * or the lookup fails, only the tag changes, and a failure during a single call is logged without
 * stopping later attempts.
 */
package no.syrifen.stardewskills.compat;

import java.lang.reflect.Method;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModList;

import no.syrifen.stardewskills.StardewSkills;

/** Adds and removes player stages through FTB Library's stage provider when available, always also setting entity tags. */
public final class QuestStages {
    /**
     * Set on the first init call, so the lookup runs at most once even if it fails.
     */
    private static boolean initialised;
    private static Method getInstance;
    private static Method getProvider;
    private static Method add;
    private static Method remove;

    private QuestStages() {
    }

    public static void add(ServerPlayer player, String stage) {
        player.addTag(stage);
        call(player, stage, true);
    }

    public static void remove(ServerPlayer player, String stage) {
        player.removeTag(stage);
        call(player, stage, false);
    }

    private static void call(ServerPlayer player, String stage, boolean addStage) {
        if (!init()) {
            return;
        }
        Method method = addStage ? add : remove;
        // remove can be null while add is set when the lookup failed after finding add; only the
        // missing operation is then skipped.
        if (method == null) {
            return;
        }
        try {
            // The provider is fetched again on every call, and a null provider means the stage
            // change is skipped quietly.
            Object provider = getProvider.invoke(getInstance.invoke(null));
            if (provider != null) {
                method.invoke(provider, player, stage);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            StardewSkills.LOGGER.warn("Could not update quest stage {}", stage, e);
        }
    }

    private static synchronized boolean init() {
        if (!initialised) {
            initialised = true;
            if (ModList.get().isLoaded("ftblibrary")) {
                try {
                    Class<?> helper = Class.forName("dev.ftb.mods.ftblibrary.integration.stages.StageHelper");
                    Class<?> provider = Class.forName("dev.ftb.mods.ftblibrary.integration.stages.StageProvider");
                    getInstance = helper.getMethod("getInstance");
                    getProvider = helper.getMethod("getProvider");
                    add = provider.getMethod("add", ServerPlayer.class, String.class);
                    remove = provider.getMethod("remove", ServerPlayer.class, String.class);
                } catch (ReflectiveOperationException | RuntimeException e) {
                    StardewSkills.LOGGER.warn("FTB Library stage API not found; quest stages use entity tags only", e);
                }
            }
        }
        // False when ftblibrary is absent or the lookup failed before add was found, which makes
        // call skip reflection entirely.
        return add != null;
    }
}
