// Stand-in for Minecraft 1.21.1: text that can be walked piece by piece with each piece's style.
package net.minecraft.network.chat;

import java.util.Optional;

public interface FormattedText {
    // Feeds each piece with its style (own style over the given one); stops at the first present result.
    <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style style);

    interface StyledContentConsumer<T> {
        Optional<T> accept(Style style, String text);
    }
}
