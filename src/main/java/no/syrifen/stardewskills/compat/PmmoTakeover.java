/*
 * When Project MMO is loaded, unregisters a fixed set of its event subscriber classes from the
 * NeoForge event bus at the end of mod loading. Client handlers are handled only on the client
 * distribution, and the pmmo_quality_food subscriber only when that mod is loaded too. Names in
 * the lists are completed with their package prefix before the class is looked up.
 */
package no.syrifen.stardewskills.compat;

import java.util.List;

import net.neoforged.fml.ModList;
import net.neoforged.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;

import no.syrifen.stardewskills.StardewSkills;

/** Unregisters Project MMO's event subscribers, and PMMO Quality Food's when present, once loading completes. */
public final class PmmoTakeover {
    /**
     * Class names relative to harmonised.pmmo; disableLegacyEvents adds the prefix.
     */
    private static final List<String> COMMON = List.of(
            "setup.CommonSetup",
            "events.EventHandler",
            "config.readers.CoreLoader",
            "core.perks.FeaturePerks",
            "features.anticheese.CheeseTracker",
            "features.mobscaling.MobAttributeHandler");
    /**
     * Class names relative to harmonised.pmmo.client.events, looked up only when the running
     * distribution is the client.
     */
    private static final List<String> CLIENT = List.of(
            "ClientTickHandler",
            "KeyPressHandler",
            "ScreenHandler",
            "TooltipHandler",
            "WorldRenderHandler");

    private PmmoTakeover() {
    }

    public static void disableLegacyEvents(FMLLoadCompleteEvent event) {
        if (!ModList.get().isLoaded("pmmo")) {
            return;
        }
        // enqueueWork runs the unregistering as deferred work of the load-complete stage rather
        // than directly inside the event handler.
        event.enqueueWork(() -> {
            COMMON.forEach(name -> unregister("harmonised.pmmo." + name));
            if (FMLEnvironment.dist.isClient()) {
                CLIENT.forEach(name -> unregister("harmonised.pmmo.client.events." + name));
            }
            if (ModList.get().isLoaded("pmmo_quality_food")) {
                unregister("net.silvertide.pmmo_quality_food.events.GameEvents");
            }
        });
    }

    /**
     * A class that is missing or fails to load is logged and skipped, so the remaining names are
     * still processed.
     */
    private static void unregister(String name) {
        try {
            NeoForge.EVENT_BUS.unregister(Class.forName(name));
        } catch (ClassNotFoundException | LinkageError e) {
            StardewSkills.LOGGER.warn("Could not disable legacy PMMO subscriber {}", name, e);
        }
    }
}
