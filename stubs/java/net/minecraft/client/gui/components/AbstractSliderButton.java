// Stand-in for Minecraft 1.21.1 (client): a slider over 0..1.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    /**
     * Unlike the game's slider, only a click moves the value here; dragging and arrow keys do
     * nothing.
     */
    @Override
    public void onClick(double mouseX, double mouseY) {
        // The 8-px handle's centre follows the pointer.
        double old = value;
        value = Mth.clamp((mouseX - getX() - 4) / (width - 8), 0.0, 1.0);
        if (value != old) applyValue();
        updateMessage();
    }

    @Override
    protected void renderWidget(GuiGraphics gui, int mouseX, int mouseY, float delta) {
        renderBox(gui, 0xFF3A3A3A, isHoveredOrFocused(), (int) (value * (width - 8)), 0xFFFFFF);
    }
}
