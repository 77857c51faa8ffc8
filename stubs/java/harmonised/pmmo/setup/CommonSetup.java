// Stand-in for the pmmo mod: its common setup; its subscriber is empty, for the mod's takeover to remove.
package harmonised.pmmo.setup;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public final class CommonSetup {
    public static void init() {
        LogUtils.getLogger().info("Project MMO: perks and quest hooks set up");
    }

    @SubscribeEvent
    public static void onCommandRegister(RegisterCommandsEvent event) {
    }
}
