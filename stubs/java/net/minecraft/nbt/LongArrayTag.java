// Stand-in for Minecraft 1.21.1: long-array NBT tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class LongArrayTag implements Tag {
    final long[] data;

    public LongArrayTag(long[] data) {
        this.data = data;
    }

    @Override
    public byte getId() {
        return TAG_LONG_ARRAY;
    }

    @Override
    public Tag copy() {
        return new LongArrayTag(data.clone());
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeInt(data.length);
        for (long value : data) {
            output.writeLong(value);
        }
    }
}
