// Stand-in for Minecraft 1.21.1: tooltip detail level, only a parameter type here.
package net.minecraft.world.item;

public interface TooltipFlag {
    enum Default implements TooltipFlag {
        NORMAL
    }
}
