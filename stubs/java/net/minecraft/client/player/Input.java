// Stand-in for Minecraft 1.21.1 (client): the local player's movement keys.
package net.minecraft.client.player;

public class Input {
    public boolean jumping;
}
