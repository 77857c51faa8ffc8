// Stand-in for Minecraft 1.21.1: sound categories, only what the mod calls.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
