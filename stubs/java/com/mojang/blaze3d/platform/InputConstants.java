// Stand-in for Minecraft 1.21.1 (client): input kinds.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public enum Type {
        /**
         * Only `KEYSYM`; Minecraft's enum also has `SCANCODE` and `MOUSE`.
         */
        KEYSYM
    }
}
