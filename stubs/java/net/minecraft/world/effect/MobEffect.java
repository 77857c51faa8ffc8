// Stand-in for Minecraft 1.21.1: a status effect type, only what the mod and host use.
package net.minecraft.world.effect;

public class MobEffect {
    protected MobEffect() {
    }
}
