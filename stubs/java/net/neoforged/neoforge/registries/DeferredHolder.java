// Stand-in for NeoForge 21.1: a holder for an entry registered later.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

// Looked up on use: the entry exists only once its RegisterEvent ran.
public record DeferredHolder<R, T extends R>(Registry<R> registry, ResourceKey<R> key) implements Holder<R>, Supplier<T> {
    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        return (T) value();
    }

    @Override
    public R value() {
        // Looked up on every call, where NeoForge's holder binds once and caches the entry.
        return registry.getHolderOrThrow(key).value();
    }

    @Override
    public Optional<ResourceKey<R>> unwrapKey() {
        return Optional.of(key);
    }

    @Override
    public boolean is(TagKey<R> tag) {
        return registry.getHolderOrThrow(key).is(tag);
    }
}
