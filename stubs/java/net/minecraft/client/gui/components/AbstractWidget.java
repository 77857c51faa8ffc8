// Stand-in for Minecraft 1.21.1 (client): a GUI widget.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected int width;
    protected int height;
    private final int x;
    private final int y;
    private Component message;
    public boolean active = true;
    protected boolean isHovered;
    private boolean focused;
    private Tooltip tooltip;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /**
     * There is no visible flag as in the game, so every widget is drawn and hit-tested.
     */
    public final void render(GuiGraphics gui, int mouseX, int mouseY, float delta) {
        isHovered = isMouseOver(mouseX, mouseY);
        renderWidget(gui, mouseX, mouseY, delta);
    }

    protected abstract void renderWidget(GuiGraphics gui, int mouseX, int mouseY, float delta);

    void renderBox(GuiGraphics gui, int color, boolean lit, int handle, int textColor) {
        gui.fill(x, y, x + width, y + height, color);
        gui.renderOutline(x, y, width, height, lit ? 0xFFFFFFFF : 0xFF000000);
        if (handle >= 0) gui.fill(x + handle, y, x + handle + 8, y + height, 0xFFA0A0A0);
        gui.drawCenteredString(Minecraft.getInstance().font, message, x + width / 2, y + (height - 8) / 2, textColor);
    }

    public void onClick(double mouseX, double mouseY) {
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // No click sound plays on a hit here, unlike the game, which plays the button-press sound.
        boolean hit = active && button == 0 && isMouseOver(mouseX, mouseY);
        if (hit) onClick(mouseX, mouseY);
        return hit;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public boolean charTyped(char codePoint, int modifiers) {
        return false;
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public boolean isHoveredOrFocused() {
        return isHovered || focused;
    }

    public Tooltip getTooltip() {
        return tooltip;
    }

    public void setTooltip(Tooltip tooltip) {
        this.tooltip = tooltip;
    }
}
