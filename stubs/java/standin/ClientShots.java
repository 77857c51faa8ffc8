// Stand-in for the integrated game's window and mouse: the example's client lines (keys, config screen, clicks, typing, screenshots, tooltips).
package standin;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import org.lwjgl.glfw.GLFW;

public final class ClientShots {
    // Where the pointer rests: the last click, off screen until then.
    private static int mouseX = -1;
    private static int mouseY = -1;

    private ClientShots() {
    }

    /** `key K`: a press of a letter key (GLFW letter codes are the upper-case characters), then one client tick. */
    public static void key(String name) {
        KeyMapping.click(Character.toUpperCase(name.charAt(0)));
        Minecraft.getInstance().tick();
    }

    /** `screen config`: the screen the mod's IConfigScreenFactory makes, as the mod list's Config button opens it. */
    public static void openConfig() {
        Minecraft client = Minecraft.getInstance();
        ModContainer mod = Loader.container();
        IConfigScreenFactory factory = mod.getCustomExtension(IConfigScreenFactory.class)
                .orElseThrow(() -> new IllegalStateException("stardewskills registered no config screen"));
        client.setScreen(factory.createScreen(mod, client.screen));
    }

    /** `click x y` in GUI pixels: a left click on the open screen; the pointer stays there. */
    public static void click(int x, int y) {
        mouseX = x;
        mouseY = y;
        Screen screen = Minecraft.getInstance().screen;
        if (screen != null) {
            screen.mouseClicked(x, y, GLFW.GLFW_MOUSE_BUTTON_LEFT);
        }
    }

    /** `type text`: each character to the focused widget; `\b` presses Backspace. */
    public static void type(String text) {
        Screen screen = Minecraft.getInstance().screen;
        for (int i = 0; screen != null && i < text.length(); i++) {
            if (text.startsWith("\\b", i)) {
                screen.keyPressed(GLFW.GLFW_KEY_BACKSPACE, 0, 0);
                i++;
            } else {
                screen.charTyped(text.charAt(i), 0);
            }
        }
    }

    /** `close`: as Escape on the open screen. */
    public static void close() {
        Screen screen = Minecraft.getInstance().screen;
        if (screen != null) {
            screen.onClose();
        }
    }

    /** `shot file.png`: one frame, the HUD over a plain backdrop for the world, then the open screen on top. */
    public static void shot(Path file) {
        Minecraft client = Minecraft.getInstance();
        GuiGraphics gui = new GuiGraphics(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
        gui.fill(0, 0, gui.guiWidth(), gui.guiHeight(), 0xFF5B7F4A);
        if (!client.options.hideGui) {
            NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(gui));
        }
        if (client.screen != null) {
            client.screen.renderWithTooltip(gui, mouseX, mouseY, 0);
        }
        gui.writePng(file);
    }

    /**
     * `tooltip`: the held item's tooltip lines, the name first as the vanilla tooltip starts, then
     * what ItemTooltipEvent listeners add. A coloured line ends with its colour's name, e.g. " [red]".
     */
    public static List<String> tooltip() {
        Minecraft client = Minecraft.getInstance();
        // The client's copy of the held stack is the server's, as inventory sync would make it.
        ItemStack stack = client.getConnection().serverPlayer().getMainHandItem();
        List<Component> lines = new ArrayList<>();
        lines.add(stack.getHoverName());
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(stack, client.player, lines, TooltipFlag.Default.NORMAL,
                Item.TooltipContext.EMPTY));
        List<String> out = new ArrayList<>();
        for (Component line : lines) {
            TextColor color = line.getStyle().getColor();
            out.add(line.getString() + (color == null ? "" : " [" + colorName(color.getValue()) + "]"));
        }
        return out;
    }

    private static String colorName(int rgb) {
        for (ChatFormatting format : ChatFormatting.values()) {
            if (format.getColor() != null && format.getColor() == rgb) {
                return format.name().toLowerCase(Locale.ROOT);
            }
        }
        return String.format("#%06X", rgb);
    }
}
