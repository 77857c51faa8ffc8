// Stand-in for Minecraft 1.21.1 (client): a one-line text field.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Predicate<String> filter = text -> true;
    private Consumer<String> responder = text -> { };

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setFilter(Predicate<String> filter) {
        this.filter = filter;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public void setValue(String text) {
        // A text longer than maxLength is rejected whole here, where the game cuts it down to
        // maxLength.
        if (text.length() <= maxLength && filter.test(text)) {
            value = text;
            responder.accept(text);
        }
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        boolean typed = isFocused() && codePoint >= ' ' && codePoint != 127;
        if (typed) setValue(value + codePoint);
        return typed;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Only Backspace at the end is handled; the game's cursor, selection, arrow keys and paste
        // do not exist here.
        boolean erase = isFocused() && keyCode == GLFW.GLFW_KEY_BACKSPACE;
        if (erase && !value.isEmpty()) setValue(value.substring(0, value.length() - 1));
        return erase;
    }

    @Override
    protected void renderWidget(GuiGraphics gui, int mouseX, int mouseY, float delta) {
        gui.fill(getX(), getY(), getX() + width, getY() + height, 0xFF000000);
        gui.renderOutline(getX(), getY(), width, height, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        gui.drawString(font, value + (isFocused() ? "_" : ""), getX() + 4, getY() + (height - 8) / 2, 0xE0E0E0);
    }
}
