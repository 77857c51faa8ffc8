// Stand-in for Minecraft 1.21.1: what hovering over a piece of chat text shows.
package net.minecraft.network.chat;

public record HoverEvent(Action<?> action, Object value) {
    public static final class Action<T> {
        /**
         * Only the show-text action exists here; the game also has item and entity actions.
         */
        public static final Action<Component> SHOW_TEXT = new Action<>();
    }
}
