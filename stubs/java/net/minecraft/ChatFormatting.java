// Stand-in for Minecraft 1.21.1: the chat colours the mod uses (with their RGB) and the bold format.
package net.minecraft;

public enum ChatFormatting {
    DARK_GREEN(0x00AA00),
    DARK_PURPLE(0xAA00AA),
    GOLD(0xFFAA00),
    GRAY(0xAAAAAA),
    GREEN(0x55FF55),
    RED(0xFF5555),
    BOLD(null);

    private final Integer color;

    ChatFormatting(Integer color) {
        this.color = color;
    }

    // The RGB colour, or null for a format.
    public Integer getColor() {
        return color;
    }
}
