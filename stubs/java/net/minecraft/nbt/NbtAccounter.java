// Stand-in for Minecraft 1.21.1: NBT read budget; the stand-in reads without limits.
package net.minecraft.nbt;

public final class NbtAccounter {
    public static NbtAccounter unlimitedHeap() {
        return new NbtAccounter();
    }
}
