// Stand-in for Minecraft 1.21.1: a line of styled text, walked character by character as the client Font draws it.
package net.minecraft.util;

@FunctionalInterface
public interface FormattedCharSequence {
    // Feeds each character with its style; false from the sink stops the walk.
    boolean accept(FormattedCharSink sink);
}
