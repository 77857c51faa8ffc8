// Stand-in for Mojang DataFixerUpper: a codec reduced to NBT encode/decode, only what the mod and host call.
package com.mojang.serialization;

import net.minecraft.nbt.Tag;

public interface Codec<A> {
    Tag encode(A value);

    A decode(Tag tag);
}
