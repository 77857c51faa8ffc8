// Stand-in for Minecraft 1.21.1: the game's network buffer, only what the codecs need.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.DuplicatedByteBuf;

import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;

// Netty's WrappedByteBuf is not public, so this is a duplicate of the source: it shares the bytes
// but keeps its own reader and writer index. Encode and decode through the same instance.
@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(source);
    }

    public static Tag readNbt(ByteBuf buffer, NbtAccounter accounter) {
        // Read and write failures surface as UncheckedIOException here, where the game throws
        // Netty's EncoderException.
        try {
            return NbtIo.readAnyTag(new ByteBufInputStream(buffer), accounter);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void writeNbt(ByteBuf buffer, Tag tag) {
        try {
            NbtIo.writeAnyTag(tag, new ByteBufOutputStream(buffer));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
