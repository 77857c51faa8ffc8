// Stand-in for the pmmo mod: start-up, registering its event subscribers and running its setup.
package harmonised.pmmo;

import harmonised.pmmo.client.events.ClientTickHandler;
import harmonised.pmmo.client.events.KeyPressHandler;
import harmonised.pmmo.client.events.ScreenHandler;
import harmonised.pmmo.client.events.TooltipHandler;
import harmonised.pmmo.client.events.WorldRenderHandler;
import harmonised.pmmo.config.readers.CoreLoader;
import harmonised.pmmo.core.perks.FeaturePerks;
import harmonised.pmmo.events.EventHandler;
import harmonised.pmmo.features.anticheese.CheeseTracker;
import harmonised.pmmo.features.mobscaling.MobAttributeHandler;
import harmonised.pmmo.setup.ClientSetup;
import harmonised.pmmo.setup.CommonSetup;

import java.util.List;

import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;

public final class ProjectMMO {
    private ProjectMMO() {
    }

    public static void start() {
        List.of(CommonSetup.class, EventHandler.class, CoreLoader.class, FeaturePerks.class, CheeseTracker.class,
                MobAttributeHandler.class).forEach(NeoForge.EVENT_BUS::register);
        CommonSetup.init();
        if (FMLEnvironment.dist.isClient()) {
            List.of(ClientTickHandler.class, KeyPressHandler.class, ScreenHandler.class, TooltipHandler.class,
                    WorldRenderHandler.class).forEach(NeoForge.EVENT_BUS::register);
            ClientSetup.init();
            ClientSetup.registerOverlay();
            ClientSetup.registerPerkRenderers();
        }
    }
}
