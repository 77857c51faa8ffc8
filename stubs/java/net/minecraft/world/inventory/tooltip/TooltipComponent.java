// Stand-in for Minecraft 1.21.1: a tooltip image, only as a type.
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {
}
