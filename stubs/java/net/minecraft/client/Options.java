// Stand-in for Minecraft 1.21.1 (client): the game options.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
    /**
     * Starts empty, unlike the game, whose list already holds every vanilla key binding.
     */
    public KeyMapping[] keyMappings = new KeyMapping[0];
}
