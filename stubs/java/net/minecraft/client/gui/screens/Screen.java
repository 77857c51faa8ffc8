// Stand-in for Minecraft 1.21.1 (client): a GUI screen routing clicks and keys to its widgets.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        font = minecraft.font;
        this.width = width;
        this.height = height;
        rebuildWidgets();
    }

    protected void init() {
    }

    protected void rebuildWidgets() {
        widgets.clear();
        init();
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void render(GuiGraphics gui, int mouseX, int mouseY, float delta) {
        renderBackground(gui, mouseX, mouseY, delta);
        widgets.forEach(widget -> widget.render(gui, mouseX, mouseY, delta));
    }

    public final void renderWithTooltip(GuiGraphics gui, int mouseX, int mouseY, float delta) {
        render(gui, mouseX, mouseY, delta);
        widgets.stream().filter(widget -> widget.isMouseOver(mouseX, mouseY) && widget.getTooltip() != null).forEach(widget ->
                gui.renderTooltip(font, widget.getTooltip().toCharSequence(minecraft), mouseX, mouseY));
    }

    public void renderBackground(GuiGraphics gui, int mouseX, int mouseY, float delta) {
        gui.fill(0, 0, width, height, 0xC0101010);
    }

    public void tick() {
    }

    public void onClose() {
        minecraft.setScreen(null);
    }

    public boolean isPauseScreen() {
        return true;
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        var hit = widgets.stream().filter(widget -> widget.mouseClicked(mouseX, mouseY, button)).findFirst();
        hit.ifPresent(widget -> widgets.forEach(other -> other.setFocused(other == widget)));
        return hit.isPresent();
    }

    // Only a focused widget takes keys.
    public boolean charTyped(char codePoint, int modifiers) {
        return widgets.stream().anyMatch(widget -> widget.charTyped(codePoint, modifiers));
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Escape does not close the screen and Tab does not move focus here, unlike the game; keys
        // reach only the widgets.
        return widgets.stream().anyMatch(widget -> widget.keyPressed(keyCode, scanCode, modifiers));
    }
}
