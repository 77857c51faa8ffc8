// Stand-in for Minecraft 1.21.1: basic network codecs on a Netty ByteBuf, only those the mod calls.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.network.FriendlyByteBuf;

// Counts and lengths are plain ints (not VarInts): both ends of a stand-in connection are this code.
public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);

    /**
     * No length cap here, unlike Minecraft's STRING_UTF8, which limits the string to 32767
     * characters.
     */
    StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((buffer, value) -> {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        buffer.writeInt(bytes.length).writeBytes(bytes);
    }, buffer -> buffer.readCharSequence(buffer.readInt(), StandardCharsets.UTF_8).toString());

    StreamCodec<ByteBuf, CompoundTag> COMPOUND_TAG = StreamCodec.of(FriendlyByteBuf::writeNbt,
            buffer -> (CompoundTag) FriendlyByteBuf.readNbt(buffer, NbtAccounter.unlimitedHeap()));

    /**
     * maxSize is ignored here; Minecraft's list codec throws when a count exceeds it.
     */
    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list(int maxSize) {
        return codec -> StreamCodec.of((buffer, list) -> {
            buffer.writeInt(list.size());
            list.forEach(element -> codec.encode(buffer, element));
        }, buffer -> {
            List<V> list = new ArrayList<>();
            for (int size = buffer.readInt(); list.size() < size; ) {
                list.add(codec.decode(buffer));
            }
            return list;
        });
    }
}
