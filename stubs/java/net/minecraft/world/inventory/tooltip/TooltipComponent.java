// Stand-in for Minecraft 1.21.1: an extra tooltip image, only as the type GuiGraphics takes.
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {
}
