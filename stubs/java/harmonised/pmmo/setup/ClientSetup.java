// Stand-in for the pmmo mod: its client setup.
package harmonised.pmmo.setup;

import com.mojang.logging.LogUtils;

public final class ClientSetup {
    public static void init() {
        LogUtils.getLogger().info("Project MMO: keys set up");
    }

    public static void registerOverlay() {
        LogUtils.getLogger().info("Project MMO: XP overlay registered");
    }

    public static void registerPerkRenderers() {
        LogUtils.getLogger().info("Project MMO: perk renderers registered");
    }
}
