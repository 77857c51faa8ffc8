/*
 * Registers two key bindings and turns their presses into actions on each client tick: one opens
 * the progress screen and the other asks the server to toggle the excavator. The same tick reports
 * changes in the free-climb state. The climb state is sent only when it changes, tracked by a
 * static flag. The logout handler resets that flag along with the local talents and snapshot, so
 * the next connection starts fresh.
 */
package no.syrifen.stardewskills.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;

import no.syrifen.stardewskills.mastery.ActiveTalents;
import no.syrifen.stardewskills.mastery.Talent;
import no.syrifen.stardewskills.network.ClimbPayload;
import no.syrifen.stardewskills.network.ProgressSnapshot;
import no.syrifen.stardewskills.network.ToggleExcavatorPayload;

@EventBusSubscriber(modid = "stardewskills", value = Dist.CLIENT)
public final class MasteryClient {
    static final KeyMapping TOGGLE_EXCAVATOR = new KeyMapping("key.stardewskills.toggle_excavator",
            KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_V, "key.categories.stardewskills");
    private static final KeyMapping PROGRESSION = new KeyMapping("key.stardewskills.progression",
            KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_K, "key.categories.stardewskills");
    /**
     * Holds the last climbing state that was sent to the server. Only differences from it are
     * transmitted, so packets go out on a change rather than every tick.
     */
    private static boolean sentClimbing;

    private MasteryClient() {}

    public static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(TOGGLE_EXCAVATOR);
        event.register(PROGRESSION);
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        LocalPlayer player = Minecraft.getInstance().player;
        // Without a player or connection, the presses are left unconsumed and nothing is sent.
        if (player == null || player.connection == null) {
            return;
        }
        // Drains every queued press. The screen opens only when no other screen is showing, so
        // extra presses in the same tick do nothing.
        while (PROGRESSION.consumeClick()) {
            if (Minecraft.getInstance().screen == null) {
                Minecraft.getInstance().setScreen(new ProgressScreen());
            }
        }
        while (TOGGLE_EXCAVATOR.consumeClick()) {
            // Sends only when the local talent list includes MINING and the connection reports the
            // payload channel, so a server without that channel is never sent the packet.
            if (ActiveTalents.has(player, Talent.MINING)
                    && player.connection.hasChannel(ToggleExcavatorPayload.TYPE)) {
                PacketDistributor.sendToServer(ToggleExcavatorPayload.INSTANCE);
            }
        }
        // Climbing means the jump input is held while the player has FREE_CLIMBER. A null input
        // counts as not climbing.
        boolean climbing = player.input != null && player.input.jumping
                && ActiveTalents.has(player, Talent.FREE_CLIMBER);
        // The flag is updated only when the packet can be sent. If the channel is missing, the
        // change stays pending and is tried again on the next tick.
        if (climbing != sentClimbing && player.connection.hasChannel(ClimbPayload.TYPE)) {
            sentClimbing = climbing;
            PacketDistributor.sendToServer(new ClimbPayload(climbing));
        }
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Clearing on logout keeps one session's talents and progress from showing in the next.
        // Resetting the flag makes the first climb on a new connection get reported.
        ActiveTalents.setLocal(List.of());
        ProgressSnapshot.clear();
        sentClimbing = false;
    }
}
