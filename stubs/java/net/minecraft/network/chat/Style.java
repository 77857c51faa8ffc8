// Stand-in for Minecraft 1.21.1: colour, bold and click/hover events of a piece of chat text.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

// A null part is unset: the enclosing text's style decides it.
public record Style(TextColor color, Boolean bold, ClickEvent clickEvent, HoverEvent hoverEvent) {
    public static final Style EMPTY = new Style(null, null, null, null);

    public TextColor getColor() {
        return color;
    }

    public boolean isBold() {
        return bold == Boolean.TRUE;
    }

    public Style withColor(int rgb) {
        return new Style(TextColor.fromRgb(rgb), bold, clickEvent, hoverEvent);
    }

    public Style withClickEvent(ClickEvent clickEvent) {
        return new Style(color, bold, clickEvent, hoverEvent);
    }

    public Style withHoverEvent(HoverEvent hoverEvent) {
        return new Style(color, bold, clickEvent, hoverEvent);
    }

    public Style applyFormat(ChatFormatting format) {
        // Any format but BOLD becomes a colour here, while Minecraft sets italic, underline and
        // the like as their own flags.
        return format == ChatFormatting.BOLD ? new Style(color, true, clickEvent, hoverEvent) : withColor(format.getColor());
    }

    public Style applyTo(Style parent) {
        return new Style(color != null ? color : parent.color, bold != null ? bold : parent.bold,
                clickEvent != null ? clickEvent : parent.clickEvent, hoverEvent != null ? hoverEvent : parent.hoverEvent);
    }
}
