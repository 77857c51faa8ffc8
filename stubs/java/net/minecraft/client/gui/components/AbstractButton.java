// Stand-in for Minecraft 1.21.1 (client): a pressable plain grey box.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget {
    public AbstractButton(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public abstract void onPress();

    @Override
    public void onClick(double mouseX, double mouseY) {
        onPress();
    }

    @Override
    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderBox(guiGraphics, active ? 0xFF6F6F6F : 0xFF3A3A3A, isHoveredOrFocused() && active, -1, active ? 0xFFFFFF : 0xA0A0A0);
    }
}
