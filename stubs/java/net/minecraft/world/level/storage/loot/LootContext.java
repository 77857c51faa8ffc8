// Stand-in for Minecraft 1.21.1: loot contexts exist only as a parameter type here.
package net.minecraft.world.level.storage.loot;

public final class LootContext {
}
