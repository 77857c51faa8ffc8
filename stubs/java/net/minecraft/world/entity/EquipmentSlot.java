// Stand-in for Minecraft 1.21.1: the equipment slots.
package net.minecraft.world.entity;

import java.util.Locale;

public enum EquipmentSlot {
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD, BODY;

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }

    /**
     * BODY counts as armor in this stub, unlike Minecraft.
     */
    public boolean isArmor() {
        return ordinal() >= FEET.ordinal();
    }

    public static EquipmentSlot byName(String name) {
        return valueOf(name.toUpperCase(Locale.ROOT));
    }
}
