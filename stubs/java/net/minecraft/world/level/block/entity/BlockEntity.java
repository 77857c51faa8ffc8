// Stand-in for Minecraft 1.21.1: block entities exist only as a parameter type here.
package net.minecraft.world.level.block.entity;

/**
 * Empty, unlike the game's class.
 */
public abstract class BlockEntity {
}
