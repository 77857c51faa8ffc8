// Stand-in for NeoForge 21.1: a kind of data attached to an entity.
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

import com.mojang.serialization.Codec;

public record AttachmentType<T>(Supplier<T> defaultValue, Codec<T> codec, boolean copy) {
    public static <T> Builder<T> builder(Supplier<T> defaultValueSupplier) {
        return new Builder<>(defaultValueSupplier, null, false);
    }

    public record Builder<T>(Supplier<T> defaultValue, Codec<T> codec, boolean copy) {
        public Builder<T> serialize(Codec<T> codec) {
            return new Builder<>(defaultValue, codec, copy);
        }

        public Builder<T> copyOnDeath() {
            // No serializer check, unlike the game, which throws here without one.
            return new Builder<>(defaultValue, codec, true);
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(defaultValue, codec, copy);
        }
    }
}
