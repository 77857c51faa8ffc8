// Stand-in for Minecraft 1.21.1: chat text, literal or translated, with a style and appended parts.
package net.minecraft.network.chat;

import java.util.Optional;

import com.mojang.brigadier.Message;

public interface Component extends Message, FormattedText {
    static MutableComponent literal(String text) {
        return new MutableComponent(text, null);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key, args);
    }

    static MutableComponent empty() {
        return literal("");
    }

    Style getStyle();

    MutableComponent copy();

    // All pieces joined.
    @Override
    default String getString() {
        StringBuilder builder = new StringBuilder();
        visit((style, text) -> {
            builder.append(text);
            return Optional.empty();
        }, Style.EMPTY);
        return builder.toString();
    }
}
