// Stand-in for Minecraft 1.21.1: a registry of ids, values and data-pack tags, only what the mod and host call.
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultId;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<ResourceLocation, Set<ResourceLocation>> tags = new HashMap<>();
    /** The ids of this kind's tags on the class path, read once like the game's tag loading. */
    private Set<ResourceLocation> tagIds;

    public Registry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    public static <T> T register(Registry<T> registry, ResourceLocation id, T value) {
        return registerForHolder(registry, id, value).value();
    }

    public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) {
        Holder.Reference<T> holder = new Holder.Reference<>(registry, ResourceKey.create(registry.key, id), value);
        // A duplicate id or value silently replaces the earlier entry here, where the game's
        // registries throw, as they also do once frozen.
        registry.byId.put(id, holder);
        registry.byValue.put(value, holder);
        return holder;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    /** Unregistered values read as the default id (air), as in the game's defaulted registries. */
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder != null ? holder.key().location() : defaultId;
    }

    public T get(ResourceLocation id) {
        Holder.Reference<T> holder = byId.get(id);
        if (holder == null) {
            holder = defaultId == null ? null : byId.get(defaultId);
        }
        return holder == null ? null : holder.value();
    }

    public Optional<T> getOptional(ResourceLocation id) {
        return Optional.ofNullable(byId.get(id)).map(Holder.Reference::value);
    }

    public boolean containsKey(ResourceLocation id) {
        return byId.containsKey(id);
    }

    public Set<ResourceLocation> keySet() {
        return byId.keySet();
    }

    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) {
        return Optional.ofNullable(byId.get(key.location()));
    }

    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) {
        return Optional.ofNullable(byId.get(id));
    }

    public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) {
        return getHolder(key).orElseThrow(() -> new IllegalStateException("Missing key " + key));
    }

    public Holder<T> wrapAsHolder(T value) {
        // An unregistered value gives null here; the game wraps it in a direct holder.
        return byValue.get(value);
    }

    public Stream<Holder.Reference<T>> holders() {
        return byId.values().stream();
    }

    boolean isInTag(TagKey<T> tag, ResourceLocation id) {
        // Tag members come from class-path files, read once per tag and kept; the game binds tags
        // from data packs on each reload.
        return tags.computeIfAbsent(tag.location(), location -> TagLoader.members(key.location().getPath(), location))
                .contains(id);
    }

    /** Every tag of this registry's kind on the class path that holds the id. */
    public Stream<TagKey<T>> getTags(ResourceLocation id) {
        if (tagIds == null) {
            tagIds = TagLoader.tagIds(key.location().getPath());
        }
        return tagIds.stream()
                .map(location -> TagKey.create(key, location))
                .filter(tag -> isInTag(tag, id));
    }
}
