// Stand-in for Minecraft 1.21.1: an entity attribute with its default value.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    final double defaultValue;
    private boolean syncable;

    /**
     * The description id is ignored in this stub; Minecraft keeps it.
     */
    protected Attribute(String descriptionId, double defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Attribute setSyncable(boolean syncable) {
        this.syncable = syncable;
        return this;
    }

    public boolean isClientSyncable() {
        return syncable;
    }

    public double sanitizeValue(double value) {
        return value;
    }
}
