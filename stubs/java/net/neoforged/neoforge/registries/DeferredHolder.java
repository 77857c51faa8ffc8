// Stand-in for NeoForge 21.1: a holder for an entry registered later, only what the mod and host call.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;
    private Holder<R> holder;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    /** Looked up on first use, since the entry exists only once its RegisterEvent ran. */
    private Holder<R> holder() {
        if (holder == null) {
            holder = BuiltInRegistries.byKey(ResourceKey.<R>createRegistryKey(key.registry())).getHolder(key)
                    .orElseThrow(() -> new IllegalStateException("Registry entry not present: " + key.location()));
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        return (T) value();
    }

    @Override
    public R value() {
        return holder().value();
    }

    @Override
    public Optional<ResourceKey<R>> unwrapKey() {
        return Optional.of(key);
    }

    @Override
    public boolean is(TagKey<R> tag) {
        return holder().is(tag);
    }

    // As in NeoForge: equal to any holder of the same key, so it finds maps keyed by the registered holder.
    @Override
    public boolean equals(Object other) {
        return other instanceof Holder<?> h && h.unwrapKey().map(key::equals).orElse(false);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
