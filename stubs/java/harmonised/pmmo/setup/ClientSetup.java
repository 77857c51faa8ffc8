// Stand-in for the pmmo mod: its client setup (keys, XP overlay, perk renderers).
package harmonised.pmmo.setup;

import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class ClientSetup {
    private ClientSetup() {
    }

    public static void init() {
        LogUtils.getLogger().info("Project MMO: client set up");
    }

    /** Its HUD overlay: a title line at the top left. */
    public static void registerOverlay() {
        NeoForge.EVENT_BUS.addListener((RenderGuiEvent.Post event) ->
                event.getGuiGraphics().drawString(Minecraft.getInstance().font, "Project MMO", 2, 2, 0xFFFFFF));
    }

    public static void registerPerkRenderers() {
        LogUtils.getLogger().info("Project MMO: perk renderers registered");
    }
}
