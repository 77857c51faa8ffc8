// Stand-in for Minecraft 1.21.1 (client): input kinds, only what the mod and host call.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {
    }

    public enum Type {
        KEYSYM
    }
}
