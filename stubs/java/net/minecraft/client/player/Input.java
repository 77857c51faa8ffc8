// Stand-in for Minecraft 1.21.1 (client): the local player's movement keys, only what the mod and host call.
package net.minecraft.client.player;

public class Input {
    public boolean jumping;
}
