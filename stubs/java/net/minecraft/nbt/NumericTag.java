// Stand-in for Minecraft 1.21.1: one class for the numeric NBT tags the mod stores (byte, int, long, float).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class NumericTag implements Tag {
    private final byte id;
    private final Number data;

    NumericTag(byte id, Number data) {
        this.id = id;
        this.data = data;
    }

    public Number getAsNumber() {
        return data;
    }

    @Override
    public byte getId() {
        return id;
    }

    @Override
    public Tag copy() {
        return this; // immutable
    }

    @Override
    public void write(DataOutput output) throws IOException {
        switch (id) {
            case TAG_BYTE -> output.writeByte(data.byteValue());
            case TAG_INT -> output.writeInt(data.intValue());
            case TAG_LONG -> output.writeLong(data.longValue());
            default -> output.writeFloat(data.floatValue());
        }
    }

    @Override
    public String toString() {
        // Plain number text, without the type suffix the game's numeric tags print, such as b for
        // bytes.
        return data.toString();
    }
}
