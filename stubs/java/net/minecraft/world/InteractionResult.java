// Stand-in for Minecraft 1.21.1: the outcome of a use action, only what the mod and host call.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL
}
