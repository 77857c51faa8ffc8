// Stand-in for Minecraft 1.21.1: NBT list whose elements share one tag type.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Accepts elements of any mix of types; the game's list refuses one whose type differs from the
 * list's.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
    public String getString(int index) {
        return get(index).getAsString();
    }

    public CompoundTag getCompound(int index) {
        return (CompoundTag) get(index);
    }

    // The first element's type stands for the list, as in the binary format.
    byte getElementType() {
        return isEmpty() ? TAG_END : get(0).getId();
    }

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        forEach(tag -> copy.add(tag.copy()));
        return copy;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeByte(getElementType());
        output.writeInt(size());
        for (Tag tag : this) {
            tag.write(output);
        }
    }
}
