// Stand-in for Minecraft 1.21.1 (client): the integrated game's client.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    // Stand-in: a window of 854x480 at GUI scale 2.
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;
    private static final Minecraft INSTANCE = new Minecraft();
    public final Options options = new Options();
    public final Font font = new Font();
    public LocalPlayer player;
    public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        // Minecraft replaces a null screen with the title screen when no level is loaded; this
        // stub keeps null.
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }

    public ClientPacketListener getConnection() {
        return player == null ? null : player.connection;
    }

    // This client only joins the integrated server.
    public boolean hasSingleplayerServer() {
        return player != null;
    }

    public static void start(MinecraftServer server, ServerPlayer serverPlayer) {
        INSTANCE.player = new LocalPlayer(new ClientPacketListener(server, serverPlayer.getGameProfile().getName()));
    }

    public void disconnect() {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        player = null;
        screen = null;
    }

    public void tick() {
        if (screen != null) screen.tick();
        if (player != null) player.tick();
        // NeoForge also fires ClientTickEvent.Pre at the tick's start; this stub fires only Post.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
