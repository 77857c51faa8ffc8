// Stand-in for Minecraft 1.21.1: basic network codecs on a Netty ByteBuf, only those the mod calls.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.network.FriendlyByteBuf;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);

    /** 7 bits per byte, low bits first; the high bit marks that another byte follows. */
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((buffer, value) -> {
        int rest = value;
        while ((rest & ~0x7F) != 0) {
            buffer.writeByte(rest & 0x7F | 0x80);
            rest >>>= 7;
        }
        buffer.writeByte(rest);
    }, buffer -> {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte next = buffer.readByte();
            value |= (next & 0x7F) << shift;
            if ((next & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalStateException("VarInt too big");
    });

    /** VarInt byte length, then the UTF-8 bytes; at most 32767 characters. */
    StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((buffer, value) -> {
        if (value.length() > 32767) {
            throw new IllegalStateException("String too big (was " + value.length() + " characters, max 32767)");
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        VAR_INT.encode(buffer, bytes.length);
        buffer.writeBytes(bytes);
    }, buffer -> {
        int length = VAR_INT.decode(buffer);
        String value = buffer.readCharSequence(length, StandardCharsets.UTF_8).toString();
        if (value.length() > 32767) {
            throw new IllegalStateException("The received string is longer than maximum allowed (" + value.length() + " > 32767)");
        }
        return value;
    });

    StreamCodec<ByteBuf, CompoundTag> COMPOUND_TAG = StreamCodec.of(FriendlyByteBuf::writeNbt, buffer -> {
        if (FriendlyByteBuf.readNbt(buffer, NbtAccounter.unlimitedHeap()) instanceof CompoundTag tag) {
            return tag;
        }
        throw new IllegalStateException("Expected a compound tag");
    });

    /** A VarInt count, then each element; a count above maxSize fails both ways. */
    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list(int maxSize) {
        return codec -> StreamCodec.of((buffer, list) -> {
            checkCount(list.size(), maxSize);
            VAR_INT.encode(buffer, list.size());
            for (V element : list) {
                codec.encode(buffer, element);
            }
        }, buffer -> {
            int size = checkCount(VAR_INT.decode(buffer), maxSize);
            List<V> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                list.add(codec.decode(buffer));
            }
            return list;
        });
    }

    private static int checkCount(int count, int maxSize) {
        if (count > maxSize) {
            throw new IllegalStateException(count + " elements exceeded max size of: " + maxSize);
        }
        return count;
    }
}
