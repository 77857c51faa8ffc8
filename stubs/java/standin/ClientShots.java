// Stand-in for the game's window and mouse: the example's client lines.
package standin;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import org.lwjgl.glfw.GLFW;

/**
 * Plays client input by calling key mappings and the open screen directly, and draws one frame
 * into an image file. The game instead reads window and mouse input through GLFW and draws to the
 * window.
 */
public final class ClientShots {
    private static final Minecraft CLIENT = Minecraft.getInstance();
    private static int mouseX = -1;
    private static int mouseY = -1;

    // GLFW letter codes are the upper-case characters.
    public static void key(String name) {
        KeyMapping.click(Character.toUpperCase(name.charAt(0)));
        CLIENT.tick();
    }

    public static void openConfig() {
        var mod = Loader.container();
        CLIENT.setScreen(mod.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(mod, CLIENT.screen));
    }

    public static void click(int x, int y) {
        mouseX = x;
        mouseY = y;
        if (CLIENT.screen != null) CLIENT.screen.mouseClicked(x, y, GLFW.GLFW_MOUSE_BUTTON_LEFT);
    }

    // `\b` presses Backspace.
    public static void type(String text) {
        for (char c : text.replace("\\b", "\b").toCharArray()) {
            if (CLIENT.screen == null) return;
            if (c == '\b') CLIENT.screen.keyPressed(GLFW.GLFW_KEY_BACKSPACE, 0, 0);
            else CLIENT.screen.charTyped(c, 0);
        }
    }

    public static void close() {
        if (CLIENT.screen != null) CLIENT.screen.onClose();
    }

    public static void shot(Path file) {
        var gui = new GuiGraphics(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
        gui.fill(0, 0, gui.guiWidth(), gui.guiHeight(), 0xFF5B7F4A);
        if (!CLIENT.options.hideGui) NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(gui));
        if (CLIENT.screen != null) CLIENT.screen.renderWithTooltip(gui, mouseX, mouseY, 0);
        gui.writePng(file);
    }

    public static List<String> tooltip() {
        // The server's stack, as inventory sync copies it.
        var stack = CLIENT.getConnection().serverPlayer().getMainHandItem();
        List<Component> lines = new ArrayList<>(List.of(stack.getHoverName()));
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(stack, CLIENT.player, lines, TooltipFlag.Default.NORMAL, Item.TooltipContext.EMPTY));
        return lines.stream().map(line -> {
            var color = line.getStyle().getColor();
            return line.getString() + (color == null ? "" : " [" + Arrays.stream(ChatFormatting.values())
                    .filter(format -> Integer.valueOf(color.getValue()).equals(format.getColor())).findFirst()
                    .map(format -> format.name().toLowerCase(Locale.ROOT)).orElse(String.format("#%06X", color.getValue())) + "]");
        }).toList();
    }
}
