// Stand-in for Minecraft 1.21.1 (client): only the tooltip supplier type.
package net.minecraft.client;

import net.minecraft.client.gui.components.Tooltip;

public final class OptionInstance<T> {
    public interface TooltipSupplier<T> {
        Tooltip apply(T value);
    }
}
