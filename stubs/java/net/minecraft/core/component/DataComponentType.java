// Stand-in for Minecraft 1.21.1: an item data component key.
package net.minecraft.core.component;

/**
 * A name only here; the game's component type also carries codecs.
 */
public record DataComponentType<T>(String name) {
}
