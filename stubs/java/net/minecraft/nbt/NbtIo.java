// Stand-in for Minecraft 1.21.1: reads and writes the binary NBT format (files gzipped), for the tag types the stand-in has.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
    private NbtIo() {
    }

    /** A file's root: a compound with a (usually empty) name. */
    public static CompoundTag readCompressed(Path path, NbtAccounter accounter) throws IOException {
        try (DataInputStream input = new DataInputStream(
                new BufferedInputStream(new GZIPInputStream(Files.newInputStream(path))))) {
            byte type = input.readByte();
            input.readUTF();
            // A root of another type fails here with a ClassCastException; the game reports it as
            // an IOException.
            return (CompoundTag) readPayload(type, input);
        }
    }

    public static void writeCompressed(CompoundTag tag, Path path) throws IOException {
        try (DataOutputStream output = new DataOutputStream(
                new BufferedOutputStream(new GZIPOutputStream(Files.newOutputStream(path))))) {
            output.writeByte(Tag.TAG_COMPOUND);
            output.writeUTF("");
            tag.write(output);
        }
    }

    /** The network form: type id and payload, no name. */
    public static Tag readAnyTag(DataInput input, NbtAccounter accounter) throws IOException {
        return readPayload(input.readByte(), input);
    }

    public static void writeAnyTag(Tag tag, DataOutput output) throws IOException {
        output.writeByte(tag.getId());
        tag.write(output);
    }

    private static Tag readPayload(byte type, DataInput input) throws IOException {
        return switch (type) {
            case Tag.TAG_BYTE -> new NumericTag(type, input.readByte());
            case Tag.TAG_INT -> new NumericTag(type, input.readInt());
            case Tag.TAG_LONG -> new NumericTag(type, input.readLong());
            case Tag.TAG_FLOAT -> new NumericTag(type, input.readFloat());
            case Tag.TAG_STRING -> StringTag.valueOf(input.readUTF());
            case Tag.TAG_LIST -> {
                byte element = input.readByte();
                ListTag list = new ListTag();
                for (int size = input.readInt(); list.size() < size; ) {
                    list.add(readPayload(element, input));
                }
                yield list;
            }
            case Tag.TAG_COMPOUND -> {
                CompoundTag tag = new CompoundTag();
                for (byte child = input.readByte(); child != Tag.TAG_END; child = input.readByte()) {
                    tag.put(input.readUTF(), readPayload(child, input));
                }
                yield tag;
            }
            case Tag.TAG_INT_ARRAY -> {
                int[] data = new int[input.readInt()];
                for (int i = 0; i < data.length; i++) {
                    data[i] = input.readInt();
                }
                yield new IntArrayTag(data);
            }
            case Tag.TAG_LONG_ARRAY -> {
                long[] data = new long[input.readInt()];
                for (int i = 0; i < data.length; i++) {
                    data[i] = input.readLong();
                }
                yield new LongArrayTag(data);
            }
            // Short, double, byte-array and end tags are refused here, though the game reads them;
            // nesting depth and the accounter's budget go unchecked, where the game throws past
            // its limits.
            default -> throw new IOException("Invalid tag id: " + type);
        };
    }
}
