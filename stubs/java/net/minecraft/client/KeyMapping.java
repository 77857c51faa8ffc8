// Stand-in for Minecraft 1.21.1 (client): a key binding that counts presses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.neoforged.neoforge.client.settings.KeyConflictContext;

public class KeyMapping {
    private final KeyConflictContext context;
    private final int keyCode;
    private int clickCount;

    public KeyMapping(String name, KeyConflictContext keyConflictContext, InputConstants.Type inputType, int keyCode, String category) {
        // The name, input type and category are dropped, unlike Minecraft's KeyMapping, which
        // keeps them.
        this.context = keyConflictContext;
        this.keyCode = keyCode;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public static void click(int keyCode) {
        for (KeyMapping mapping : Minecraft.getInstance().options.keyMappings) {
            if (mapping.keyCode == keyCode && mapping.context.isActive()) mapping.clickCount++;
        }
    }
}
