// Stand-in for Minecraft 1.21.1: chat text, literal or translated, with a style and appended parts.
package net.minecraft.network.chat;

import java.util.List;

import com.mojang.brigadier.Message;

public interface Component extends Message, FormattedText {
    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent empty() {
        return literal("");
    }

    Style getStyle();

    List<Component> getSiblings();

    MutableComponent copy();

    // Message and FormattedText both declare it; the text is all pieces joined.
    @Override
    default String getString() {
        return FormattedText.super.getString();
    }
}
