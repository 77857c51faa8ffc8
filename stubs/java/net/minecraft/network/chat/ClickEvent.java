// Stand-in for Minecraft 1.21.1: what clicking a piece of chat text does.
package net.minecraft.network.chat;

public record ClickEvent(Action action, String value) {
    public enum Action {
        /**
         * Only the run-command action exists here; the game has more.
         */
        RUN_COMMAND
    }
}
