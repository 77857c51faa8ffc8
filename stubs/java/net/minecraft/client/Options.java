// Stand-in for Minecraft 1.21.1 (client): the game options, only what the mod and host call.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
    // RegisterKeyMappingsEvent appends the mods' mappings here.
    public KeyMapping[] keyMappings = new KeyMapping[0];
}
